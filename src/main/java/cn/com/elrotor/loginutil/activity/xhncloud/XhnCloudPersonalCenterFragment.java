/*
 * Shows the personal-center screen: it inflates the layout once, wires the entry rows to this
 * fragment's single click handler, and switches the header between logged-in and logged-out looks
 * based on stored user info. refreshLoginState is the central redraw, and it also redraws points
 * and today's sign state. It runs from initViews, from onResume, from onActivityCreated in
 * activity mode, from the user-info network callbacks and from bus events for login and info
 * updates. onResume also asks the server for user info, and error code 20001 from that request
 * clears the stored session and broadcasts a logout. The view fields filled by initViews are
 * shared by every method, and cachedPhotoUrl remembers the avatar already requested.
 */
package cn.com.elrotor.loginutil.activity.xhncloud;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.Nullable;

import cn.com.elrotor.composebase.autoservice.VocServiceLoader;
import cn.com.elrotor.composebase.foreground.ForegroundManager;
import cn.com.elrotor.composebase.mvvm.model.MvvmNetworkObserver;
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable;
import cn.com.elrotor.composebase.rxbus.RxBus;
import cn.com.elrotor.composebase.rxbus.Subscribe;
import cn.com.elrotor.loginutil.LoginUtil;
import cn.com.elrotor.loginutil.R;
import cn.com.elrotor.loginutil.activity.LoginActivity;
import cn.com.elrotor.loginutil.activity.UserManagementActivity;
import cn.com.elrotor.loginutil.api.LoginApi;
import cn.com.elrotor.loginutil.bean.UserInfoPackage;
import cn.com.elrotor.loginutil.setting.NewSettingActivity;
import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.base.fragment.BaseFragment;
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils;
import cn.com.elrotor.mobile.base.widget.MyToast;
import cn.com.elrotor.mobile.common.appinfo.AppInfoManager;
import cn.com.elrotor.mobile.common.basicdata.appconfig.AppConfigInstance;
import cn.com.elrotor.mobile.common.basicdata.usergrow.pointsinfo.PointsInfoUpdateEvent;
import cn.com.elrotor.mobile.common.basicdata.usergrow.pointsinfo.UserPointsInfo;
import cn.com.elrotor.mobile.common.basicdata.usergrow.todaysign.TodaySign;
import cn.com.elrotor.mobile.common.basicdata.usergrow.todaysign.TodaySignUpdateEvent;
import cn.com.elrotor.mobile.common.router.loginutil.ILoginService;
import cn.com.elrotor.mobile.common.router.loginutil.UpdateInfoEvent;
import cn.com.elrotor.mobile.common.router.newslist.INewsListFragmentService;
import cn.com.elrotor.mobile.common.rxbusevent.LoginEvent;
import cn.com.elrotor.mobile.common.spi.SPIInstance;
import cn.com.elrotor.mobile.common.tuiguang.TuiGuangManager;
import cn.com.elrotor.mobile.common.utils.CircleTransform;
import cn.com.elrotor.mobile.common.utils.CommonTools;
import cn.com.elrotor.mobile.network.observerv2.BaseObserver;
import cn.com.elrotor.mobile.wxhn.statistical.Monitor;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

/**
 * 个人中心，包括登录信息页面，以及不同功能页的入口
 */
public class XhnCloudPersonalCenterFragment extends BaseFragment implements View.OnClickListener {

    /**
     * 推广大使点击布局
     */
    public RelativeLayout promoteLayout;

    public RelativeLayout pushListLayout;
    /**
     * Opened from the private "push" preferences file in onCreateView, the first time the view is
     * built.
     */
    public SharedPreferences pushPreferences;
    public String nickname;
    /**
     * Loaded from the "isPush" key in onCreateView and defaults to true when the key is absent.
     */
    public boolean isPushEnabled = true;
    /**
     * Set from the "isAct" argument. When true, the back button is shown and the status bar is set
     * up in onActivityCreated; when false, the back button is hidden.
     */
    public boolean isActivityMode = false;
    public TextView usernameText;
    public ImageView headImage;
    public Button loginButton;
    public String userId;
    public LinearLayout pushListUnderline;
    public LinearLayout changeInfoUnderline;
    public RelativeLayout changeInfoLayout;
    public TextView jifenText;
    public LinearLayout jifenLayout;
    public RelativeLayout pointsLayout;
    public RelativeLayout favoriteLayout;
    public RelativeLayout shortVideoLayout;
    public ImageView topLeftButton;
    public TuiGuangManager tuiGuangManager;
    public RelativeLayout myCommentLayout;
    public RelativeLayout myBaoliaoLayout;
    public RelativeLayout feedbackLayout;
    public RelativeLayout userAgreementLayout;

