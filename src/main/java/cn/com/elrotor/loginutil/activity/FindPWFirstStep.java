/*
 * Collects a phone number as the first step of password recovery, checks it and the agreement
 * checkbox, and asks for an SMS code. On success it opens FindPWSecondStep with the number.
 * onCreate picks the layout, binds the RxBus and then calls init, which looks up the views and
 * wires them to the shared clickListener. submitPhoneNumber copies the edit text into the
 * phoneNumber field, which onVerifyEvent and smsCodeObserver later reuse, so both the number sent
 * and the number passed on are the one captured at the last tap. When the captcha switch is on,
 * the code request waits for a VerifyEvent instead of being sent at once.
 */
package cn.com.elrotor.loginutil.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.elrotor.composebase.mvvm.model.MvvmNetworkObserver;
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable;
import cn.com.elrotor.composebase.rxbus.Subscribe;
import cn.com.elrotor.loginutil.LoginUtil;
import cn.com.elrotor.loginutil.R;
import cn.com.elrotor.loginutil.WindowFlagConfig;
import cn.com.elrotor.loginutil.bean.SMSCodePackage;
import cn.com.elrotor.mobile.base.activity.BaseSlideBackActivity;
import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils;
import cn.com.elrotor.mobile.base.util.Tools;
import cn.com.elrotor.mobile.base.widget.MyToast;
import cn.com.elrotor.mobile.common.rxbusevent.VerifyEvent;
import cn.com.elrotor.mobile.common.spi.SPIInstance;
import cn.com.elrotor.mobile.common.utils.CommonTools;
import cn.com.elrotor.mobile.common.utils.KeyboardUtil;
import cn.com.elrotor.mobile.wxhn.statistical.Monitor;

/**
 * 第一步输入手机号码。
 *
 */
public class FindPWFirstStep extends BaseSlideBackActivity{
	
	/**
	 * Result code set, together with the intent carrying the phone number, just before this screen
	 * finishes after a successful send.
	 */
	public static final int RESULT_CODE_FIND_PW = 10002;
	
	public ImageView topLeftButton;
	public EditText phoneNumEdit;
	public Button findPwButton;
	/**
	 * Filled by submitPhoneNumber from the edit text, so it stays empty until the first submit.
	 */
	public String phoneNumber = "";
	public TextView titleView;
	public Animation shakeAnimation;
	public ImageButton closeButton;
	public ImageView phoneDeleteView;
	// 用户协议
 	public LinearLayout agreementLayout;
 	public ImageView agreementCheckView;
 	public String lastText = "";
	
