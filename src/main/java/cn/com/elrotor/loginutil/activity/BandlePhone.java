/*
 * Binds a phone number to a social-account login. onCreate picks one of two layouts, copies the
 * social account fields from the launching Intent, wires the views through init, and registers for
 * RxBus events. Tapping the countdown text validates the number and calls LoginApi.verifyMobile.
 * mobileVerifyObserver then either shows a dialog, opens a captcha web page (onVerifyEvent later
 * sends the code with its ticket), or sends the SMS code at once, and countDownTimer locks the
 * button for 60 seconds. The bind button runs submitBind, which hands the phone, code and social
 * fields to LoginUtil.bindPhoneThirdLogin. userLoginObserver saves the user, broadcasts the result
 * and finishes with RESULT_OK.
 */
package cn.com.elrotor.loginutil.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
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
import cn.com.elrotor.composebase.rxbus.RxBus;
import cn.com.elrotor.composebase.rxbus.Subscribe;
import cn.com.elrotor.loginutil.LoginUtil;
import cn.com.elrotor.loginutil.R;
import cn.com.elrotor.loginutil.WindowFlagConfig;
import cn.com.elrotor.loginutil.api.LoginApi;
import cn.com.elrotor.loginutil.bean.MobileVerifyPackage;
import cn.com.elrotor.loginutil.bean.SMSCodePackage;
import cn.com.elrotor.loginutil.bean.UserLoginPackage;
import cn.com.elrotor.loginutil.event.BandPhoneEvent;
import cn.com.elrotor.loginutil.model.UserBindModel;
import cn.com.elrotor.loginutil.model.UserSocialLoginModel;
import cn.com.elrotor.mobile.base.activity.BaseSlideBackActivity;
import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils;
import cn.com.elrotor.mobile.base.util.Tools;
import cn.com.elrotor.mobile.base.widget.MyToast;
import cn.com.elrotor.mobile.common.router.loginutil.UpdateInfoEvent;
import cn.com.elrotor.mobile.common.rxbusevent.LoginEvent;
import cn.com.elrotor.mobile.common.rxbusevent.VerifyEvent;
import cn.com.elrotor.mobile.common.spi.SPIInstance;
import cn.com.elrotor.mobile.common.utils.KeyboardUtil;
import cn.com.elrotor.mobile.common.views.MyClickableSpan;
import cn.com.elrotor.mobile.network.observerv2.BaseObserver;
import cn.com.elrotor.mobile.wxhn.statistical.Monitor;

/**
 * View references are filled in by init and setTopTitle; the string fields carry the social
 * account data and the form values between the click handlers and the network callbacks.
 */
public class BandlePhone extends BaseSlideBackActivity {
    public Button bindButton;
    public ImageView phoneDeleteButton;
    public EditText phoneEdit;
    public TextView countdownText;
    public EditText verifyCodeEdit;
    public EditText pwdEdit;
    public ImageView pwdDeleteView;
    public ImageView showPwdImage;
    public ImageView agreementImage;
    public LinearLayout agreementLayout;
    public Animation shakeAnimation;
    public ImageView topLeftButton;
    public ImageButton backButton;
    public TextView topTitleView;
    /**
     * uid through unionId are set only from matching Intent extras in onCreate and stay null when
     * an extra is absent; they are passed unchanged to bindPhoneThirdLogin.
     */
    public String uid;
    public String screenName;
    public String profileImageUrl;
    public String loginType;
    public String openId;
    public String unionId;
    public String verifyCode = "";
    /**
     * Written both by the countdown click and by submitBind; the SMS sends in
     * mobileVerifyObserver, showErrorDialog and onVerifyEvent read whatever value was stored at
     * the last of those taps, not the current text of phoneEdit.
     */
    public String phoneNumber;
    public String password = "";
    public TextView pwUnderline;
    public TextView showPwdText;
    /**
     * True while the password is masked; flipped only by the show-password click, which also keeps
     * showPwdText's label and selected state in step with it.
     */
    public boolean pwdHidden = true;
    public UserBindModel userBindModel;
    public Handler handler = new Handler();
    public int countdownSeconds = 60;
    /**
     * Replaced in onCreate by a fresh instance marked not updated, and that instance is the one
     * posted after a successful bind.
     */
    public UpdateInfoEvent updateInfoEvent = new UpdateInfoEvent();

