/*
 * Runs account deletion in two taps. The send button asks LoginUtil for an SMS code for the phone
 * number stored with the signed-in user. The delete button sends the typed code with that same
 * number. Two public observers handle the answers. A successful deletion clears the stored user,
 * posts LoginEvent(false) and UpdateInfoEvent(true) on RxBus and closes the page. A failure only
 * hides the loading dialog and toasts the error, leaving the page open for another try.
 */
package cn.com.elrotor.loginutil.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import cn.com.elrotor.composebase.beans.BaseBean;
import cn.com.elrotor.composebase.mvvm.model.MvvmNetworkObserver;
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable;
import cn.com.elrotor.composebase.rxbus.RxBus;
import cn.com.elrotor.loginutil.LoginUtil;
import cn.com.elrotor.loginutil.R;
import cn.com.elrotor.loginutil.bean.SMSCodePackage;
import cn.com.elrotor.mobile.base.activity.BaseSlideBackActivity;
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.base.widget.MyToast;
import cn.com.elrotor.mobile.common.router.loginutil.UpdateInfoEvent;
import cn.com.elrotor.mobile.common.rxbusevent.LoginEvent;

/**
 * Deleting the account (注销): an SMS code to the account's phone, then LoginUtil.logOff; the
 * user is signed out.
 */
public class LogOffActivity extends BaseSlideBackActivity implements View.OnClickListener {
    public EditText codeEdit;

    /**
     * Public and not subscribed anywhere in this class. Either outcome hides the loading dialog
     * and toasts a message, and the page stays open so the received code can be typed.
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

    public MvvmNetworkObserver<BaseBean> logOffObserver = new MvvmNetworkObserver<BaseBean>() {
        @Override
        public void onSuccess(BaseBean bean, boolean isFromCache) {
            LoginUtil.dismissLoading();
            // The stored user is cleared before the two events go out, so the sign-out is already
            // saved when they are posted.
            SharedPreferencesTools.clearUserInfo(LogOffActivity.this);
            RxBus.getDefault().post(new LoginEvent(false));
            RxBus.getDefault().post(new UpdateInfoEvent(true));
            MyToast.show(bean.message);
            finish();
        }

        @Override
        public void onFailure(ResponseThrowable e) {
            LoginUtil.dismissLoading();
            MyToast.show(e.getMessage());
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.logoff_activity);
        initCommonTitleBar(getString(R.string.logoff), this);
        codeEdit = findViewById(R.id.logoff_ver_code);
        findViewById(R.id.logoff_send_code).setOnClickListener(this);
        findViewById(R.id.logoff_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Read from the stored user info on every click, so the code always goes to the account's
        // own number and the page needs no number field.
        String phone = SharedPreferencesTools.getUserInfo("mobile");
        if (v.getId() == R.id.logoff_send_code) {
            // Asks for a code of type "3" for the stored number; the two empty strings fill the
            // last arguments as given.
            LoginUtil.sendSmsCode(this, "3", phone, "", "");
        } else if (v.getId() == R.id.logoff_btn) {
            // The code is trimmed but not checked for emptiness here, so an empty code is passed
            // on as is.
            LoginUtil.logOff(this, codeEdit.getText().toString().trim(), phone);
        } else {
            // Any other view given this listener, as initCommonTitleBar was, closes the page.
            finish();
        }
    }
}