	/**
	 * One listener serves the back button, submit button, clear icon and agreement checkbox, told
	 * apart by view id; every click, matched or not, ends with CommonTools.afterViewClick.
	 */
	public View.OnClickListener clickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.top_left_btn) {
				finish();
			} else if (id == R.id.find_pw_btn) {
				submitPhoneNumber();
				Monitor.getInstance().onEvent("activity_register_ok");
			} else if (id == R.id.phonenum_delete) {
				if(phoneNumEdit!=null) {
					phoneNumEdit.setText("");
					phoneDeleteView.setVisibility(View.GONE);
				}
			} else if (id == R.id.user_agreement_im) {
				// The image view acts as a checkbox: its selected state is the agreement flag that
				// submitPhoneNumber requires before it sends anything.
				if(agreementCheckView.isSelected()) {
					agreementCheckView.setSelected(false);
				}else {
					agreementCheckView.setSelected(true);
				}
			}
			CommonTools.afterViewClick(v);
		}
	};

	/**
	 * Handles the SMSCodePackage response. On success it hides loading, shows the server message,
	 * hands phoneNumber to the second step under the key phonenum and closes this screen. On
	 * failure it only hides loading and shows the error, so the user can try again.
	 */
	public MvvmNetworkObserver smsCodeObserver = new MvvmNetworkObserver<SMSCodePackage>() {
		@Override
		public void onSuccess(SMSCodePackage response, boolean originData) {
			LoginUtil.dismissLoading();
			MyToast.show(response.message);

			Intent i = new Intent(getBaseContext(),FindPWSecondStep.class);
			i.putExtra("phonenum",phoneNumber);
			// The result is set on this activity before finish, so its caller receives
			// RESULT_CODE_FIND_PW with the same intent that starts the second step.
			setResult(RESULT_CODE_FIND_PW,i);
			SharedPreferencesTools.setLastUserName(FindPWFirstStep.this,phoneNumber);
			startActivity(i);
			finish();
		}

		@Override
		public void onFailure(ResponseThrowable e) {
			LoginUtil.dismissLoading();
			MyToast.show(e.getMessage());
		}
	};

	
	@SuppressLint("NewApi")
	public final void submitPhoneNumber() {
		phoneNumber = phoneNumEdit.getText().toString();
		if(phoneNumber==null||"".equals(phoneNumber)){
			MyToast.show("请输入手机号...");
			phoneNumEdit.requestFocus();
			phoneNumEdit.startAnimation(shakeAnimation);
			return;
		}else if(!Tools.isMobile(phoneNumber)){
			MyToast.show(FindPWFirstStep.this, "请输入正确的手机号...");
    			phoneNumEdit.requestFocus();
    			phoneNumEdit.startAnimation(shakeAnimation);
    			return;
		}else if(!agreementCheckView.isSelected()){
			MyToast.show("需要先同意《用户协议》和《隐私政策》");
				KeyboardUtil.hideKeyboard(this);
				agreementLayout.startAnimation(shakeAnimation);
			return;
		}else {
			// When captcha_switch equals 1, no code is sent here; a web page is opened, and
			// sending is left to onVerifyEvent.
			if(BaseApplication.captcha_switch == 1){
				SPIInstance.getUmengService().openWebPage(BaseApplication.INSTANCE, "https://captcha.example/app-captcha.html");
			}else {
				LoginUtil.sendSmsCode(this,"2",phoneNumber,"","");
			}
		}

	}

	@Subscribe
	public void onVerifyEvent(VerifyEvent event){
		//验证成功，二次校验
		if(!TextUtils.isEmpty(event.ticket)){
			LoginUtil.sendSmsCode(this,"2",phoneNumber,event.ticket,event.randStr);
		}
	}
	
	public void initTitleBar(String title) {
		topLeftButton = findViewById(R.id.top_left_btn);
		titleView = findViewById(R.id.top_title_view);
		titleView.setText(title);
	}

	public final void init() {
		initTitleBar("找回密码");
		shakeAnimation = AnimationUtils.loadAnimation(this,  R.anim.shake);
		findPwButton = findViewById(R.id.find_pw_btn);
		phoneDeleteView = findViewById(R.id.phonenum_delete);
		phoneNumEdit = findViewById(R.id.register_phonenum);
		// The clear icon follows the text: it is shown as soon as the text is non-empty and hidden
		// when afterTextChanged finds it empty.
		if(phoneNumEdit!=null) {
			phoneNumEdit.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					if(!phoneNumEdit.getText().toString().isEmpty() && phoneDeleteView.getVisibility() == View.GONE) {
						phoneDeleteView.setVisibility(View.VISIBLE);
					}
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {
					if(phoneNumEdit.getText().toString().isEmpty()) {
						phoneDeleteView.setVisibility(View.GONE);
					}else {
						phoneDeleteView.setVisibility(View.VISIBLE);
					}
				}
			});
		}
		if(phoneDeleteView!=null) {
			phoneDeleteView.setOnClickListener(clickListener);
		}

		agreementLayout = (LinearLayout) findViewById(R.id.user_agreement_layout);
		agreementCheckView = (ImageView) findViewById(R.id.user_agreement_im);
		agreementCheckView.setOnClickListener(clickListener);

		topLeftButton.setOnClickListener(clickListener);
		findPwButton.setOnClickListener(clickListener);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WindowFlagConfig.setWindowFlags(this);
		// Both branches look up the same root id find_pw_main, so both layouts must contain it,
		// along with every id that init looks up.
		if(getResources().getString(R.string.app_type).equals("0")){
			setContentView(R.layout.xhn_find_pw_activity);
			ImmersedStatusbarUtils.initAfterSetContentViewForActivity(this,true,true,findViewById(R.id.find_pw_main));
		}else{
			setContentView(R.layout.xhncloud_find_pw_activity);
			ImmersedStatusbarUtils.initAfterSetContentViewForActivity(this,true,true,findViewById(R.id.find_pw_main));
		}
		// The bus is bound before init and unbound in onDestroy, so onVerifyEvent can only run
		// while this screen is alive.
		bindRxBus();

		init();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		LoginUtil.release();
		unBindRxBus();
	}
}
