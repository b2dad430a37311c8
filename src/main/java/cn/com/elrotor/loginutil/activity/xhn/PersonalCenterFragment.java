/*
 * Drives a personal-center screen: a header whose login ViewFlipper shows child 0 when logged out
 * and child 1 when logged in, a points row, a set of shortcut layouts, and two four-column grids
 * of link items. Grid items come from a bundled JSON string resource and from PersonalCenterModel
 * through sectionListener. In both cases section 0 fills functionAdapter and section 1 fills
 * serviceAdapter, and every item carries an openUrlClick for its URL. Header state is read from
 * SharedPreferencesTools by updateLoginState, which runs from onActivityCreated, from the
 * user-info request issued in onResume, and from login and update bus events. onCreateView must
 * run init before any of these paths, because updateLoginState dereferences views that only init
 * looks up.
 */
package cn.com.elrotor.loginutil.activity.xhn;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.elrotor.composebase.autoservice.VocServiceLoader;
import cn.com.elrotor.composebase.beans.BaseBean;
import cn.com.elrotor.composebase.foreground.ForegroundManager;
import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener;
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel;
import cn.com.elrotor.composebase.mvvm.model.MvvmNetworkObserver;
import cn.com.elrotor.composebase.mvvm.model.PagingResult;
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable;
import cn.com.elrotor.composebase.rxbus.Subscribe;
import cn.com.elrotor.composebase.utils.GsonUtils;
import cn.com.elrotor.loginutil.LoginUtil;
import cn.com.elrotor.loginutil.R;
import cn.com.elrotor.loginutil.activity.LoginActivity;
import cn.com.elrotor.loginutil.activity.SettingFontSizeActivity;
import cn.com.elrotor.loginutil.activity.UserManagementActivity;
import cn.com.elrotor.loginutil.activity.xhn.views.FunctionView;
import cn.com.elrotor.loginutil.activity.xhn.views.models.FunctionModel;
import cn.com.elrotor.loginutil.api.LoginApi;
import cn.com.elrotor.loginutil.bean.SectionBean;
import cn.com.elrotor.loginutil.bean.SectionData;
import cn.com.elrotor.loginutil.bean.SectionItemData;
import cn.com.elrotor.loginutil.bean.UserInfoPackage;
import cn.com.elrotor.loginutil.model.PersonalCenterModel;
import cn.com.elrotor.loginutil.setting.NewSettingActivity;
import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.base.autoservice.IXinHuNanHaoService;
import cn.com.elrotor.mobile.base.fragment.BaseFragment;
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.base.recyclerview.BaseViewHolder;
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils;
import cn.com.elrotor.mobile.base.util.Tools;
import cn.com.elrotor.mobile.base.widget.MyToast;
import cn.com.elrotor.mobile.common.appinfo.AppInfoManager;
import cn.com.elrotor.mobile.common.basicdata.usergrow.pointconfig.AppPointsInfo;
import cn.com.elrotor.mobile.common.basicdata.usergrow.pointsinfo.PointsInfoUpdateEvent;
import cn.com.elrotor.mobile.common.basicdata.usergrow.pointsinfo.UserPointsInfo;
import cn.com.elrotor.mobile.common.basicdata.usergrow.todaysign.TodaySign;
import cn.com.elrotor.mobile.common.basicdata.usergrow.todaysign.TodaySignUpdateEvent;
import cn.com.elrotor.mobile.common.permission.DeclarationPermissionManager;
import cn.com.elrotor.mobile.common.router.loginutil.ILoginService;
import cn.com.elrotor.mobile.common.router.loginutil.UpdateInfoEvent;
import cn.com.elrotor.mobile.common.router.newslist.INewsListFragmentService;
import cn.com.elrotor.mobile.common.router.scan.IScanService;
import cn.com.elrotor.mobile.common.router.xhnmessage.IMessageService;
import cn.com.elrotor.mobile.common.rxbusevent.LoginEvent;
import cn.com.elrotor.mobile.common.rxbusevent.WordSizeEvent;
import cn.com.elrotor.mobile.common.rxbusevent.message.MessageRefreshEvent;
import cn.com.elrotor.mobile.common.spi.SPIInstance;
import cn.com.elrotor.mobile.common.utils.CircleTransform;
import cn.com.elrotor.mobile.common.utils.CommonTools;
import cn.com.elrotor.mobile.common.views.ScrollDisabledRecyclerView;
import cn.com.elrotor.mobile.network.observerv2.BaseObserver;
import cn.com.elrotor.mobile.wxhn.statistical.Monitor;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.github.penfeizhou.animation.apng.APNGDrawable;
import com.github.penfeizhou.animation.loader.AssetStreamLoader;