    public RelativeLayout privacyLayout;
    public RelativeLayout aboutLayout;
    public ViewFlipper signFlipper;
    /**
     * The avatar URL last handed to Glide. refreshLoginState compares against it so an unchanged
     * URL is not loaded again on every redraw, and the logged-out branch resets it.
     */
    public String cachedPhotoUrl = "";
    /**
     * Resolved once, when the field is initialised, through the service loader. The comment and
     * tip-off entries use it to send logged-out users to the login screen.
     */
    public ILoginService loginService = VocServiceLoader.load(ILoginService.class);

    /**
     * 信息更新后刷新个人中心页面
     */
    @Subscribe
    public void onUpdateInfoEvent(UpdateInfoEvent event) {
        // Only an event flagged as updated triggers a redraw; the session-expiry path in
        // userInfoObserver posts one flagged true.
        if (event.isUpdated()) {
            refreshLoginState();
        }
    }

    /**
     * Looks up views from contentView, makes this fragment their click listener, and shows or
     * hides feature rows from app info and config flags. It ends by drawing the header from the
     * stored login state. onCreateView calls it only when it first inflates contentView.
     */
    public final void initViews() {
        if (contentView != null) {
            // 顶部返回键
            topLeftButton = (ImageView) contentView.findViewById(R.id.top_left_btn);
            if (topLeftButton != null) {

                // In embedded mode the button becomes INVISIBLE, so it keeps its space in the bar.
                // In activity mode a click on it finishes the host activity.
                if (!isActivityMode) {
                    topLeftButton.setVisibility(View.INVISIBLE);
                } else {
                    topLeftButton.setOnClickListener(this);
                    topLeftButton.setImageResource(R.mipmap.icon_back_white);
                }
            }
            // 登录项
            contentView.findViewById(R.id.login_text).setOnClickListener(this);
            // 修改个人信息
            changeInfoLayout = (RelativeLayout) contentView.findViewById(R.id.change_info_layout);
            if (changeInfoLayout != null) {
                changeInfoLayout.setOnClickListener(this);
            }
            changeInfoUnderline = (LinearLayout) contentView.findViewById(R.id.change_info_underline);
            pushListUnderline = (LinearLayout) contentView.findViewById(R.id.my_pushlist_underline);
            // 意见反馈
            feedbackLayout = (RelativeLayout) contentView.findViewById(R.id.feedback_layout);
            if (feedbackLayout != null) {
                feedbackLayout.setOnClickListener(this);
            }

            // 隐私政策
            privacyLayout = (RelativeLayout) contentView.findViewById(R.id.privacy_layout);
            if (privacyLayout != null) {
                privacyLayout.setOnClickListener(this);
            }
            userAgreementLayout = (RelativeLayout) contentView.findViewById(R.id.user_agreement_layout);
            if (userAgreementLayout != null) {
                userAgreementLayout.setOnClickListener(this);
            }
            // 推广大使
            promoteLayout = contentView.findViewById(R.id.tuiguangdashi_layout);
            // The promote row is visible and clickable only when app info exists and isPromote()
            // returns 1. Any other value, or missing app info, hides it.
            if (AppInfoManager.INSTANCE.appInfo != null) {
                if (AppInfoManager.INSTANCE.appInfo.isPromote() == 1) {
                    if (promoteLayout != null) {
                        promoteLayout.setVisibility(View.VISIBLE);
                        promoteLayout.setOnClickListener(this);
                    }
                } else {
                    promoteLayout.setVisibility(View.GONE);
                }
            } else {
                promoteLayout.setVisibility(View.GONE);
            }

            // 我的积分
            pointsLayout = (RelativeLayout) contentView.findViewById(R.id.jifen_layout);
            // Same rule for the points row, using isPoints() == 1. A click then opens the URL from
            // getPointsUrl().
            if (AppInfoManager.INSTANCE.appInfo != null) {
                if (AppInfoManager.INSTANCE.appInfo.isPoints() == 1) {
                    if (pointsLayout != null) {
                        pointsLayout.setVisibility(View.VISIBLE);
                        pointsLayout.setOnClickListener(this);
                    }
                } else {
                    pointsLayout.setVisibility(View.GONE);
                }
            } else {
                pointsLayout.setVisibility(View.GONE);
            }

            // 我的收藏
            favoriteLayout = (RelativeLayout) contentView.findViewById(R.id.shoucang_layout);
            if (favoriteLayout != null) {
                favoriteLayout.setOnClickListener(this);
            }
            // 设置
            contentView.findViewById(R.id.setting_layout).setOnClickListener(this);

            // 我的评论
            myCommentLayout = (RelativeLayout) contentView.findViewById(R.id.my_comment_layout);
            if (myCommentLayout != null) {
                myCommentLayout.setOnClickListener(this);
            }
            // 我的爆料
            myBaoliaoLayout = (RelativeLayout) contentView.findViewById(R.id.my_baoliao_layout);
            if (myBaoliaoLayout != null) {
                myBaoliaoLayout.setOnClickListener(this);
            }

            // 关于我们
            aboutLayout = (RelativeLayout) contentView.findViewById(R.id.about_newhn);
            if (aboutLayout != null) {
                aboutLayout.setOnClickListener(this);
            }

            // 消息推送
            pushListLayout = (RelativeLayout) contentView.findViewById(R.id.my_pushlist_layout);
            pushListLayout.setOnClickListener(this);
            // 个人作品集
            if (!BaseApplication.INSTANCE.getResources().getBoolean(R.bool.isBenShiPin)) {
                if (AppConfigInstance.INSTANCE.getShortVideoList() != null && AppConfigInstance.INSTANCE.getShortVideoList().size() > 0) {
                    shortVideoLayout = (RelativeLayout) contentView.findViewById(R.id.duanshipin_layout);
                    shortVideoLayout.setVisibility(View.VISIBLE);
                    shortVideoLayout.setOnClickListener(this);
                }
            }

            // 用户名
            usernameText = (TextView) contentView.findViewById(R.id.pc_username);
            // 头像
            headImage = (ImageView) contentView.findViewById(R.id.center_head_img);
            if (headImage != null) {
                headImage.setOnClickListener(this);
            }
            jifenText = (TextView) contentView.findViewById(R.id.my_jifen_tv);
            jifenLayout = (LinearLayout) contentView.findViewById(R.id.my_jifen_layout);
            if (jifenLayout != null) {
                jifenLayout.setOnClickListener(this);
            }
            //签到
            signFlipper = (ViewFlipper) contentView.findViewById(R.id.vf_sign_btn);
            if (signFlipper != null) {
                signFlipper.setOnClickListener(this);//点击去签到
            }
            // The sign flipper is only ever made visible here, never hidden, so when the feature
            // flag is false the layout's default visibility applies.
            if (AppInfoManager.INSTANCE.getTodaySignEnabled().getValue()) {
                signFlipper.setVisibility(View.VISIBLE);
            }
            refreshLoginState();
        }
    }

