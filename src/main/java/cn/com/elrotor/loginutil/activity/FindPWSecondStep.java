/*
 * Second step of password recovery: takes the phone number passed in the phonenum extra, lets the
 * user enter the SMS code and a new password, and submits the reset. onCreate picks the layout,
 * reads and RSA-encrypts the number, binds the RxBus and calls init. init wires the views to this
 * activity's onClick and starts the 60-second resend countdown at once. The countdown restarts
 * after every resend result, and the resend view is disabled while it runs. resetObserver closes
 * the screen after a successful reset.
 */
package cn.com.elrotor.loginutil.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.elrotor.composebase.mvvm.model.MvvmNetworkObserver;
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable;
import cn.com.elrotor.composebase.rxbus.Subscribe;
import cn.com.elrotor.loginutil.LoginUtil;
import cn.com.elrotor.loginutil.R;
import cn.com.elrotor.loginutil.WindowFlagConfig;
import cn.com.elrotor.loginutil.bean.SMSCodePackage;
import cn.com.elrotor.loginutil.bean.UserFindPwdPackage;
import cn.com.elrotor.mobile.base.activity.BaseSlideBackActivity;
import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils;
import cn.com.elrotor.mobile.base.widget.MyToast;
import cn.com.elrotor.mobile.common.rxbusevent.VerifyEvent;
import cn.com.elrotor.mobile.common.spi.SPIInstance;
import cn.com.elrotor.mobile.common.utils.CommonTools;
import cn.com.elrotor.mobile.common.utils.RSAUtilsV2;
import cn.com.elrotor.mobile.wxhn.statistical.Monitor;

/**
 * 第二步验证码获取以及输入新的密码。
 *
 */
public class FindPWSecondStep extends BaseSlideBackActivity implements View.OnClickListener{
	
	public Button submitButton;
	public EditText verCodeEdit,pwdEdit;
	public ImageView showPwdView,topLeftButton,pwdDeleteView;
	public TextView titleView,showPwdLabel,countdownView;
	public ImageButton closeButton;
	/**
	 * phoneNumber comes from the intent, and encryptedPhoneNumber is derived from it once in
	 * onCreate; verCode, password and encryptedPassword are refreshed by each submitNewPassword
	 * call.
	 */
	public String phoneNumber,verCode="",password="",encryptedPhoneNumber="",encryptedPassword="";
	/**
	 * True while the password field masks its text; the show-password toggle flips it.
	 */
	public boolean pwdHidden = true;
	public Animation shakeAnimation;
	
