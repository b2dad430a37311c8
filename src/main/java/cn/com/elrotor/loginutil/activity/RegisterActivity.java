/*
 * Drives registration from one form, and both buttons act only when the trimmed phone number is
 * not empty. The countdown button asks LoginUtil for an SMS code of type "0". The register button
 * sends the code, password and phone to LoginUtil.registerAccount. registerObserver, also
 * reachable as loginObserver, stores the user through LoginActivity.signedIn and closes with
 * RESULT_OK; LoginActivity's onActivityResult turns that into closing itself too. A successful
 * BandPhoneEvent, received after bindRxBus, closes this page without a result.
 */
package cn.com.elrotor.loginutil.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.com.elrotor.composebase.mvvm.model.MvvmNetworkObserver;
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable;
import cn.com.elrotor.composebase.rxbus.Subscribe;
import cn.com.elrotor.loginutil.LoginUtil;
import cn.com.elrotor.loginutil.R;
import cn.com.elrotor.loginutil.bean.SMSCodePackage;
import cn.com.elrotor.loginutil.bean.UserLoginPackage;
import cn.com.elrotor.loginutil.event.BandPhoneEvent;
import cn.com.elrotor.mobile.base.activity.BaseSlideBackActivity;
import cn.com.elrotor.mobile.base.widget.MyToast;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Registering an account: phone number, SMS code and password (LoginUtil.registerAccount); the
 * new account is signed in as the login page signs in, and the login page closes with it. WeChat,
 * QQ and Weibo sign-in as on the login page.
 */
public class RegisterActivity extends BaseSlideBackActivity implements View.OnClickListener {
    public EditText phoneEdit;
    public EditText codeEdit;
    public EditText passwordEdit;

    /**
     * Despite the button's name, nothing here runs a countdown: the button stays enabled, and each
     * answer only hides the loading dialog and toasts a message.
     */
    public MvvmNetworkObserver<SMSCodePackage> smsCodeObserver = new MvvmNetworkObserver<SMSCodePackage>() {
        @Override
        public void onSuccess(SMSCodePackage smsCodePackage, boolean isFromCache) {
            LoginUtil.dismissLoading();
            MyToast.show(smsCodePackage.message);
        }

        @Override
        public void onFailure(ResponseThrowable e) {
            LoginUtil.dismissLoading();
            MyToast.show(e.getMessage());
        }
    };

    /** The new account (or a third-party one from this page) is signed in. */
    public MvvmNetworkObserver<UserLoginPackage> registerObserver = new MvvmNetworkObserver<UserLoginPackage>() {
        @Override
        public void onSuccess(UserLoginPackage userLoginPackage, boolean isFromCache) {
            LoginActivity.signedIn(userLoginPackage);
            // This RESULT_OK is what makes LoginActivity, which started this page for a result,
            // close as well.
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
     * The same object as registerObserver, so an answer handed to either name ends the same way.
     * It must stay declared after registerObserver: fields initialise in order, and an earlier
     * declaration would copy null.
     */
    public MvvmNetworkObserver<UserLoginPackage> loginObserver = registerObserver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_activity);
        initCommonTitleBar(getString(R.string.register), this);
        phoneEdit = findViewById(R.id.register_phonenum);
        codeEdit = findViewById(R.id.register_ver_code);
        passwordEdit = findViewById(R.id.register_pwd);
        findViewById(R.id.register_countdown).setOnClickListener(this);
        findViewById(R.id.register_register).setOnClickListener(this);
        findViewById(R.id.login_weixin).setOnClickListener(v -> LoginUtil.loginWithPlatform(this, SHARE_MEDIA.WEIXIN));
        findViewById(R.id.login_qq).setOnClickListener(v -> LoginUtil.loginWithPlatform(this, SHARE_MEDIA.QQ));
        findViewById(R.id.login_sina).setOnClickListener(v -> LoginUtil.loginWithPlatform(this, SHARE_MEDIA.SINA));
        bindRxBus();
    }

    /** A phone bound to a third-party sign-in (BandlePhone) signed the user in: this page is done. */
    @Subscribe
    public void onBandPhoneEvent(BandPhoneEvent event) {
        if (event.success) {
            // Closes without setResult, so LoginActivity gets RESULT_CANCELED from this page.
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        String phone = phoneEdit.getText().toString().trim();
        if (v.getId() == R.id.register_countdown || v.getId() == R.id.register_register) {
            // An empty trimmed phone number stops both buttons with a toast; the code and the
            // password are not checked here.
            if (TextUtils.isEmpty(phone)) {
                MyToast.show(getString(R.string.login_phone_empty));
            } else if (v.getId() == R.id.register_countdown) {
                LoginUtil.sendSmsCode(this, "0", phone, "", "");
            } else {
                // The argument order is code, password, phone, then an empty string. The code is
                // trimmed and the password is not.
                LoginUtil.registerAccount(this, codeEdit.getText().toString().trim(), passwordEdit.getText().toString(), phone, "");
            }
        } else {
            // Any other view given this listener, as initCommonTitleBar was, closes the page.
            finish();
        }
    }
}
