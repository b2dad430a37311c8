/*
 * Wires the sign-in form to three request paths: SMS codes through SMSCodeModel, code sign-in
 * through loginWithSmsCode, and password or third-party sign-in through LoginUtil. Answers come
 * back through the public observers. smsCodeObserver starts the countdown that keeps the send
 * button disabled, and loginObserver runs the shared static signedIn before closing. The page also
 * closes on a RESULT_OK from the register page, or on a successful BandPhoneEvent received after
 * bindRxBus in onCreate. onDestroy stops the countdown.
 */
package cn.com.elrotor.loginutil.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Map;

import cn.com.elrotor.composebase.mvvm.model.MvvmNetworkObserver;
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable;
import cn.com.elrotor.composebase.rxbus.RxBus;
import cn.com.elrotor.composebase.rxbus.Subscribe;
import cn.com.elrotor.loginutil.LoginUtil;
import cn.com.elrotor.loginutil.R;
import cn.com.elrotor.loginutil.api.LoginApiInterface;
import cn.com.elrotor.loginutil.bean.SMSCodePackage;
import cn.com.elrotor.loginutil.bean.UserLoginPackage;
import cn.com.elrotor.loginutil.event.BandPhoneEvent;
import cn.com.elrotor.loginutil.model.SMSCodeModel;
import cn.com.elrotor.loginutil.model.UserSocialLoginModel;
import cn.com.elrotor.mobile.base.activity.BaseSlideBackActivity;
import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.base.widget.MyToast;
import cn.com.elrotor.mobile.common.router.loginutil.UpdateInfoEvent;
import cn.com.elrotor.mobile.common.rxbusevent.LoginEvent;
import cn.com.elrotor.mobile.network.observerv2.BaseObserver;
import cn.com.elrotor.mobile.network.xhn.XhnRmtApi;
import cn.com.elrotor.mobile.network.xhncloud.ApixhncloudApi;
import com.umeng.socialize.bean.SHARE_MEDIA;
import helper.TwoEntryMaps;

/**
 * The sign-in page that every "needs login" path opens: a phone number with an SMS code (sent
 * with a 60 s countdown) or a password. Signing in stores the user (UserSocialLoginModel) and
 * tells the other modules (LoginEvent, UpdateInfoEvent); opened with isCallBack it then returns
 * RESULT_OK to its caller. Links to registering and to resetting a password; WeChat, QQ and Weibo
 * sign-in (LoginUtil.loginWithPlatform), which closes the page too when it ends in binding a phone.
 */
public class LoginActivity extends BaseSlideBackActivity implements View.OnClickListener {
    public EditText phoneEdit;
    public EditText codeEdit;
    public EditText passwordEdit;
    /**
     * Disabled while a code request is pending and during the countdown; a failed request or the
     * countdown's end enables it again.
     */
    public TextView sendCodeView;
    /**
     * Built in onCreate before any click can send a code, started by smsCodeObserver, cancelled in
     * onDestroy.
     */
    public CountDownTimer countDownTimer;

    /** The answer of a sign-in (also the third-party one, through LoginUtil). */
    public MvvmNetworkObserver<UserLoginPackage> loginObserver = new MvvmNetworkObserver<UserLoginPackage>() {
        @Override
        public void onSuccess(UserLoginPackage userLoginPackage, boolean isFromCache) {
            // signedIn also hides the loading dialog, so this path does not do it again.
            signedIn(userLoginPackage);
            // RESULT_OK tells a caller that started this page for a result that the user is now
            // signed in.
            setResult(RESULT_OK);
            finish();
        }

        @Override
        public void onFailure(ResponseThrowable e) {
            LoginUtil.dismissLoading();
            MyToast.show(e.getMessage());
        }
    };