    /**
     * Must run after setContentView because every view comes from findViewById; setTopTitle is
     * called first because it assigns topLeftButton, which is dereferenced further down.
     */
    public final void init() {
        setTopTitle("绑定手机");
        setupAgreementText();
        shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);
        bindButton = (Button) findViewById(R.id.bind_btn);
        bindButton.setOnClickListener(clickListener);
        phoneDeleteButton = (ImageView) findViewById(R.id.phonenum_delete);
        phoneEdit = (EditText) findViewById(R.id.register_phonenum);
        if (phoneEdit != null) {
            // Keeps the clear icon in step with the phone field: onTextChanged can only show it,
            // while afterTextChanged shows it for non-empty text and hides it when the field
            // becomes empty.
            phoneEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (!TextUtils.isEmpty(phoneEdit.getText().toString()) && phoneDeleteButton.getVisibility() == View.GONE) {
                        phoneDeleteButton.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
                        phoneDeleteButton.setVisibility(View.GONE);
                    } else {
                        phoneDeleteButton.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
        // countdownText doubles as the request-code button; its click path validates the number,
        // and countDownTimer disables it while a code is pending.
        countdownText = (TextView) findViewById(R.id.register_countdown);
        countdownText.setOnClickListener(clickListener);
        if (phoneDeleteButton != null)
            phoneDeleteButton.setOnClickListener(clickListener);
        pwdDeleteView = (ImageView) findViewById(R.id.register_pwd_delete);
        if (pwdDeleteView != null)
            pwdDeleteView.setOnClickListener(clickListener);
        verifyCodeEdit = (EditText) findViewById(R.id.register_ver_code);
        pwdEdit = (EditText) findViewById(R.id.register_pwd);
        if (pwdEdit != null) {
            // Same show/hide rule as the phone watcher, applied to the password clear icon.
            pwdEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (!TextUtils.isEmpty(pwdEdit.getText().toString()) && pwdDeleteView.getVisibility() == View.GONE) {
                        pwdDeleteView.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (TextUtils.isEmpty(pwdEdit.getText().toString())) {
                        pwdDeleteView.setVisibility(View.GONE);
                    } else {
                        pwdDeleteView.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
        // Attaches the same listener setTopTitle already set; topLeftButton must have been
        // assigned by setTopTitle before this line.
        topLeftButton.setOnClickListener(clickListener);
        bindButton.setOnClickListener(clickListener);
        pwUnderline = (TextView) findViewById(R.id.pw_underline);
        showPwdText = (TextView) findViewById(R.id.register_show_pwd);
        showPwdImage = (ImageView) findViewById(R.id.register_show_pwd_im);
        showPwdText.setOnClickListener(clickListener);
        // agreementImage's selected state is the only record of consent; both the code request and
        // submitBind refuse to proceed while it is unselected.
        agreementLayout = (LinearLayout) findViewById(R.id.user_agreement_layout);
        agreementImage = (ImageView) findViewById(R.id.user_agreement_im);
        agreementImage.setOnClickListener(clickListener);
    }

    /**
     * 提交、绑定
     */
    @SuppressLint("NewApi")
    public final void submitBind() {
        // Checks run in a fixed order: empty phone, phone rejected by Tools.isMobile, empty code,
        // then consent. The first failure shows a toast, focuses or shakes the offending view and
        // stops. For example, "123" is non-empty, so it reaches the isMobile check and gets the
        // "correct number" toast. Only when all four pass is the bind request sent.
        phoneNumber = phoneEdit.getText().toString();
        verifyCode = verifyCodeEdit.getText().toString();
        password = pwdEdit.getText().toString();

        if (phoneNumber == null || "".equals(phoneNumber)) {
            MyToast.show("请输入手机号...");
            phoneEdit.requestFocus();
            phoneEdit.startAnimation(shakeAnimation);
        } else if (!Tools.isMobile(phoneNumber)) {
            MyToast.show("请输入正确的手机号...");
            phoneEdit.requestFocus();
            phoneEdit.startAnimation(shakeAnimation);
        } else if (verifyCode == null || "".equals(verifyCode)) {
            MyToast.show("请输入验证码...");
            verifyCodeEdit.requestFocus();
            verifyCodeEdit.startAnimation(shakeAnimation);
        } else if (!agreementImage.isSelected()) {
            MyToast.show(this, "需要先同意" + "《用户协议》和《隐私政策》");
            // Hides the soft keyboard before shaking agreementLayout.
            KeyboardUtil.hideKeyboard(BandlePhone.this);
            agreementLayout.startAnimation(shakeAnimation);
        } else {
            // Combines the typed phone and code with the social fields read from the Intent in
            // onCreate.
            LoginUtil.bindPhoneThirdLogin(this, phoneNumber, verifyCode, uid, screenName, profileImageUrl, loginType, openId, unionId);
        }
    }

    /**
     * 监听事件
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.top_left_btn) {
                // Finishes without calling setResult, so the caller gets the default
                // RESULT_CANCELED.
                finish();
            } else if (id == R.id.phonenum_delete) {
                if (phoneEdit != null) {
                    phoneEdit.setText("");
                    phoneDeleteButton.setVisibility(View.GONE);
                }
            } else if (id == R.id.bind_btn) {
                submitBind();
                // Logged after submitBind returns, whether or not its validation passed.
                Monitor.getInstance().onEvent("activity_register_ok");
            } else if (id == R.id.register_show_pwd) {
                String str = pwdEdit.getText().toString();
                // The visibility toggle does nothing while the password field is empty.
                if (!"".equals(str) && str.length() > 0) {
                    if (pwdHidden) {
                        pwdHidden = false;
                        pwdEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD|InputType.TYPE_CLASS_TEXT);
                        showPwdText.setText("隐藏密码");
                    } else {
                        pwdHidden = true;
                        pwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        showPwdText.setText("显示密码");
                    }
                    showPwdText.setSelected(!pwdHidden);
                    // Puts the cursor back at the end of the text after the inputType change.
                    pwdEdit.setSelection(str.length());
                }
            } else if (id == R.id.register_pwd_delete) {
                // Clearing the text triggers the password watcher, which then hides pwdDeleteView.
                pwdEdit.setText("");
            } else if (id == R.id.register_countdown) {
                // Same checks as submitBind minus the code check, since no code exists yet; the
                // number stored here is the one every later SMS send uses.
                phoneNumber = phoneEdit.getText().toString();
                if (TextUtils.isEmpty(phoneNumber)) {
                    MyToast.show("请输入手机号...");
                    phoneEdit.requestFocus();
                    phoneEdit.startAnimation(shakeAnimation);
                } else if (!Tools.isMobile(phoneNumber)) {
                    MyToast.show("请输入正确的手机号...");
                    phoneEdit.requestFocus();
                    phoneEdit.startAnimation(shakeAnimation);
                } else if (!agreementImage.isSelected()) {
                    MyToast.show("需要先同意" + "《用户协议》和《隐私政策》");
                    KeyboardUtil.hideKeyboard(BandlePhone.this);
                    agreementLayout.startAnimation(shakeAnimation);
                } else {
                    // Loading is dismissed in each branch of mobileVerifyObserver.
                    LoginApi.verifyMobile(phoneNumber, new BaseObserver<>(null, mobileVerifyObserver));
                }
            } else if (id == R.id.user_agreement_im) {
                // Toggles consent on each tap.
                if (agreementImage.isSelected()) {
                    agreementImage.setSelected(false);
                } else {
                    agreementImage.setSelected(true);
                }
            }
        }
    };

    /**
     * Shows the server message, dismisses loading and starts the countdown, on success and on
     * failure alike.
     */
    public MvvmNetworkObserver<SMSCodePackage> smsCodeObserver = new MvvmNetworkObserver<SMSCodePackage>() {

        @Override
        public void onSuccess(SMSCodePackage result, boolean isCache) {
            MyToast.show(result.message);
            LoginUtil.dismissLoading();
            countDownTimer.start();
        }

        @Override
        public void onFailure(ResponseThrowable responseThrowable) {
            MyToast.show(responseThrowable.getMessage());
            LoginUtil.dismissLoading();
            countDownTimer.start();
        }
    };

    /**
     * Picks one of three outcomes after the number check. If data.status equals "1", a dialog
     * shows the server message and lets the user continue or cancel. Otherwise, if captcha_switch
     * is 1, the captcha page opens and no code is sent here. In every other case the code is sent
     * at once.
     */
    public MvvmNetworkObserver<MobileVerifyPackage> mobileVerifyObserver = new MvvmNetworkObserver<MobileVerifyPackage>() {
        @Override
        public void onSuccess(MobileVerifyPackage smsCodePackage, boolean isCache) {
            if (smsCodePackage.data != null && TextUtils.equals(smsCodePackage.data.status, "1")) {
                showErrorDialog(smsCodePackage.message);
            } else if (BaseApplication.captcha_switch == 1) {
                SPIInstance.getUmengService().openWebPage(BaseApplication.INSTANCE, "https://h5.news-app.example/app-captcha.html");
            } else {
                // Passes "3" as the code type with an empty ticket and randStr, because no captcha
                // was solved on this path.
                LoginUtil.sendSmsCode(BandlePhone.this, "3", phoneNumber, "", "");
            }
            LoginUtil.dismissLoading();
        }

        @Override
        public void onFailure(ResponseThrowable responseThrowable) {
            // Error code 1000 gets the dialog, which still lets the user continue to the code
            // request; every other error only shows a toast.
            if (responseThrowable.code == 1000) {
                showErrorDialog(responseThrowable.getMessage());
            } else {
                MyToast.show(responseThrowable.getMessage());
            }
            LoginUtil.dismissLoading();
        }
    };

    /**
     * The positive button repeats the captcha-or-SMS choice made in mobileVerifyObserver, using
     * the stored phoneNumber; the negative button only closes the dialog, so nothing is sent.
     */
    public final void showErrorDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示").setMessage(message).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (BaseApplication.captcha_switch == 1) {
                    SPIInstance.getUmengService().openWebPage(BaseApplication.INSTANCE, "https://h5.news-app.example/app-captcha.html");
                } else {
                    LoginUtil.sendSmsCode(BandlePhone.this, "3", phoneNumber, "", "");
                }
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Runs for 60000 ms and ticks every 1000 ms. Each tick disables countdownText so a second tap
     * cannot request another code, colours it red and shows the whole seconds left, using integer
     * division: 59400 ms left gives "(59s)". onFinish re-enables it and shows the retry label.
     */
    public CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            if (countdownText.isEnabled())
                countdownText.setEnabled(false);
            countdownText.setTextColor(getResources().getColor(R.color.font_red));
            countdownText.setText("(" + millisUntilFinished / 1000 + "s)");
        }

        @Override
        public void onFinish() {
            if (!countdownText.isEnabled())
                countdownText.setEnabled(true);
            // The colour goes back to gray only for the sIsXinhunan layout; the other layout keeps
            // the red set by onTick.
            if (BaseApplication.sIsXinhunan) {
                countdownText.setTextColor(getResources().getColor(R.color.gray));
            }
            countdownText.setText("重新获取");
        }
    };

    /**
     * Restores the counter and the retry label and re-enables the text, without cancelling
     * countDownTimer.
     */
    public final void resetCountdown() {
        countdownSeconds = 60;
        if (!countdownText.isEnabled())
            countdownText.setEnabled(true);
        countdownText.setText("重新获取");
    }

    /**
     * On success the steps run in this order: save the user info, dismiss loading, toast, post the
     * UpdateInfoEvent, post a successful BandPhoneEvent, set RESULT_OK, post LoginEvent(true),
     * remember the phone as the last user name, then finish. setResult must come before finish for
     * the caller to receive RESULT_OK.
     */
    public MvvmNetworkObserver<UserLoginPackage> userLoginObserver = new MvvmNetworkObserver<UserLoginPackage>() {
        @Override
        public void onSuccess(UserLoginPackage userLoginPackage, boolean isCache) {
            UserSocialLoginModel.saveUserInfo(userLoginPackage);
            LoginUtil.dismissLoading();
            MyToast.show(userLoginPackage.message);
            RxBus.getDefault().post(updateInfoEvent);

            BandPhoneEvent bandPhoneEvent = new BandPhoneEvent();
            bandPhoneEvent.success = true;
            RxBus.getDefault().post(bandPhoneEvent);

            setResult(RESULT_OK);
            RxBus.getDefault().post(new LoginEvent(true));
            SharedPreferencesTools.setLastUserName(BandlePhone.this, phoneNumber);
            finish();
        }

        @Override
        public void onFailure(ResponseThrowable responseThrowable) {
            // On failure the activity stays open so the user can retry.
            LoginUtil.dismissLoading();
            MyToast.show(responseThrowable.getMessage());
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowFlagConfig.setWindowFlags(this);
        if (BaseApplication.sIsXinhunan) {
            setContentView(R.layout.xhn_bind_phone_activity);
            ImmersedStatusbarUtils.initAfterSetContentViewForActivity(this, true, true, findViewById(R.id.activity_bind_phone_main));
        } else {
            setContentView(R.layout.bind_phone_activity);
            ImmersedStatusbarUtils.initAfterSetContentViewForActivity(this, true, true, findViewById(R.id.activity_bind_phone_main));
        }

        // Each field is assigned only when its extra exists, so an absent extra leaves the field
        // null.
        if (getIntent().hasExtra("uid")) {
            uid = getIntent().getStringExtra("uid");
        }
        if (getIntent().hasExtra("screen_name")) {
            screenName = getIntent().getStringExtra("screen_name");
        }
        if (getIntent().hasExtra("profile_image_url")) {
            profileImageUrl = getIntent().getStringExtra("profile_image_url");
        }
        if (getIntent().hasExtra("logintype")) {
            loginType = getIntent().getStringExtra("logintype");
        }
        if (getIntent().hasExtra("openid")) {
            openId = getIntent().getStringExtra("openid");
        }
        if (getIntent().hasExtra("unionid")) {
            unionId = getIntent().getStringExtra("unionid");
        }
        userBindModel = new UserBindModel(mContext);
        // Replaces the instance created at field initialization and marks it not updated before it
        // can be posted.
        updateInfoEvent = new UpdateInfoEvent();
        updateInfoEvent.setUpdated(false);
        init();

        // Registered last, so a VerifyEvent cannot arrive before init has created the views that
        // countDownTimer updates.
        bindRxBus();
    }

    @Override
    public void onDestroy() {
        // Cancelling and nulling countDownTimer stops further ticks from touching this activity's
        // views; unBindRxBus ends the subscription that bindRxBus started in onCreate.
        super.onDestroy();
        LoginUtil.init();

        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        unBindRxBus();
    }

    /**
     * Finds each bracketed title in the agreement_text resource and attaches a MyClickableSpan
     * over it, brackets included. Each title is 6 characters long, so a title starting at index 7
     * gets a span over 7 to 13. The resource must contain both titles: indexOf otherwise returns
     * -1, which setSpan rejects as a start. With sIsXinhunan each span uses a single URL resource;
     * otherwise it uses a base URL resource followed by appid.
     */
    public final void setupAgreementText() {
        TextView tvAgreement = findViewById(R.id.tvAgreement);
        String agreementTxt = getResources().getString(R.string.agreement_text);
        int tagUserAgreement = agreementTxt.indexOf("《用户协议》");
        int tagPrivacyPolicy = agreementTxt.indexOf("《隐私政策》");
        SpannableString spannableString = new SpannableString(agreementTxt);
        spannableString.setSpan(
                new MyClickableSpan("用户协议", BaseApplication.sIsXinhunan ? BaseApplication.INSTANCE.getResources().getString(R.string.xhn_user_agreement_url) : BaseApplication.INSTANCE.getResources().getString(R.string.xhncloud_user_agreement) + BaseApplication.INSTANCE.getResources().getString(R.string.appid))
                , tagUserAgreement, tagUserAgreement + "《用户协议》".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        spannableString.setSpan(
                new MyClickableSpan("隐私政策", BaseApplication.sIsXinhunan ? BaseApplication.INSTANCE.getResources().getString(R.string.xhn_privacy_policy) : BaseApplication.INSTANCE.getResources().getString(R.string.xhncloud_privacy_policy) + BaseApplication.INSTANCE.getResources().getString(R.string.appid))
                , tagPrivacyPolicy, tagPrivacyPolicy + "《隐私政策》".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        tvAgreement.setText(spannableString);
        // LinkMovementMethod is what delivers taps on the TextView to the clickable spans.
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Also wires the back button, so it runs before init's own use of topLeftButton;
     * top_title_view must exist in the layout because it is used without a null check.
     */
    public void setTopTitle(String title) {
        topLeftButton = (ImageView) findViewById(R.id.top_left_btn);
        if (topLeftButton != null) {
            topLeftButton.setOnClickListener(clickListener);
        }
        topTitleView = (TextView) findViewById(R.id.top_title_view);
        topTitleView.setText(title);
    }

    /**
     * Ignores events whose ticket is empty. Otherwise it sends the code with the captcha ticket
     * and randStr for the number stored at the last countdown tap, then starts the countdown.
     */
    @Subscribe
    public void onVerifyEvent(VerifyEvent verifyEvent) {
        if (!TextUtils.isEmpty(verifyEvent.ticket)) {
            LoginUtil.sendSmsCode(this, "3", phoneNumber, verifyEvent.ticket, verifyEvent.randStr);
            countDownTimer.start();
        }
    }

}