	/**
	 * Runs for 60000 ms in 1000 ms ticks. Each tick shows the whole seconds left by integer
	 * division, so 59500 ms shows (59s). On finish the view is enabled again and reads 重新获取.
	 */
	public CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
		@Override
		public void onTick(long millisUntilFinished) {
			if(countdownView.isEnabled()) {
				countdownView.setEnabled(false);
			}
			countdownView.setTextColor(getResources().getColor(R.color.font_red));
			countdownView.setText("("+millisUntilFinished/1000+"s)");

		}
		@Override
		public void onFinish() {
			if(!countdownView.isEnabled()) {
				countdownView.setEnabled(true);
			}
			// Only the sIsXinhunan build turns the text gray on finish; in other builds the red
			// color set by onTick stays.
			if (BaseApplication.sIsXinhunan) {
				countdownView.setTextColor(getResources().getColor(R.color.gray));
			}
			countdownView.setText("重新获取");
		}
		
	};
	
	/**
	 * On a successful reset it shows a message and closes the screen. On failure it hides loading
	 * and shows the error, leaving the inputs in place for another try.
	 */
	public MvvmNetworkObserver resetObserver = new MvvmNetworkObserver<UserFindPwdPackage>() {
		@Override
		public void onSuccess(UserFindPwdPackage response, boolean originData) {
			LoginUtil.dismissLoading();
			MyToast.show("修改成功！");
			FindPWSecondStep.this.finish();
		}

		@Override
		public void onFailure(ResponseThrowable e) {
			LoginUtil.dismissLoading();
			MyToast.show(e.getMessage());
		}
	};


	/**
	 * Success and failure both restart the countdown, so the resend view is locked for another 60
	 * seconds whatever the outcome.
	 */
	public MvvmNetworkObserver smsCodeObserver = new MvvmNetworkObserver<SMSCodePackage>() {
		@Override
		public void onSuccess(SMSCodePackage response, boolean originData) {
			MyToast.show(response.message);
			countDownTimer.start();
			LoginUtil.dismissLoading();
		}

		@Override
		public void onFailure(ResponseThrowable e) {
			MyToast.show(e.getMessage());
			countDownTimer.start();
			LoginUtil.dismissLoading();
		}
	};
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.top_left_btn) {
			finish();
		} else if (id == R.id.register_register) {
			submitNewPassword();
			Monitor.getInstance().onEvent("activity_register_ok");
		} else if (id == R.id.register_show_pwd || id == R.id.register_show_pwd_im) {
			String pwd = pwdEdit.getText().toString();
			if(!"".equals(pwd)&&pwd.length()>0){
				if(pwdHidden){
					pwdHidden = false;
					pwdEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD|InputType.TYPE_CLASS_TEXT);
				}else{
					pwdHidden = true;
					pwdEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD|InputType.TYPE_CLASS_TEXT);
				}
				showPwdView.setSelected(!pwdHidden);
				pwdEdit.setSelection(pwd.length());
			}
		} else if (id == R.id.register_pwd_delete) {
			pwdEdit.setText("");
		} else if (id == R.id.register_countdown) {
				if(BaseApplication.captcha_switch == 1){
					SPIInstance.getUmengService().openWebPage(BaseApplication.INSTANCE, "https://captcha.example/app-captcha.html");
				}else {
					LoginUtil.sendSmsCode(this,"2",phoneNumber,"","");
				}
		}
		CommonTools.afterViewClick(v);
	}
	
	@SuppressLint("NewApi")
	public final void submitNewPassword() {
		verCode = verCodeEdit.getText().toString();
		password = pwdEdit.getText().toString();
		encryptedPassword = RSAUtilsV2.encrypt(password);
		if(verCode==null||"".equals(verCode)){
			MyToast.show("请输入验证码...");
			verCodeEdit.requestFocus();
			verCodeEdit.startAnimation(shakeAnimation);
			return;
		}
		if(password==null||"".equals(password)){
			MyToast.show("请输入密码...");
			pwdEdit.requestFocus();
			pwdEdit.startAnimation(shakeAnimation);
			return;
		}
		if(password.length() < 6){
			MyToast.show("密码至少为6位...");
			pwdEdit.requestFocus();
			pwdEdit.startAnimation(shakeAnimation);
			return;
		}
		// The sIsXinhunan and isBenShiPin builds send the plain password and phone number; all
		// other builds send the RSA-encrypted forms computed here and in onCreate.
		if (BaseApplication.sIsXinhunan || BaseApplication.INSTANCE.getResources().getBoolean(R.bool.isBenShiPin)) {
			LoginUtil.resetPassword(this,verCode,password,phoneNumber);
		}else {
			LoginUtil.resetPassword(this,verCode,encryptedPassword,encryptedPhoneNumber);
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
		submitButton = findViewById(R.id.register_register);
		pwdDeleteView = findViewById(R.id.register_pwd_delete);
		if(pwdDeleteView!=null) {
			pwdDeleteView.setOnClickListener(this);
		}
		verCodeEdit = findViewById(R.id.register_ver_code);
		pwdEdit = findViewById(R.id.register_pwd);
		if(pwdEdit!=null) {
			// The clear icon is shown while the password has text and hidden once the field is
			// emptied.
			pwdEdit.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					if(!pwdEdit.getText().toString().isEmpty() && pwdDeleteView.getVisibility() == View.GONE) {
						pwdDeleteView.setVisibility(View.VISIBLE);
					}
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {
					if(pwdEdit.getText().toString().isEmpty()) {
						pwdDeleteView.setVisibility(View.GONE);
					}else {
						pwdDeleteView.setVisibility(View.VISIBLE);
					}
				}
			});
		}
		showPwdLabel = findViewById(R.id.register_show_pwd);
		showPwdView = findViewById(R.id.register_show_pwd_im);
		showPwdView.setOnClickListener(this);
		countdownView = findViewById(R.id.register_countdown);
		countdownView.setOnClickListener(this);
		showPwdLabel.setOnClickListener(this);
		topLeftButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		// The countdown starts as soon as the screen opens, because the first step has already
		// requested a code.
		countDownTimer.start();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WindowFlagConfig.setWindowFlags(this);
		if(getResources().getString(R.string.app_type).equals("0")){
			setContentView(R.layout.xhn_setting_find_pw_second_step_activity);
			ImmersedStatusbarUtils.initAfterSetContentViewForActivity(this,true,true,findViewById(R.id.find_pw_main));
		}else{
			setContentView(R.layout.ashen_setting_find_pw_second_step_activity);
			ImmersedStatusbarUtils.initAfterSetContentViewForActivity(this,true,true,findViewById(R.id.find_pw_main));
		}
		// phoneNumber must be read before init and before any send, since the encrypted copy and
		// every later request use it.
		phoneNumber = getIntent().getStringExtra("phonenum");
		encryptedPhoneNumber = RSAUtilsV2.encrypt(phoneNumber);
		bindRxBus();
		init();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The timer is cancelled so its callbacks stop updating views once the screen is
		// destroyed.
		if(countDownTimer != null){
			countDownTimer.cancel();
			countDownTimer = null;
		}
		LoginUtil.release();
		unBindRxBus();
	}
	
}