    /**
     * No loading dialog is shown for a code request, so neither outcome hides one.
     */
    public MvvmNetworkObserver<SMSCodePackage> smsCodeObserver = new MvvmNetworkObserver<SMSCodePackage>() {
        @Override
        public void onSuccess(SMSCodePackage smsCodePackage, boolean isFromCache) {
            MyToast.show(smsCodePackage.message);
            // Starting the timer keeps the button disabled for 60 s while it shows the seconds
            // left.
            countDownTimer.start();
        }

        @Override
        public void onFailure(ResponseThrowable e) {
            // A failed request enables the button at once, so the user can retry without waiting
            // out a countdown.
            sendCodeView.setEnabled(true);
            MyToast.show(e.getMessage());
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity);
        initCommonTitleBar(getString(R.string.login), this);
        phoneEdit = findViewById(R.id.login_phonenum);
        codeEdit = findViewById(R.id.login_ver_code);
        passwordEdit = findViewById(R.id.login_pwd);
        sendCodeView = findViewById(R.id.login_send_code);
        sendCodeView.setOnClickListener(this);
        findViewById(R.id.login_by_code_btn).setOnClickListener(this);
        findViewById(R.id.login_by_pwd_btn).setOnClickListener(this);
        findViewById(R.id.login_register).setOnClickListener(this);
        findViewById(R.id.login_find_pw).setOnClickListener(this);
        findViewById(R.id.login_weixin).setOnClickListener(v -> LoginUtil.loginWithPlatform(this, SHARE_MEDIA.WEIXIN));
        findViewById(R.id.login_qq).setOnClickListener(v -> LoginUtil.loginWithPlatform(this, SHARE_MEDIA.QQ));
        findViewById(R.id.login_sina).setOnClickListener(v -> LoginUtil.loginWithPlatform(this, SHARE_MEDIA.SINA));
        bindRxBus();
        // 60 000 ms in steps of 1 000 ms. Each tick shows the whole seconds left, rounded down;
        // for example, 42 700 ms left shows 42.
        countDownTimer = new CountDownTimer(60_000, 1_000) {
            @Override
            public void onTick(long millisUntilFinished) {
                sendCodeView.setText(getString(R.string.login_resend_after, millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                // The button is enabled again only here or on a failed request, so a sent code
                // blocks a new one for the full minute.
                sendCodeView.setEnabled(true);
                sendCodeView.setText(R.string.login_send_code);
            }
        };
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Read and trimmed on every click, though only the three request buttons use it.
        String phone = phoneEdit.getText().toString().trim();
        if (id == R.id.login_register) {
            // Request code 1; the answer comes back through onActivityResult.
            startActivityForResult(new Intent(this, RegisterActivity.class), 1);
        } else if (id == R.id.login_find_pw) {
            startActivity(new Intent(this, FindPWFirstStep.class));
        } else if (id == R.id.login_send_code || id == R.id.login_by_code_btn || id == R.id.login_by_pwd_btn) {
            // All three request buttons need a number: an empty one, or one that was only spaces,
            // stops them with a toast before any request.
            if (TextUtils.isEmpty(phone)) {
                MyToast.show(getString(R.string.login_phone_empty));
            } else if (id == R.id.login_send_code) {
                // Disabled before the request, so a second tap cannot send another code while one
                // is pending.
                sendCodeView.setEnabled(false);
                // "1" is the SMS type passed as given; the answer goes to smsCodeObserver.
                new SMSCodeModel(this).sendSmsCode("1", phone, "", "", smsCodeObserver);
            } else if (id == R.id.login_by_code_btn) {
                loginWithSmsCode(phone, codeEdit.getText().toString().trim());
            } else {
                // The password is passed untrimmed, so leading or trailing spaces are part of it.
                LoginUtil.loginWithPassword(this, phone, passwordEdit.getText().toString());
            }
        } else {
            // Any other view given this listener, as initCommonTitleBar was, closes the page.
            finish();
        }
    }

    /** A new account from the register page is signed in: this page closes as after a sign-in. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked, so any child page's RESULT_OK closes this page and passes
        // RESULT_OK on to its own caller.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /** A phone bound to a third-party sign-in (BandlePhone) signed the user in: this page is done. */
    @Subscribe
    public void onBandPhoneEvent(BandPhoneEvent event) {
        // Closes without setResult, so a caller waiting for a result gets RESULT_CANCELED from
        // this path.
        if (event.success) {
            finish();
        }
    }

    /** Stores the signed-in user and tells the other modules. */
    public static void signedIn(UserLoginPackage userLoginPackage) {
        LoginUtil.dismissLoading();
        // The user is saved before the two events are posted, so both go out only after
        // saveUserInfo returns.
        UserSocialLoginModel.saveUserInfo(userLoginPackage);
        RxBus.getDefault().post(new LoginEvent(true));
        RxBus.getDefault().post(new UpdateInfoEvent(true));
        MyToast.show(BaseApplication.INSTANCE.getString(R.string.login_success));
    }

    /** Signs in with the phone number and the SMS code sent to it (user/login, type 1). */
    public void loginWithSmsCode(String phone, String code) {
        LoginUtil.setCurrentActivity(this);
        // The dialog stays until loginObserver hides it, through signedIn on success or directly
        // on failure.
        LoginUtil.showLoading(R.string.login);
        // put is called on the returned map below, so TwoEntryMaps.of must return a map that
        // accepts new entries.
        Map<String, String> params = TwoEntryMaps.of("username", phone, "code", code);
        params.put("type", "1");
        params.put("logintype", "1");
        params.put("appid", BaseApplication.sAppId);
        // sIsXinhunan picks both the service and the call: XhnRmtApi with loginUserV4, otherwise
        // ApixhncloudApi with loginUser. The same params go to either one.
        LoginApiInterface api = BaseApplication.sIsXinhunan ? XhnRmtApi.createService(LoginApiInterface.class)
                : ApixhncloudApi.createService(LoginApiInterface.class);
        (BaseApplication.sIsXinhunan ? api.loginUserV4(params) : api.loginUser(params)).subscribe(new BaseObserver<>(null, loginObserver));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks that would otherwise write to this page's button after the page
        // is gone.
        countDownTimer.cancel();
    }
}
