/*
 * Lets a signed-in user link or unlink third-party accounts on the WEIXIN, QQ and SINA platforms,
 * and shows the link state of each. The screen first shows states cached in user preferences, then
 * fetches them from the server; userBindObserver stores the reply and redraws the labels. Tapping
 * an unlinked row starts a Umeng authorization whose result flows through umAuthListener,
 * thirdLoginCallback, checkBind and checkBindThirdpartyCallbackInterface. That flow ends either in
 * a direct bind or in a confirm dialog before binding. Tapping a linked row asks for confirmation
 * and then hands a platform code to LoginUtil. After each successful bind the activity refetches
 * the bind info, so the labels follow the server.
 */
package cn.com.elrotor.loginutil.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.elrotor.composebase.beans.BaseBean;
import cn.com.elrotor.composebase.mvvm.model.MvvmNetworkObserver;
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable;
import cn.com.elrotor.loginutil.LoginUtil;
import cn.com.elrotor.loginutil.R;
import cn.com.elrotor.loginutil.WindowFlagConfig;
import cn.com.elrotor.loginutil.api.LoginApi;
import cn.com.elrotor.loginutil.bean.UserBindInfo;
import cn.com.elrotor.loginutil.bean.UserBindPackage;
import cn.com.elrotor.loginutil.model.UserBindModel;
import cn.com.elrotor.mobile.base.activity.BaseSlideBackActivity;
import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils;
import cn.com.elrotor.mobile.base.util.Logcat;
import cn.com.elrotor.mobile.base.widget.FontTextView;
import cn.com.elrotor.mobile.base.widget.MyToast;
import cn.com.elrotor.mobile.base.widget.commondialog.CommonDialog;
import cn.com.elrotor.mobile.common.utils.CommonTools;
import cn.com.elrotor.mobile.network.observerv2.BaseObserver;
import cn.com.elrotor.mobile.wxhn.statistical.Monitor;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.elrotor.xhn.social_sdk_library.ThirdLoginCallback;
import com.elrotor.xhn.social_sdk_library.UmengThirdLogins;

import java.util.Map;

/**
 * 关联第三方登录
 */

public class RelationThirdLoginActivity extends BaseSlideBackActivity implements View.OnClickListener {
    public ImageView leftButton;
    public ImageButton rightButton;
    public FontTextView titleText;
    public ImageView wxIcon;
    public ImageView wbIcon;
    public ImageView qqIcon;
    public TextView wxStatusText;
    public TextView wbStatusText;
    public TextView qqStatusText;
    public RelativeLayout wxLayout;
    public RelativeLayout wbLayout;
    public RelativeLayout qqLayout;

    public UserBindModel bindModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowFlagConfig.setWindowFlags(RelationThirdLoginActivity.this);
        setContentView(R.layout.activity_relation_third_login);
        ImmersedStatusbarUtils.initAfterSetContentViewForActivity(RelationThirdLoginActivity.this, true, false,
                findViewById(R.id.third_login_layout));
        bindModel = new UserBindModel(mContext);
        // init() must run before refreshBindStatus, because refreshBindStatus writes into the
        // status TextViews that init() looks up.
        init();