import java.util.ArrayList;
import java.util.List;

public class PersonalCenterFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Request code passed to startActivityForResult whenever a login-gated control (head image,
     * username, login tip, register button, user management, focus) is tapped while logged out.
     */
    public static final int REQUEST_CODE_LOGIN = 10010;
    public static final int REQUEST_CODE_SECONDARY = 10003;
    public ImageView commonUserHeadView;
    public TextView titleView;
    /**
     * Taken from the "isAct" argument in onCreateView. When true, init turns commonUserHeadView
     * into a back arrow whose click finishes the host activity; when false that view is made
     * invisible.
     */
    public boolean showBackArrow = false;

    public ImageView topRightButton,  topArRightButton,topSecondRightButton;  //右侧按钮
    public ViewFlipper loginFlipper;  //登录界面
    public TextView loginRegisterButton;  //登录注册
    public TextView usernameView;   //用户姓名
    public TextView loginTipView;  //登录提示
    public ImageView centerHeadImage, pointsTaskImage;    //头像界面,签到按钮点击
    public LinearLayout pointsLayout, collectionLayout,
            myMessageLayout, commentLayout, focusLayout;   //积分,收藏,消息,评论，关注
    public TextView pointsView;  //显示积分
    public String nickname, userPhotoUrl;
    public TextView messageNumView;
    public TextView messageRedDotView;
    /**
     * Services are resolved once, when the fragment is constructed. Only messageService is
     * null-checked before use in this class.
     */
    public ILoginService loginService = VocServiceLoader.load(ILoginService.class);
    public IMessageService messageService = VocServiceLoader.load(IMessageService.class);
    public IScanService scanService = VocServiceLoader.load(IScanService.class);
    public ScrollDisabledRecyclerView functionRecyclerView, serviceRecyclerView;
    public SharedPreferences.Editor editor;
    public ViewFlipper signFlipper;
    public PersonalCenterModel model;
    /**
     * Both adapters start with an empty list so initRecyclerViews can attach them before any
     * section data exists. Later loads swap items into these same instances rather than creating
     * new adapters, so the grids never need a new adapter reference.
     */
    public ServiceRecyclerAdapter functionAdapter = new ServiceRecyclerAdapter(buildFunctionModels(new ArrayList<>()));
    public ServiceRecyclerAdapter serviceAdapter = new ServiceRecyclerAdapter(buildServiceModels(new ArrayList<>()));

    /**
     * Receives the result of the LoginApi.getUserInfo call made in onResume. A success redraws the
     * header from stored user info, and the custom dialog is dismissed on every outcome.
     */
    public MvvmNetworkObserver<UserInfoPackage> personalInfoObserver = new MvvmNetworkObserver<UserInfoPackage>() {
        @Override
        public void onSuccess(UserInfoPackage data, boolean isFromCache) {
            updateLoginState();
            dismissCustomDialog();
        }

        @Override
        public void onFailure(ResponseThrowable ex) {
            // Only failure code 20001 also redraws the header; every other failure just closes the
            // dialog and leaves the header as it was.
            if(ex.code == 20001){
                updateLoginState();
            }
            dismissCustomDialog();
        }
    };

    /**
     * Called back by PersonalCenterModel after model.refresh(). Only the first SectionBean is
     * read, and each guard returns early so whatever the grids already show stays in place. For
     * example, one SectionBean holding a single section with 3 items puts 3 cells in the function
     * grid and leaves the service grid as loaded locally.
     */
    public IBaseModelListener<List<SectionBean>> sectionListener = new IBaseModelListener<List<SectionBean>>() {
        @Override
        public void onLoadFinish(@Nullable MvvmBaseModel<?, ?> model, @Nullable List<SectionBean> data, @Nullable PagingResult... pagingResult) {
            if (data == null || data.isEmpty()) {
                return;
            }
            SectionBean sectionBean = data.get(0);
            if (sectionBean == null || sectionBean.sections == null || sectionBean.sections.size() < 1) {
                return;
            }
            if (sectionBean.sections.get(0) == null || sectionBean.sections.get(0).items == null || sectionBean.sections.get(0).items.isEmpty()) {
                return;
            }
            // The section title is replaced only when the view exists and the server title is
            // non-empty; otherwise the layout's own text stays.
            TextView functionTitle = (TextView) findViewById(R.id.tv_function_section);
            if (functionTitle != null && !TextUtils.isEmpty(sectionBean.sections.get(0).title)) {
                functionTitle.setText(sectionBean.sections.get(0).title);
            }
            PersonalCenterFragment.this.functionAdapter.setItems(buildFunctionModels(sectionBean.sections.get(0).items));
            PersonalCenterFragment.this.functionAdapter.notifyDataSetChanged();
            // The function grid has already been updated at this point. A response with a valid
            // first section but a missing or empty second one therefore updates only the first
            // grid.
            if (sectionBean.sections.size() < 2 || sectionBean.sections.get(1) == null || sectionBean.sections.get(1).items == null || sectionBean.sections.get(1).items.isEmpty()) {
                return;
            }
            TextView settingTitle = (TextView) findViewById(R.id.tv_service_section);
            if (settingTitle != null && !TextUtils.isEmpty(sectionBean.sections.get(1).title)) {
                settingTitle.setText(sectionBean.sections.get(1).title);
            }
            PersonalCenterFragment.this.serviceAdapter.setItems(buildServiceModels(sectionBean.sections.get(1).items));
            PersonalCenterFragment.this.serviceAdapter.notifyDataSetChanged();
        }

        @Override
        public void onLoadFail(MvvmBaseModel model, BaseBean data, PagingResult... pagingResult) {

        }
    };

    /**
     * Maps each SectionItemData to a FunctionModel, copying title, icon, url and label and binding
     * an openUrlClick to that url. An empty list yields an empty result, which is how the adapters
     * are first created. A null list or a null element throws.
     */
    public final ArrayList<FunctionModel> buildServiceModels(List<SectionItemData> items) {
        ArrayList<FunctionModel> models = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            FunctionModel model = new FunctionModel();
            model.title = items.get(i).title;
            model.icon = items.get(i).icon;
            model.url = items.get(i).url;
            model.clickListener = new openUrlClick(model.url);
            model.label = items.get(i).label;

            models.add(model);
        }
        return models;
    }

    /**
     * Same mapping as buildServiceModels, used for the first section. Keeping it separate lets the
     * two grids diverge without touching each other.
     */
    public final ArrayList<FunctionModel> buildFunctionModels(List<SectionItemData> items) {
        ArrayList<FunctionModel> models = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            FunctionModel model = new FunctionModel();
            model.title = items.get(i).title;
            model.icon = items.get(i).icon;
            model.url = items.get(i).url;
            model.clickListener = new openUrlClick(model.url);
            model.label = items.get(i).label;

            models.add(model);
        }
        return models;
    }

    public void refreshSignState() {
    }

    @Subscribe
    public void onWordSizeEvent(WordSizeEvent wordSizeEvent) {
        // Forwards the new size from the bus event to onFontSizeChanged.
        onFontSizeChanged(wordSizeEvent.wordSize);
    }

    @Subscribe
    public void onMessageRefresh(MessageRefreshEvent event) {
        //刷新消息数字
        if (messageService != null) {
            // Same call as in onResume, so a refresh event updates the count and red dot without
            // waiting for the next resume. The service fills the two badge views found in init.
            messageService.showMessageCount(getContext(), messageNumView, messageRedDotView);
        }
    }

    /**
     * 字体大小调整
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void onFontSizeChanged(int wordSize) {
    }

    /**
     * 刷新用户积分
     */
    @Subscribe
    public void onPointsInfoUpdate(PointsInfoUpdateEvent event) {
        // The points text is shown only when the feature is enabled and the user is logged in. A
        // negative balance is displayed as 0. With points name N, 25 valid points give "N25" and
        // -1 gives "N0".
        if (AppInfoManager.INSTANCE.isPointsEnabled()) {
            if (SharedPreferencesTools.isLogin()) {
                pointsLayout.setVisibility(View.VISIBLE);
                if (UserPointsInfo.INSTANCE.getValidPoints() >= 0) {
                    pointsView.setText(AppPointsInfo.INSTANCE.getPointsName() + UserPointsInfo.INSTANCE.getValidPoints());
                } else {
                    pointsView.setText(AppPointsInfo.INSTANCE.getPointsName() + "0");
                }
                pointsLayout.setOnClickListener(this);
            }
        }
        // Runs on every points event, whatever the checks above decided. It re-attaches both
        // adapters with fresh GridLayoutManagers.
        initRecyclerViews();
    }

    @Subscribe
    public void onTodaySignUpdate(TodaySignUpdateEvent event) {
        // Bus handler for sign-in changes, routed to refreshSignState.
        refreshSignState();
    }

    @Subscribe
    public void onUpdateInfo(UpdateInfoEvent event) {
        // Events that report no update are ignored, which avoids redrawing the header and
        // reloading the avatar for nothing.
        if (event.isUpdated()) {
            updateLoginState();
        }
    }

    @Subscribe
    public void onLoginEvent(LoginEvent loginEvent) {
        // A logout event clears all stored OAuth data through LoginUtil first. Both login and
        // logout events then redraw the header.
        if (!loginEvent.isLogin()) {
            LoginUtil.clearAllOauth();
        }
        updateLoginState();
    }

    /**
     * 载入本地的目录数据
     */
    public final void loadLocalSections() {
        // Parses the bundled personal_section_local string with GsonUtils. It uses the same guards
        // and the same section-to-adapter mapping as sectionListener, but section titles are left
        // as the layout defines them. A null parse result or an empty first section leaves both
        // grids unchanged.
        String localData = BaseApplication.INSTANCE.getResources().getString(R.string.personal_section_local);
        SectionBean sectionBean = GsonUtils.fromJson(localData, SectionBean.class);
        if (sectionBean == null || sectionBean.sections == null || sectionBean.sections.size() < 1) {
            return;
        }
        if (sectionBean.sections.get(0) == null || sectionBean.sections.get(0).items == null || sectionBean.sections.get(0).items.isEmpty()) {
            return;
        }

        functionAdapter.setItems(buildFunctionModels(sectionBean.sections.get(0).items));
        functionAdapter.notifyDataSetChanged();
        if (sectionBean.sections.size() < 2 || sectionBean.sections.get(1) == null || sectionBean.sections.get(1).items == null || sectionBean.sections.get(1).items.isEmpty()) {
            return;
        }
        serviceAdapter.setItems(buildServiceModels(sectionBean.sections.get(1).items));
        serviceAdapter.notifyDataSetChanged();
    }

    /**
     * 初始化功能菜单
     */
    public final void initRecyclerViews() {
        // Views are looked up with the fragment's findViewById. Each call builds a new 4-column
        // GridLayoutManager, so repeated calls from onPointsInfoUpdate rebind the grids instead of
        // stacking state. Null checks let layouts without one of the grids still work.
        functionRecyclerView = (ScrollDisabledRecyclerView) findViewById(R.id.function_recyclerview);
        if (functionRecyclerView != null) {
            //通过LayoutManager来设置布局样式,GridLayoutManager可以设置列数,实现表格
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
            functionRecyclerView.setLayoutManager(gridLayoutManager);
            functionRecyclerView.setAdapter(functionAdapter);
        }

        serviceRecyclerView = (ScrollDisabledRecyclerView) findViewById(R.id.service_recyclerview);
        if (serviceRecyclerView != null) {
            //通过LayoutManager来设置布局样式,GridLayoutManager可以设置列数,实现表格
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
            serviceRecyclerView.setLayoutManager(gridLayoutManager);
            serviceRecyclerView.setAdapter(serviceAdapter);
        }
    }

    /**
     * 刷新登录后状态
     */
    public final void updateLoginState() {
        // Returns early when the fragment is detached (getContext() is null), for example when the
        // network callback arrives after the host has gone.
        Context context = getContext();
        if(context == null){
            return;
        }

        // Both conditions must hold for the logged-in branch. Otherwise the else branch runs and
        // shows flipper child 0.
        if (SharedPreferencesTools.isLogin() && Tools.isOnMainThread()){
            // The stored "photo" value goes to Glide. The placeholder shows while it loads, the
            // same icon shows on failure, and CircleTransform crops the result to a circle.
            String userPicUrl = SharedPreferencesTools.getUserInfo("photo");

            titleView.setVisibility(View.INVISIBLE);
            if (usernameView != null) {
                usernameView.setText(SharedPreferencesTools.getUserInfo("nickname"));
            }
            if (pointsLayout != null) {
                if (AppInfoManager.INSTANCE.isPointsEnabled()) {
                    pointsLayout.setVisibility(View.VISIBLE);
                } else {
                    // With points disabled the row is hidden and its text cleared, so a stale
                    // balance cannot reappear if the row is shown again later.
                    pointsLayout.setVisibility(View.GONE);
                    pointsView.setText("");
                }
            }
            if (loginTipView != null) {
                loginTipView.setVisibility(View.GONE);
            }

            if (centerHeadImage != null) {
                RequestOptions options = new RequestOptions();
                options.placeholder(R.mipmap.icon_personal);
                options.error(R.mipmap.icon_personal);
                options.transform(new CircleTransform(getContext()));
                Glide.with(getContext()).load(userPicUrl).apply(options).into(centerHeadImage);
            }

            refreshSignState();
            // Child 1 is the logged-in header and child 0 the logged-out one; both branches rely
            // on this index order in the layout.
            loginFlipper.setDisplayedChild(1);
        } else {
            // Unlike the logged-in branch, this branch uses titleView, centerHeadImage and
            // loginFlipper without null checks, so the layout must provide them.
            loginFlipper.setDisplayedChild(0);
            titleView.setVisibility(View.INVISIBLE);
            centerHeadImage.setImageResource(R.mipmap.pc_default_head);
            if (usernameView != null) {
                usernameView.setText("未登录");
            }
            if (pointsLayout != null) {
                pointsLayout.setVisibility(View.GONE);
                pointsView.setText("");
            }
            if (loginTipView != null) {
                loginTipView.setVisibility(View.VISIBLE);
            }
        }

        // Runs after either branch. It resets the function grid's adapter so every visible cell is
        // rebound.
        functionRecyclerView.setAdapter(functionAdapter);
    }

    /**
     * 初始化页面组件
     */
    public final void init() {
        // Runs only after contentView has been inflated. It looks up every header and shortcut
        // view, routes their clicks to this fragment's onClick, sets the title, and fills the
        // initial points text. Most lookups are null-checked; topArRightButton and focusLayout are
        // not, so the layout must contain them.
        if (contentView.findViewById(R.id.user_manager_layout) != null) {  //用户管理
            contentView.findViewById(R.id.user_manager_layout).setOnClickListener(this);
        }
        if (contentView.findViewById(R.id.font_set_layout) != null) {   //字体设置
            contentView.findViewById(R.id.font_set_layout).setOnClickListener(this);
        }
        if (contentView.findViewById(R.id.user_feedback_layout) != null) {   //意见反馈
            contentView.findViewById(R.id.user_feedback_layout).setOnClickListener(this);
        }
        if (contentView.findViewById(R.id.helping_center_layout) != null) {   //帮助中心
            contentView.findViewById(R.id.helping_center_layout).setOnClickListener(this);  //帮助中心
        }
        titleView = (TextView) contentView.findViewById(R.id.top_title_view);
        if (titleView != null) {
            titleView.setText("个人中心");
            titleView.setTextColor(getResources().getColor(R.color.white));
        }
        commonUserHeadView = (ImageView) contentView.findViewById(R.id.common_user_head_iv);
        if (commonUserHeadView != null) {
            // Mirrors the showBackArrow flag read from the arguments just before init runs.
            if (!showBackArrow) {
                //隐藏头像
                commonUserHeadView.setVisibility(View.INVISIBLE);
            } else {
                commonUserHeadView.setVisibility(View.VISIBLE);
                commonUserHeadView.setOnClickListener(this);
                commonUserHeadView.setImageResource(R.drawable.ic_pc_back_arrow);
            }
        }
        topRightButton = (ImageView) contentView.findViewById(R.id.top_right_btn);  //右侧按钮 设置
        if (topRightButton != null) {
            topRightButton.setVisibility(View.VISIBLE);
            topRightButton.setOnClickListener(this);
        }
        topArRightButton = (ImageView) contentView.findViewById(R.id.top_ar_right_btn);
        topArRightButton.setOnClickListener(this);
        if (BaseApplication.sIsXinhunan) {
            topArRightButton.setVisibility(View.GONE);
        } else {
            topArRightButton.setVisibility(View.GONE);
        }
        topSecondRightButton = (ImageView) contentView.findViewById(R.id.top_sec_right_btn);
        if (topSecondRightButton != null) {
            topSecondRightButton.setVisibility(View.VISIBLE);
            topSecondRightButton.setOnClickListener(this);
        }

        loginFlipper = contentView.findViewById(R.id.vf_login_layout);
        loginRegisterButton = (TextView) contentView.findViewById(R.id.btn_login_register);
        if (loginRegisterButton != null) {
            loginRegisterButton.setOnClickListener(this);
        }
        usernameView = (TextView) contentView.findViewById(R.id.pc_username);
        if (usernameView != null) {
            usernameView.setOnClickListener(this);
        }


        centerHeadImage = (ImageView) contentView.findViewById(R.id.center_head_img);
        if (centerHeadImage != null) {
            centerHeadImage.setOnClickListener(this);
        }

        pointsLayout = (LinearLayout) contentView.findViewById(R.id.jifen_layout);
        if (pointsLayout != null) {
            // With points enabled the row becomes visible and clickable even for a logged-out
            // user; the block below fills its text only when logged in.
            if (AppInfoManager.INSTANCE.isPointsEnabled()) {
                pointsLayout.setVisibility(View.VISIBLE);
                pointsLayout.setOnClickListener(this);
            }
        }

        pointsView = (TextView) contentView.findViewById(R.id.jifen_tv);
        if (pointsView != null) {
            if (AppInfoManager.INSTANCE.isPointsEnabled()) {
                if (SharedPreferencesTools.isLogin()) {
                    // Reuses pointsLayout without its own null check, so this path needs the
                    // points row whenever the points text view exists.
                    pointsLayout.setVisibility(View.VISIBLE);
                    if (UserPointsInfo.INSTANCE.getValidPoints() >= 0) {
                        pointsView.setText(AppPointsInfo.INSTANCE.getPointsName() + UserPointsInfo.INSTANCE.getValidPoints());
                    } else {
                        pointsView.setText(AppPointsInfo.INSTANCE.getPointsName() + "0");
                    }
                    pointsLayout.setOnClickListener(this);
                }
            }
        }

        loginTipView = (TextView) contentView.findViewById(R.id.login_tishi_tv);
        if (loginTipView != null) {
            loginTipView.setOnClickListener(this);
        }

        signFlipper = (ViewFlipper) contentView.findViewById(R.id.sign_vf);
        if (signFlipper != null) {
            signFlipper.setOnClickListener(this);
        }

        pointsTaskImage = (ImageView) contentView.findViewById(R.id.im_jifenrenwu);
        if (pointsTaskImage != null) {
            // Plays the animated PNG asset through the APNG library's drawable rather than a
            // static image resource.
            APNGDrawable drawable = new APNGDrawable(new AssetStreamLoader(getContext(), "ic_jifenrenwu.png"));
            pointsTaskImage.setImageDrawable(drawable);
            pointsTaskImage.setOnClickListener(this);
        }

        messageNumView = (TextView) contentView.findViewById(R.id.message_num);
        messageRedDotView = (TextView) contentView.findViewById(R.id.message_red_dot);

        collectionLayout = (LinearLayout) contentView.findViewById(R.id.my_collection_layout);
        if (collectionLayout != null) {
            collectionLayout.setOnClickListener(this);
        }

        myMessageLayout = (LinearLayout) contentView.findViewById(R.id.pc_my_message);
        if (myMessageLayout != null) {
            myMessageLayout.setOnClickListener(this);
        }

        focusLayout = contentView.findViewById(R.id.pc_focus);
        focusLayout.setOnClickListener(this);

        commentLayout = (LinearLayout) contentView.findViewById(R.id.pc_comment_layout);
        if (commentLayout != null) {
            commentLayout.setOnClickListener(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Read from stored user info each time the view is created.
        nickname = SharedPreferencesTools.getUserInfo("nickname");
        // contentView is kept across view recreations. Detaching it from any previous parent below
        // is required before returning it, because Android throws IllegalStateException when a
        // view that still has a parent is added to another one.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_xhn_personal_center, container, false);
        }

        // getArguments() is used without a null check, so the fragment must be created with an
        // arguments Bundle.
        showBackArrow = getArguments().getBoolean("isAct",false);
        ViewGroup parent = (ViewGroup) contentView.getParent();
        if (parent != null) {
            parent.removeView(contentView);
        }

        List<SectionBean> sectionBeanList = new ArrayList<>();

        // Order matters here. The model request starts, the grids get their adapters, init wires
        // the views, local sections fill the adapters, and only then does bindRxBus start
        // delivering @Subscribe events. That way every handler finds the views already set up.
        model = new PersonalCenterModel(sectionListener);
        model.refresh();

        initRecyclerViews();
        init();
        loadLocalSections();
        bindRxBus();

        return contentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (contentView != null) {
            // Applies the immersive status bar against top_bar, then draws the header for the
            // first time. contentView already holds the views that init looked up by now.
            ImmersedStatusbarUtils.initAfterSetContentViewForActivity(getActivity(), true, false, contentView.findViewById(R.id.top_bar));
            updateLoginState();
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches on view id. CommonTools.afterViewClick runs after every click, including ids
        // that match no branch.
        int id = view.getId();
        if (id == R.id.common_user_head_iv) {
            getActivity().finish();
        } else if (id == R.id.privacy_layout) {
            SPIInstance.getUmengService().openWebPage(BaseApplication.INSTANCE, BaseApplication.INSTANCE.getResources().getString(R.string.xhn_privacy_policy));
        } else if (id == R.id.user_agreement_layout) {
            SPIInstance.getUmengService().openWebPage(BaseApplication.INSTANCE, BaseApplication.INSTANCE.getResources().getString(R.string.xhn_user_agreement_url), "用户协议");
        } else if (id == R.id.top_left_btn) {
            onBackPressed();
        } else if (id == R.id.top_right_btn) {
            startActivity(new Intent(getActivity(), NewSettingActivity.class));
            Monitor.getInstance().onEvent("personal_setting");
        } else if (R.id.top_ar_right_btn == id) {
            // Camera permission is checked and requested under the "personal_ar_scan" key; the AR
            // scan opens only from onGranted.
            DeclarationPermissionManager.checkAndRequest(mContext, "personal_ar_scan", DeclarationPermissionManager.toArrayList(Manifest.permission.CAMERA), new DeclarationPermissionManager.PermissionClickCallBack() {
                @Override
                public void onGranted() {
                    SPIInstance.getArService().openArScan(mContext);
                }
            });
        } else if (R.id.top_sec_right_btn == id) {
            //扫一扫
            scanService.startScan(getContext(), false);
        } else if (id == R.id.center_head_img || id == R.id.pc_username || id == R.id.login_tishi_tv || id == R.id.btn_login_register) {
            // A logged-in user is logged to Monitor with their uid and then opens the personal
            // home page by class name. A logged-out user gets LoginActivity with "isCallBack" set,
            // started for REQUEST_CODE_LOGIN.
            if (SharedPreferencesTools.isLogin()) {
                Monitor.getInstance().onEvent("personal_user", Monitor.toEventParams(new Pair<>("user_id", SharedPreferencesTools.getUserInfo("uid"))));
                // The personal home page (xhn) is not built yet: reached by class name, as LoginService does.
                startActivity(new Intent().setClassName(getActivity(), "cn.com.elrotor.loginutil.activity.xhn.PersonalHomePageActivity"));
            } else {
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                intent.putExtra("isCallBack", true);
                startActivityForResult(intent, REQUEST_CODE_LOGIN);
            }
        } else if (id == R.id.user_manager_layout) {
            if (SharedPreferencesTools.isLogin()) {
                Monitor.getInstance().onEvent("personal_user", Monitor.toEventParams(new Pair<>("user_id", SharedPreferencesTools.getUserInfo("uid"))));
                startActivity(new Intent(getActivity(), UserManagementActivity.class));
            } else {
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                intent.putExtra("isCallBack", true);
                startActivityForResult(intent, REQUEST_CODE_LOGIN);
            }
        } else if (id == R.id.jifen_tv || id == R.id.jifen_layout) {
            // The points page opens only when app info exists and its points URL is non-empty;
            // otherwise the tap does nothing.
            if (AppInfoManager.appInfo != null && !TextUtils.isEmpty(AppInfoManager.appInfo.getPointsUrl())) {
                SPIInstance.getUmengService().openWebPage(BaseApplication.INSTANCE, AppInfoManager.appInfo.getPointsUrl());
            }
        } else if (id == R.id.sign_vf || id == R.id.im_jifenrenwu) {
            // The sign-in flipper and the points-task image open the same points page as the
            // points row.
            if (AppInfoManager.appInfo != null && !TextUtils.isEmpty(AppInfoManager.appInfo.getPointsUrl())) {
                SPIInstance.getUmengService().openWebPage(BaseApplication.INSTANCE, AppInfoManager.appInfo.getPointsUrl());
            }
        } else if (id == R.id.pc_my_message) {  //消息
            if (messageService != null) {
                messageService.startMessageType();
            }
            Monitor.getInstance().onEvent("personal_center_mymessage");
        } else if (id == R.id.pc_focus) {  //关注
            if (SharedPreferencesTools.isLogin()) {
                // The BaseApplication.sIsXinhunan flag chooses between the login service's focus
                // screen and IXinHuNanHaoService's focus list, which is opened with "1".
                if (BaseApplication.sIsXinhunan) {
                    loginService.startPersonalFocusActivity(this.getContext());
                } else {
                    VocServiceLoader.load(IXinHuNanHaoService.class).startXinHuNanHaoFocusListActivity("1");
                }
            } else {
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                intent.putExtra("isCallBack", true);
                startActivityForResult(intent, REQUEST_CODE_LOGIN);
            }
        } else if (id == R.id.my_collection_layout) {  //收藏
            if (SharedPreferencesTools.isLogin()) {
                VocServiceLoader.load(INewsListFragmentService.class).startMyFavorite();
            } else {
                // Unlike the other gated items, this one shows a toast and calls gotoLogin instead
                // of starting LoginActivity for a result.
                MyToast.show(BaseApplication.INSTANCE, "您还未登录,请先登录");
                loginService.gotoLogin(getContext());
            }
        } else if (id == R.id.pc_comment_layout) {  //评论
            // Opens with the foreground activity from ForegroundManager rather than getActivity().
            SPIInstance.getCommentService().startMyComment(ForegroundManager.getInstance().getCurrentActivity());
        } else if (id == R.id.user_feedback_layout) {  //意见反馈
            // Opens the feedback page with a fixed URL and title, then records a Monitor event.
            SPIInstance.getUmengService().openWebPage(BaseApplication.INSTANCE, "https://h5.app.example/feedback/", "意见反馈");
            Monitor.getInstance().onEvent("personal_center_feedback");
        } else if (id == R.id.font_set_layout) {    //字体设置
            startActivity(new Intent(getActivity(), SettingFontSizeActivity.class));
        } else if (id == R.id.helping_center_layout) {   //帮助中心
            // Help page with a fixed URL and title, and no Monitor event.
            SPIInstance.getUmengService().openWebPage(BaseApplication.INSTANCE, "https://topic.app.example/Topic/help/mobile/", "用户帮助协议");
        }
        CommonTools.afterViewClick(view);
    }

    @Override
    public void onResume() {
        // Every resume refreshes the message badge, requests user info (handled by
        // personalInfoObserver, which redraws the header), and refreshes the shared sign-in state.
        // This keeps the screen current after returning from login or settings.
        super.onResume();

        //设置消息数字更新
        if (messageService != null) {
            messageService.showMessageCount(getContext(), messageNumView, messageRedDotView);
        }

        //获取用户信息
        LoginApi.getUserInfo(new BaseObserver<>(null, personalInfoObserver));

        //更新签到状态
        TodaySign.INSTANCE.refresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // LoginUtil.init() is called again whenever this fragment is destroyed.
        LoginUtil.init();
    }

    /**
     * Captures its URL when the FunctionModel is built, so later changes to the model's url field
     * do not affect it. The URL is passed to the web-page service as is, including null or empty
     * values.
     */
    public class openUrlClick implements View.OnClickListener {

        public String url;

        public openUrlClick(String url) {
            this.url = url;
        }

        @Override
        public void onClick(View v) {
            SPIInstance.getUmengService().openWebPage(BaseApplication.INSTANCE, url);
        }
    }

    /**
     * Shared by both grids. setItems only swaps the list reference, so callers must call
     * notifyDataSetChanged afterwards, as sectionListener and loadLocalSections do. It is an inner
     * class because the fragment's field initializers create it.
     */
    public class ServiceRecyclerAdapter extends RecyclerView.Adapter<BaseViewHolder> {
        public ArrayList<FunctionModel> items = null;

        public ServiceRecyclerAdapter(ArrayList<FunctionModel> data) {
            this.items = data;
            this.notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            // A null or empty list reports 0 cells.
            if (items != null && items.size() > 0) {
                return items.size();
            }
            return 0;
        }

        @androidx.annotation.NonNull
        @Override
        public BaseViewHolder onCreateViewHolder(@androidx.annotation.NonNull ViewGroup parent, int viewType) {
            // viewType is ignored, so every cell is a FunctionView that fills its grid column's
            // width and wraps its height.
            FunctionView view = new FunctionView(parent.getContext());
            view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            return new BaseViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@androidx.annotation.NonNull BaseViewHolder holder, int position) {
            // Hands the whole FunctionModel, including its click listener, to the holder. position
            // must lie within items, which holds as long as notifyDataSetChanged follows every
            // setItems call.
            holder.bind(items.get(position));
        }

        public void setItems(ArrayList<FunctionModel> items) {
            this.items = items;
        }
    }
}
