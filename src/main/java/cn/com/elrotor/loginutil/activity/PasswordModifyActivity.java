/*
 * On a tap of the button, sends the old and the new password, both untrimmed and unchecked, to
 * LoginUtil.modifyPassword. The public modifyPasswordObserver, not subscribed in this class,
 * handles the answer. It hides the loading dialog and toasts the result on either outcome, closing
 * the page only on success.
 */
package cn.com.elrotor.loginutil.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import cn.com.elrotor.composebase.mvvm.model.MvvmNetworkObserver;
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable;
import cn.com.elrotor.loginutil.LoginUtil;
import cn.com.elrotor.loginutil.R;
import cn.com.elrotor.loginutil.bean.UserModifyPwdPackage;
import cn.com.elrotor.mobile.base.activity.BaseSlideBackActivity;
import cn.com.elrotor.mobile.base.widget.MyToast;

/**
 * Changing the password: the old one and the new one (LoginUtil.modifyPassword).
 */
public class PasswordModifyActivity extends BaseSlideBackActivity implements View.OnClickListener {
    public EditText oldPasswordEdit;
    public EditText newPasswordEdit;

    public MvvmNetworkObserver<UserModifyPwdPackage> modifyPasswordObserver = new MvvmNetworkObserver<UserModifyPwdPackage>() {
        @Override
        public void onSuccess(UserModifyPwdPackage bean, boolean isFromCache) {
            LoginUtil.dismissLoading();
            MyToast.show(bean.message);
            finish();
        }

        // On failure the page stays open, so the fields can be corrected and sent again.
        @Override
        public void onFailure(ResponseThrowable e) {
            LoginUtil.dismissLoading();
            MyToast.show(e.getMessage());
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.password_modify_activity);
        initCommonTitleBar(getString(R.string.password_modify), this);
        oldPasswordEdit = findViewById(R.id.old_pwd);
        newPasswordEdit = findViewById(R.id.new_pwd);
        findViewById(R.id.modify_pwd_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.modify_pwd_btn) {
            // Neither field is checked for emptiness here; whatever was typed, spaces included, is
            // passed on.
            LoginUtil.modifyPassword(this, oldPasswordEdit.getText().toString(), newPasswordEdit.getText().toString());
        } else {
            // Any other view given this listener, as initCommonTitleBar was, closes the page.
            finish();
        }
    }
}