    /**
     * Any negative value hides the points badge; for example -1 hides it while 0 shows "0".
     * Appending "" turns the number into a String, because TextView.setText(int) would treat an
     * int as a string resource id.
     */
    public void refreshPoints() {
        if (UserPointsInfo.INSTANCE.getValidPoints() > -1) {
            jifenText.setText(UserPointsInfo.INSTANCE.getValidPoints() + "");
            jifenLayout.setVisibility(View.VISIBLE);
        } else {
            jifenLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Child 1 of the flipper is shown once today's sign-in is done and child 0 before that, so the
     * order of the flipper's children in the layout matters. This relies on initViews having found
     * the flipper.
     */
    public void refreshTodaySign() {
        if (TodaySign.INSTANCE.getTodaySignState().getValue()) {
            signFlipper.setDisplayedChild(1);
        } else {
            signFlipper.setDisplayedChild(0);
        }
    }

    /**
     * Does nothing while getContext() is null, that is, before the fragment is attached. When
     * logged in, the login text shows the stored nickname, the arrow hides and the change-info row
     * and underlines appear. When logged out, the username and avatar are reset, the login prompt
     * and arrow return, and those rows are hidden.
     */
    public void refreshLoginState() {
        if (getContext() != null) {
            if (SharedPreferencesTools.isLogin()) {
                String photoUrl = SharedPreferencesTools.getUserInfo("photo");
                ((TextView) contentView.findViewById(R.id.login_text)).setText(SharedPreferencesTools.getUserInfo("nickname"));
                // The request uses a default personal icon as placeholder and on error, and crops
                // the avatar to a circle. The URL is cached once the request is issued, so a
                // failed load is not retried until the stored URL changes.
                if (headImage != null && !TextUtils.equals(cachedPhotoUrl, photoUrl)) {
                    RequestOptions options = new RequestOptions()
                            .placeholder(R.mipmap.icon_personal)
                            .error(R.mipmap.icon_personal)
                            .transform(new CircleTransform(getContext()));
                    Glide.with(getContext()).load(photoUrl).apply(options).into(headImage);
                    cachedPhotoUrl = photoUrl;
                }

                contentView.findViewById(R.id.login_arrow).setVisibility(View.GONE);
                if (pushListUnderline != null) {
                    pushListUnderline.setVisibility(View.VISIBLE);
                }
                if (changeInfoLayout != null) {
                    changeInfoLayout.setVisibility(View.VISIBLE);
                }
                if (changeInfoUnderline != null) {
                    changeInfoUnderline.setVisibility(View.VISIBLE);
                }
            } else {
                // Resetting the cache here means that after the next login the stored photo URL is
                // compared against an empty value instead of the old user's URL.
                cachedPhotoUrl = "";
                // 隐藏用户名、重置头像
                if (usernameText != null) {
                    usernameText.setText("");
                    usernameText.setVisibility(View.GONE);
                }
                if (headImage != null) {
                    headImage.setImageResource(R.mipmap.icon_personal);
                }
                ((TextView) contentView.findViewById(R.id.login_text)).setText(R.string.pc_login_register_text);
                contentView.findViewById(R.id.login_arrow).setVisibility(View.VISIBLE);
                if (loginButton != null) {
                    loginButton.setVisibility(View.VISIBLE);
                }
                if (changeInfoLayout != null) {
                    changeInfoLayout.setVisibility(View.GONE);
                }
                if (changeInfoUnderline != null) {
                    changeInfoUnderline.setVisibility(View.GONE);
                }
                if (pushListUnderline != null) {
                    pushListUnderline.setVisibility(View.GONE);
                }
            }

            // Points and sign state are redrawn in both branches, so they stay in step every time
            // the header is redrawn.
            refreshPoints();
            refreshTodaySign();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (contentView != null) {
            // The status bar setup receives top_bar only when this fragment fills its own
            // activity. The header is then redrawn now that the activity exists.
            if (isActivityMode) {
                ImmersedStatusbarUtils.initAfterSetContentViewForActivity(getActivity(), true, false, contentView.findViewById(R.id.top_bar));
                refreshLoginState();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id. Whichever branch runs, and even when no id matches,
        // CommonTools.afterViewClick runs at the end.
        int vId = v.getId();
        if (vId == R.id.top_left_btn) {// 顶部返回键
            getActivity().finish();

        } else if (vId == R.id.setting_layout) {// 设置
            startActivity(new Intent(getActivity(), NewSettingActivity.class));
            Monitor.getInstance().onEvent("personal_setting");
        } else if (vId == R.id.center_head_img || vId == R.id.login_text) {// 跳转到个人中心
            // 区分是否登录
            if (SharedPreferencesTools.isLogin()) {// 已登录
                // Logged-in users open user management with request code 10003 and logged-out
                // users open login with 10010. Both requests pass isCallBack as true.
                Intent userInfoIntent = new Intent(getActivity(), UserManagementActivity.class);
                userInfoIntent.putExtra("isCallBack", true);
                startActivityForResult(userInfoIntent, 10003);
                // The analytics event carries the stored uid as its user_id parameter.
                Monitor.getInstance().onEvent("personal_user",Monitor.toEventParams(new Pair<>("user_id",SharedPreferencesTools.getUserInfo("uid"))));
            } else {// 未登录
                Intent verifyCodeLoginIntent = new Intent(getActivity(), LoginActivity.class);
                verifyCodeLoginIntent.putExtra("isCallBack", true);
                startActivityForResult(verifyCodeLoginIntent, 10010);
            }
        } else if (vId == R.id.change_info_layout) {
            Intent userInfoIntent = new Intent(getActivity(), UserManagementActivity.class);
            userInfoIntent.putExtra("isCallBack", true);
            startActivityForResult(userInfoIntent, 10003);
        } else if (vId == R.id.duanshipin_layout) {// 个人作品集
            SPIInstance.getShortVideoService().startPersonalWorks("个人作品集", true, null, null);
        } else if (vId == R.id.shoucang_layout) {// 我的收藏
            VocServiceLoader.load(INewsListFragmentService.class).startMyFavorite();
        } else if (vId == R.id.my_comment_layout) {// 我的评论
            // My comments needs a session. Without one, a toast is shown and the login service
            // opens login; otherwise the comment list opens on the current foreground activity.
            if (!SharedPreferencesTools.isLogin()) {
                MyToast.show(BaseApplication.INSTANCE, "您还未登录,请先登录");
                loginService.gotoLogin(getContext());
            } else {
                SPIInstance.getCommentService().startMyComment(ForegroundManager.getInstance().getCurrentActivity());
            }
        } else if (vId == R.id.my_baoliao_layout) {// 我的爆料
            if (!SharedPreferencesTools.isLogin()) {
                MyToast.show(BaseApplication.INSTANCE, "您还未登录,请先登录");
                loginService.gotoLogin(getContext());
            } else {
                // The isBenShiPin flag chooses between the short video service's tip-off list and
                // the government complaint list. The complaint list gets two tabs, and the first
                // tab's title matches the page title.
                if (getResources().getBoolean(R.bool.isBenShiPin)) {
                    SPIInstance.getShortVideoService().startMyBaoliao();
                } else {

                    ArrayList<String> tabs = new ArrayList<>();
                    tabs.add("我的投诉");
                    tabs.add("政务评论");

                    SPIInstance.getZhengWuService().startMyComplaint(true, "", "", "", "", true, "我的投诉", tabs, "");
                }
            }
        } else if (vId == R.id.my_pushlist_layout) {// 消息推送
            SPIInstance.getNewsService().openPushList("");
        } else if (vId == R.id.feedback_layout) {// 意见反馈跳H5
            SPIInstance.getUmengService().openWebPage(BaseApplication.INSTANCE, "https://h5.example/feedback/", "意见反馈");
        } else if (vId == R.id.privacy_layout) {// 隐私政策
            // The privacy policy and user agreement addresses are built by appending the appid
            // string resource to the base string resource.
            SPIInstance.getUmengService().openWebPage(BaseApplication.INSTANCE, BaseApplication.INSTANCE.getResources().getString(R.string.xhncloud_privacy_policy) + getResources().getString(R.string.appid), "隐私政策");
        } else if (vId == R.id.user_agreement_layout) {// 用户协议
            SPIInstance.getUmengService().openWebPage(BaseApplication.INSTANCE, BaseApplication.INSTANCE.getResources().getString(R.string.xhncloud_user_agreement) + getResources().getString(R.string.appid), "用户协议");
        } else if (vId == R.id.tuiguangdashi_layout) {// 推广大使
            // The promote and points entries open URLs taken straight from the current app info.
            String url = AppInfoManager.INSTANCE.appInfo.getPromoteUrl();
            SPIInstance.getUmengService().openWebPage(BaseApplication.INSTANCE, url);
        } else if (vId == R.id.jifen_layout) {// 我的积分
            String url = AppInfoManager.INSTANCE.appInfo.getPointsUrl();
            SPIInstance.getUmengService().openWebPage(BaseApplication.INSTANCE, url);
        } else if (vId == R.id.about_newhn) {// 关于我们
            Monitor.getInstance().onEvent("activity_about");
            SPIInstance.getUmengService().openWebPage(BaseApplication.INSTANCE, getString(R.string.xhncloud_about_url) + getResources().getString(R.string.appid), "关于我们");
        }else if (vId == R.id.vf_sign_btn) {// 去签到
            //跳转积分商城
            if (AppInfoManager.INSTANCE.appInfo != null && !TextUtils.isEmpty(AppInfoManager.INSTANCE.appInfo.getPointsUrl())) {
                // Signing in opens a page only when app info has a non-empty points URL. For the
                // app id "74" a fixed shop page is opened instead of that URL.
                if(BaseApplication.INSTANCE.getAppId().equals("74")) {
                    SPIInstance.getUmengService().openWebPage(BaseApplication.INSTANCE, "https://usergrow.example/points/web/pages/shop/index");
                }else{
                    SPIInstance.getUmengService().openWebPage(BaseApplication.INSTANCE, AppInfoManager.INSTANCE.appInfo.getPointsUrl());
                }
            }
        } else if (vId == R.id.my_jifen_layout) {// 跳转积分商城
            // Tapping the points badge opens the points URL under the same non-empty check as the
            // sign flipper.
            if (AppInfoManager.INSTANCE.appInfo != null && !TextUtils.isEmpty(AppInfoManager.INSTANCE.appInfo.getPointsUrl())) {
                SPIInstance.getUmengService().openWebPage(BaseApplication.INSTANCE, AppInfoManager.INSTANCE.appInfo.getPointsUrl());
            }
        }
        CommonTools.afterViewClick(v);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The nickname is re-read on every call, even when an existing view is reused.
        nickname = SharedPreferencesTools.getUserInfo("nickname");
        // contentView is kept across view recreation, so the layout is inflated, initViews runs
        // and bus handlers are bound only once per fragment instance.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.xhncloud_personal_center_fragment, container, false);
            pushPreferences = getActivity().getSharedPreferences("push", Context.MODE_PRIVATE);
            isPushEnabled = pushPreferences.getBoolean("isPush", true);
            SharedPreferencesTools.getCommonDataString("tg_appinfo", "");
            // getArguments() must not be null here, so the fragment has to be created with an
            // arguments bundle.
            isActivityMode = getArguments().getBoolean("isAct", false);
            initViews();
            // Bus binding happens after initViews because the @Subscribe handlers call refresh
            // methods that use the view fields.
            bindRxBus();
        }
        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LoginUtil.release();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 拉取个人信息
        LoginApi.getUserInfo(new BaseObserver<>(null, userInfoObserver));
        refreshLoginState();
    }

    @Subscribe
    public void onPointsInfoUpdate(PointsInfoUpdateEvent event){
        refreshPoints();
    }

    @Subscribe
    public void onTodaySignUpdate(TodaySignUpdateEvent event){
        refreshTodaySign();
    }

    @Subscribe
    public void onLoginEvent(LoginEvent event){
        refreshLoginState();
    }

    /**
     * 用户信息观察者
     */
    public MvvmNetworkObserver userInfoObserver = new MvvmNetworkObserver<UserInfoPackage>() {
        @Override
        public void onSuccess(UserInfoPackage userInfo, boolean isFromCache) {
            refreshLoginState();
            dismissCustomDialog();
        }

        @Override
        public void onFailure(ResponseThrowable responseThrowable) {
            // The stored user info is cleared before the events are posted, so subscribers,
            // including this fragment's onLoginEvent and onUpdateInfoEvent, already read a
            // logged-out state when they redraw.
            if (responseThrowable.code == 20001) {
                SharedPreferencesTools.clearUserInfo(getContext());
                LoginUtil.logout(getActivity());
                RxBus.getDefault().post(new LoginEvent(false));
                RxBus.getDefault().post(new UpdateInfoEvent(true));
                MyToast.show(getContext(), "登陆状态失效，请重新登陆");
                refreshLoginState();
            }
            dismissCustomDialog();
        }
    };



}