        // Shows the cached states at once; the server reply requested below overwrites them
        // through userBindObserver.
        refreshBindStatus();
        //请求个人绑定信息
        LoginApi.getOauthBindInfo(new BaseObserver<>(null, userBindObserver));
    }

    /**
     * Looks up the shared title bar views; init() relies on leftButton and rightButton being set
     * here before it uses them.
     */
    public void initTitleBar(String title) {
        leftButton = findViewById(R.id.common_left);
        rightButton = findViewById(R.id.common_right);
        titleText = findViewById(R.id.common_center);
        titleText.setText(title);
    }

    public final void init() {
        initTitleBar("社交账号关联");
        rightButton.setVisibility(View.INVISIBLE);
        leftButton.setOnClickListener(this);

        wxIcon = (ImageView) findViewById(R.id.im_bundle_wx);
        wbIcon = (ImageView) findViewById(R.id.im_bundle_wb);
        qqIcon = (ImageView) findViewById(R.id.im_bundle_qq);
        wxStatusText = (TextView) findViewById(R.id.tv_bundle_wx);
        wbStatusText = (TextView) findViewById(R.id.tv_bundle_wb);
        qqStatusText = (TextView) findViewById(R.id.tv_bundle_qq);
        wxLayout = (RelativeLayout) findViewById(R.id.bundle_wx_layout);
        wxLayout.setOnClickListener(this);
        // Each row is shown only when its R.bool flag is true, so a hidden platform cannot be
        // tapped and takes no layout space.
        wxLayout.setVisibility(getResources().getBoolean(R.bool.isShowWeiXin) ? View.VISIBLE : View.GONE);
        wbLayout = (RelativeLayout) findViewById(R.id.bundle_wb_layout);
        wbLayout.setOnClickListener(this);
        wbLayout.setVisibility(getResources().getBoolean(R.bool.isShowSina) ? View.VISIBLE : View.GONE);
        qqLayout = (RelativeLayout) findViewById(R.id.bundle_qq_layout);
        qqLayout.setOnClickListener(this);
        qqLayout.setVisibility(getResources().getBoolean(R.bool.isShowQQ) ? View.VISIBLE : View.GONE);
    }

    /**
     * 查询绑定状态接口
     */
    public final void checkBind(String openId, String userName, String iconurl, String passport, String userId, String platform) {
        // The login result is kept in a UserBindInfo held by the callback, because binding happens
        // only after the verify reply returns, and possibly only after a confirm dialog.
        UserBindInfo info = new UserBindInfo();
        info.openId = openId;
        info.userName = userName;
        info.iconurl = iconurl;
        info.passport = passport;
        info.userId = userId;
        info.platform = platform;
        // Only openId and passport are sent for the check; the other fields wait for the later
        // bind request.
        LoginApi.verifyOauthBind(openId, passport, new BaseObserver<>(null, new checkBindThirdpartyCallbackInterface(info)));
    }

    /**
     * Receives the platform identity from UmengThirdLogins: success passes it on to checkBind, and
     * failure closes the progress dialog.
     */
    public class thirdLoginCallback implements ThirdLoginCallback {

        @Override
        public void onFailure(String error) {
            // An empty error message still closes the dialog below but shows no toast.
            if (!TextUtils.isEmpty(error)) {
                MyToast.show(error);
            }
            RelationThirdLoginActivity.this.dismissCustomDialog();
        }

        @Override
        public void onSuccess(String openId, String iconurl, String userName, String passPort, String userId, String platform) {
            checkBind(openId, userName, iconurl, passPort, userId, platform);
        }
    }

    /**
     * Handles the result of the bind request made through bindModel, both for a direct bind and
     * after the rebind dialog. On success it reloads bind info so the labels update through
     * userBindObserver.
     */
    public class bindThirdPartyCallbackInterface implements MvvmNetworkObserver<BaseBean> {
        @Override
        public void onSuccess(BaseBean basebean, boolean b) {
            RelationThirdLoginActivity.this.dismissCustomDialog();
            MyToast.show("绑定成功！");

            //请求绑定信息
            LoginApi.getOauthBindInfo(new BaseObserver<>(null, userBindObserver));
        }

        @Override
        public void onFailure(ResponseThrowable responseThrowable) {
            RelationThirdLoginActivity.this.dismissCustomDialog();
            MyToast.show(responseThrowable.getMessage());
        }
    }

    /**
     * Stores the three link states under the keys "qq", "wechat" and "sina", the same keys that
     * refreshBindStatus and onClick read. A package with null data leaves the stored values
     * unchanged.
     */
    public final void saveBindStatus(UserBindPackage bindPackage) {
        if (bindPackage.data == null) {
            return;
        }

        SharedPreferences.Editor preferences = BaseApplication.INSTANCE.getSharedPreferences(SharedPreferencesTools.USER_INFO, Context.MODE_PRIVATE).edit();
        preferences.putString("qq", String.valueOf(bindPackage.data.qq));
        preferences.putString("wechat", String.valueOf(bindPackage.data.wechat));
        preferences.putString("sina", String.valueOf(bindPackage.data.sina));
        // commit() writes synchronously, so the values are stored before the caller goes on to
        // refreshBindStatus.
        preferences.commit();
    }

    /**
     * For each platform, "1" shows linked with a tap-to-unlink hint, "2" shows that a relink is
     * needed, and any other value shows not linked. For example, a stored "wechat" of "0" gives
     * the not-linked label.
     */
    public final void refreshBindStatus() {
        if (SharedPreferencesTools.getUserInfo("wechat").equals("1")) {
            wxStatusText.setText("已绑定，点击解绑");
        } else if (SharedPreferencesTools.getUserInfo("wechat").equals("2")) {
            wxStatusText.setText("需重新绑定");
        } else {
            wxStatusText.setText("未绑定");
        }

        if (SharedPreferencesTools.getUserInfo("sina").equals("1")) {
            wbStatusText.setText("已绑定，点击解绑");
        } else if (SharedPreferencesTools.getUserInfo("sina").equals("2")) {
            wbStatusText.setText("需重新绑定");
        } else {
            wbStatusText.setText("未绑定");
        }

        if (SharedPreferencesTools.getUserInfo("qq").equals("1")) {
            qqStatusText.setText("已绑定，点击解绑");
        } else if (SharedPreferencesTools.getUserInfo("qq").equals("2")) {
            qqStatusText.setText("需重新绑定");
        } else {
            qqStatusText.setText("未绑定");
        }

    }

    /**
     * One shared handler for every bind-info fetch: on open, after a bind and after an unbind. It
     * closes the custom dialog, caches the reply and then redraws the labels from the cache.
     */
    public MvvmNetworkObserver userBindObserver = new MvvmNetworkObserver<UserBindPackage>() {

        @Override
        public void onSuccess(UserBindPackage bindPackage, boolean b) {
            RelationThirdLoginActivity.this.dismissCustomDialog();
            /**存储绑定状态到本地SP*/
            saveBindStatus(bindPackage);
            refreshBindStatus();
        }

        @Override
        public void onFailure(ResponseThrowable responseThrowable) {
            RelationThirdLoginActivity.this.dismissCustomDialog();
            MyToast.show(responseThrowable.getMessage());
        }
    };

    /**
     * On success it closes the loading shown through LoginUtil rather than the custom dialog,
     * toasts the server message and refetches bind info.
     */
    public MvvmNetworkObserver unbindObserver = new MvvmNetworkObserver<BaseBean>() {

        @Override
        public void onSuccess(BaseBean baseBean, boolean b) {
            LoginUtil.dismissLoading();
            MyToast.show(baseBean.message);
            LoginApi.getOauthBindInfo(new BaseObserver<>(null, userBindObserver));
        }

        @Override
        public void onFailure(ResponseThrowable responseThrowable) {
            LoginUtil.dismissLoading();
            MyToast.show(responseThrowable.getMessage());
        }
    };

    /**
     * Decides from the verify reply whether to bind straight away or to ask the user first.
     */
    public class checkBindThirdpartyCallbackInterface implements MvvmNetworkObserver<UserBindPackage> {
        public UserBindInfo bindInfo;

        public checkBindThirdpartyCallbackInterface(UserBindInfo bindInfo) {
            this.bindInfo = bindInfo;
        }

        @Override
        public void onSuccess(UserBindPackage bindPackage, boolean b) {
            // A null package, null data or any isBind other than 1 leads to an immediate bind. An
            // isBind of 1 shows the server message in a confirm dialog and binds only if the user
            // continues.
            if (bindPackage == null || bindPackage.data == null || bindPackage.data.getIsBind() != 1) {
                //发出绑定请求
                bindModel.bindThirdParty(bindInfo.getUserId()
                        , bindInfo.getUserName()
                        , bindInfo.getIconurl()
                        , bindInfo.getPassport()
                        , bindInfo.getOpenId()
                        , bindInfo.getPlatform(), new bindThirdPartyCallbackInterface());
                return;
            }

            showRebindDialog(bindPackage.message, bindInfo);
        }

        @Override
        public void onFailure(ResponseThrowable responseThrowable) {
            RelationThirdLoginActivity.this.dismissCustomDialog();
            // Error code 1000 is handled like an isBind of 1, so the user may still go on to bind
            // through the dialog; any other error is only toasted.
            if (responseThrowable.code == 1000) {
                showRebindDialog(responseThrowable.getMessage(), bindInfo);
            } else {
                MyToast.show(responseThrowable.getMessage());
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // UMShareAPI needs the activity result to deliver the authorization outcome to
        // umAuthListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // Each platform row reads its stored state. "1" asks to unlink and passes that row's
        // platform code. Any other value, including "2", starts a new authorization and logs a
        // personal_update_bind event with the user id and platform.
        if (v.getId() == R.id.common_left) {
            finish();
        } else if (v.getId() == R.id.bundle_wx_layout) {
            if (SharedPreferencesTools.getUserInfo("wechat").equals("1")) {
                showUnbindConfirm("是否确定解绑微信？", "3");
                // Returning here means afterViewClick below runs only for the back button, the
                // authorization paths and unmatched views.
                return;
            } else {
                LoginUtil.loginWithUmeng(RelationThirdLoginActivity.this, SHARE_MEDIA.WEIXIN, new umAuthListener());
                Monitor.getInstance().onEvent("personal_update_bind", Monitor.toEventParams(new Pair<>("user_id", SharedPreferencesTools.getUserInfo("uid")), new Pair<>("bind_type", "wechat")));
            }
        } else if (v.getId() == R.id.bundle_qq_layout) {
            if (SharedPreferencesTools.getUserInfo("qq").equals("1")) {
                showUnbindConfirm("是否确定解绑QQ？", "2");
                return;
            } else {
                LoginUtil.loginWithUmeng(RelationThirdLoginActivity.this, SHARE_MEDIA.QQ, new umAuthListener());
                Monitor.getInstance().onEvent("personal_update_bind", Monitor.toEventParams(new Pair<>("user_id", SharedPreferencesTools.getUserInfo("uid")), new Pair<>("bind_type", "qq")));
            }
        } else if (v.getId() == R.id.bundle_wb_layout) {
            if (SharedPreferencesTools.getUserInfo("sina").equals("1")) {
                showUnbindConfirm("是否确定解绑微博？", "4");
                return;
            } else {
                LoginUtil.loginWithUmeng(RelationThirdLoginActivity.this, SHARE_MEDIA.SINA, new umAuthListener());
                Monitor.getInstance().onEvent("personal_update_bind", Monitor.toEventParams(new Pair<>("user_id", SharedPreferencesTools.getUserInfo("uid")), new Pair<>("bind_type", "weibo")));
            }
        }

        CommonTools.afterViewClick(v);
    }

    /**
     * Only onComplete carries the flow on, running UmengThirdLogins.loginWithPlatform to get the
     * identity that reaches checkBind. Cancel does nothing, and errors are logged and toasted.
     */
    public class umAuthListener implements UMAuthListener {

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            Logcat.I(map.toString());
            UmengThirdLogins.loginWithPlatform(RelationThirdLoginActivity.this,
                    share_media,
                    new thirdLoginCallback());
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            Logcat.I(throwable.toString());
            MyToast.show(throwable.toString());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LoginUtil.release();
    }

    /**
     * Sends the same bind request as the direct path in checkBindThirdpartyCallbackInterface; it
     * runs when the user confirms the rebind dialog.
     */
    private void bindWithInfo(UserBindInfo bindInfo) {
        bindModel.bindThirdParty(bindInfo.getUserId()
                , bindInfo.getUserName()
                , bindInfo.getIconurl()
                , bindInfo.getPassport()
                , bindInfo.getOpenId()
                , bindInfo.getPlatform()
                , new bindThirdPartyCallbackInterface());
    }

    /**
     * 显示可重新绑定确认弹框
     */
    public final void showRebindDialog(String message, UserBindInfo bindInfo) {
        // Only the continue button runs bindWithInfo, using the UserBindInfo captured from the
        // verify step.
        CommonDialog.Companion.showConfirmDialog(mContext, message, "取消", "继续", () -> bindWithInfo(bindInfo)
        );
    }

    // 第三方平台解绑
    private void unbindThirdParty(String platForm) {
        // Unlinking is handed to LoginUtil with the platform code chosen in onClick: "3", "2" or
        // "4" for the WEIXIN, QQ and SINA rows.
        LoginUtil.bindThirdLoginRelation(RelationThirdLoginActivity.this, platForm);
    }

    public final void showUnbindConfirm(String message, String platForm) {
        CommonDialog.Companion.showConfirmDialog(mContext, message, "取消", "继续", () -> unbindThirdParty(platForm)
        );
    }
}
