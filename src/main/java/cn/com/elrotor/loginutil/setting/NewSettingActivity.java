/*
 * Builds the settings screen. bindSettingItems picks one of two parallel layouts in a view flipper
 * based on BaseApplication.sIsXinhunan, then wires that layout's rows to the shared onClick
 * dispatcher. init fills in the title bar, cache size, font size label and version text. Switch
 * rows write straight to SharedPreferencesTools through small listener classes. Cache clearing
 * goes through a permission check, a confirmation dialog, a worker thread and then the handler,
 * which refreshes the size on the thread that built it. RxBus registration in onCreate and
 * unregistration in onDestroy bound the time during which @Subscribe methods such as
 * onWordSizeChanged can fire.
 */
package cn.com.elrotor.loginutil.setting;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import cn.com.elrotor.composebase.autoservice.VocServiceLoader;
import cn.com.elrotor.composebase.mvvm.model.MvvmNetworkObserver;
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable;
import cn.com.elrotor.composebase.rxbus.RxBus;
import cn.com.elrotor.composebase.rxbus.Subscribe;
import cn.com.elrotor.loginutil.LoginUtil;
import cn.com.elrotor.loginutil.R;
import cn.com.elrotor.loginutil.activity.SettingFontSizeActivity;
import cn.com.elrotor.loginutil.bean.UserLoginOutPackage;
import cn.com.elrotor.loginutil.databinding.NewSettingActivityBinding;
import cn.com.elrotor.mobile.base.activity.BaseSlideBackActivity;
import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils;
import cn.com.elrotor.mobile.base.util.Tools;
import cn.com.elrotor.mobile.base.widget.FontTextView;
import cn.com.elrotor.mobile.base.widget.MyToast;
import cn.com.elrotor.mobile.base.widget.SafeDialogOper;
import cn.com.elrotor.mobile.common.basicdata.appconfig.AppConfigInstance;
import cn.com.elrotor.mobile.common.permission.DeclarationPermissionManager;
import cn.com.elrotor.mobile.common.router.loginutil.UpdateInfoEvent;
import cn.com.elrotor.mobile.common.router.speech.ISpeechTtsToolsService;
import cn.com.elrotor.mobile.common.rxbusevent.AudioStopEvent;
import cn.com.elrotor.mobile.common.rxbusevent.LoginEvent;
import cn.com.elrotor.mobile.common.rxbusevent.WordSizeEvent;
import cn.com.elrotor.mobile.common.spi.SPIInstance;
import cn.com.elrotor.mobile.common.spi.appupdate.UpdateAppService;
import cn.com.elrotor.mobile.network.environment.EnvironmentActivity;
import cn.com.elrotor.mobile.wxhn.statistical.Monitor;

import com.lxj.xpopup.XPopup;
import com.tencent.smtt.sdk.QbSdk;

/**
 * 设置模块界面
 */
public class NewSettingActivity extends BaseSlideBackActivity implements View.OnClickListener {


    //当前版本信息文字
    public String versionText;
    public FontTextView titleView;
    public NewSettingActivityBinding binding;
    public ImageView leftButton;
    public ImageButton rightButton;
    /**
     * Preference key read in init from the "push" preferences file, with true as the default when
     * it is unset.
     */
    public static final String KEY_PUSH_ENABLE = "is_push_enable_v2";
    /**
     * Opened in init with MODE_PRIVATE; it stays null until init runs.
     */
    public SharedPreferences pushPrefs;
    //连续点击布局的次数
    public int clickCount = 0;
    /**
     * Holds the clear-cache confirmation dialog from showClearCacheDialog; dismissClearCacheDialog
     * resets it to null, so a second dismiss call does nothing.
     */
    public Dialog dialog;
    /**
     * Last text from DataCleanManager.getTotalCacheSizeText, shared by the cache labels of both
     * layouts.
     */
    public String cacheSize = "";
    public String fontSizeText = "";
    /**
     * Loaded once when the activity is constructed; used by both the automatic check in
     * showVersionInfo and the user-triggered check in checkForUpdate.
     */
    public UpdateAppService updateAppService = VocServiceLoader.load(UpdateAppService.class);


    /**
     * Success and failure both end in the same local cleanup, so the user is signed out on this
     * device even when the server call fails.
     */
    public MvvmNetworkObserver<UserLoginOutPackage> logoutObserver = new MvvmNetworkObserver<UserLoginOutPackage>() {

        @Override
        public void onSuccess(UserLoginOutPackage responseData, boolean fromCache) {
            onLogoutSuccess();
        }

        @Override
        public void onFailure(ResponseThrowable throwable) {
            onLogoutSuccess();
        }

        // Clears stored auth and user info before posting LoginEvent(false) and
        // UpdateInfoEvent(true), so the events go out only after local state is gone; it then
        // hides this screen's logout row.
        private void onLogoutSuccess() {
            LoginUtil.clearAllOauth();
            SharedPreferencesTools.clearUserInfo(NewSettingActivity.this);
            RxBus.getDefault().post(new LoginEvent(false));
            RxBus.getDefault().post(new UpdateInfoEvent(true));
            binding.loginoutLayout.setVisibility(View.GONE);
            Monitor.getInstance().onEvent("activity_setting_outlogin");
            MyToast.show("退出登录...");
        }
    };

    /**
     * Created while the activity is constructed, on the main thread, so messages sent from the
     * clearCache worker thread are handled where views may be touched. Every message first
     * dismisses the wait dialog shown by onConfirmClearCache. Message 1 refreshes the cache size,
     * and -1 or -99 show a failure toast.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismissCustomDialog();
            switch (msg.what) {
                case 1:
                    refreshCacheSize();
                    break;
                case -1:
                case -99:
                    MyToast.show(NewSettingActivity.this, "清除缓存失败！");
                    break;
            }
        }
    };

    /**
     * Opens EnvironmentActivity only when the entered text equals the fixed string. Any other
     * input, including null, does nothing because equals is called on the literal.
     */
    private void verifyDebugPassword(String password) {
        if ("xhn@815".equals(password)) {
            startActivity(new Intent(mContext, EnvironmentActivity.class));
        }
    }


    /**
     * Runs on the worker thread started in onConfirmClearCache. It sends message 1 only after
     * clearAppData returns, so the handler measures the size after the data is gone.
     */
    private void clearCache() {
        DataCleanManager.clearAppData(NewSettingActivity.this);
        handler.sendEmptyMessage(1);
    }

    /**
     * Does nothing when no dialog exists or it is already hidden.
     */
    public final void dismissClearCacheDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * 退出登录
     */
    public final void logout() {
        LoginUtil.logout(this);
        Monitor.getInstance().onEvent("personal_center_loginout");
    }

    /**
     * 打开文字设置页面
     */
    public void openFontSizeSetting() {
        startActivity(new Intent(NewSettingActivity.this, SettingFontSizeActivity.class));
    }

    /**
     * 打开关于页面
     */
    public final void openAboutPage() {
        SPIInstance.getUmengService().openWebPage(BaseApplication.INSTANCE, getString(R.string.about_url), "关于星河新闻");
    }

    /**
     * 检查更新
     */
    public final void checkForUpdate() {
        // Passes the configured force-update flag plus three true flags; showVersionInfo passes
        // false in the same three positions.
        updateAppService.checkUpdate(this, AppConfigInstance.INSTANCE.getForceUpdate(), false, true, true);
        Monitor.getInstance().onEvent("activity_personal_center_update");
    }

    /**
     * 隐私政策
     */
    public final void openPrivacyPolicy() {
        SPIInstance.getUmengService().openWebPage(BaseApplication.INSTANCE, getString(R.string.xhn_privacy_policy), "隐私政策");
    }

    /**
     * 用户协议
     */
    public final void openUserAgreement() {
        SPIInstance.getUmengService().openWebPage(BaseApplication.INSTANCE, getString(R.string.xhn_user_agreement_url), "用户协议");
    }

    /**
     * 版权声明
     */
    public final void openCopyrightPage() {
        SPIInstance.getUmengService().openWebPage(BaseApplication.INSTANCE, "https://m.portal.example/app/copyright.html", "版权声明");
    }

    @Override
    public void onClick(View v) {
        // One listener serves both flipper layouts, so each branch accepts the row id from either
        // layout where both exist.
        final int viewId = v.getId();
        if (viewId == R.id.clear_cache_content_layout || viewId ==   R.id.cloud_clear_cache_content_layout) {
            checkStoragePermissionForCache();
            Monitor.getInstance().onEvent("activity_setting_cleancache");
        } else if (viewId == R.id.announcer_content_layout) {
            chooseAnnouncer();
            Monitor.getInstance().onEvent("personal_center_set_select_reporter");
        } else if (viewId == R.id.video_setting_layout ||viewId ==   R.id.cloud_video_setting_layout) {
            startActivity(new Intent(NewSettingActivity.this, AutoPlaySettingActivity.class));
        } else if (viewId == R.id.privacy_layout) {
            openPrivacyPolicy();
        } else if (viewId == R.id.agreement_layout) {
            openUserAgreement();
        } else if (viewId == R.id.copyright_layout) {
            openCopyrightPage();
        } else if (viewId == R.id.about_us_layout) {
            openAboutPage();
        } else if (viewId == R.id.version_layout ||viewId ==   R.id.cloud_version_layout) {
            checkForUpdate();
        } else if (viewId == R.id. cloud_font_size_layout) {
            openFontSizeSetting();
        } else if (viewId == R.id.common_left) {
            onBackPressed();
        } else if (viewId == R.id.loginout_layout) {
            logout();
        } else if (viewId == R.id.top_bar) {
            // Taps on the top bar are counted. From the 11th tap a toast shows the count, and at
            // exactly 15 the count resets to 0 after either opening EnvironmentActivity directly
            // on a debuggable build or asking for a password. For example, taps 1 to 10 are silent
            // and taps 11 to 15 each show a toast.
            clickCount += 1;
            if (clickCount > 10) {
                MyToast.show(mContext, "点击次数:" + clickCount);
            }
            if (clickCount == 15) {
                if (isDebuggable(mContext)) {
                    startActivity(new Intent(mContext, EnvironmentActivity.class));
                } else {
                    // The prompt cannot be closed with back or an outside touch, so the user must
                    // confirm or cancel; confirmed text goes to verifyDebugPassword.
                    XPopup.Builder builder = new XPopup.Builder(mContext);
                    builder.isDestroyOnDismiss(true)
                            .dismissOnBackPressed(Boolean.FALSE)
                            .dismissOnTouchOutside(Boolean.FALSE)
                            .autoOpenSoftInput(Boolean.TRUE)
                            .asInputConfirm("请输入密码", null, null, "密码",
                                    NewSettingActivity.this::verifyDebugPassword)
                            .show();
                }
                clickCount = 0;
            }
        }
    }

    /**
     * 检查读写内存权限
     */
    public final void checkStoragePermissionForCache() {
        // Uses the scene key "setting_clean_cache" with WRITE_EXTERNAL_STORAGE. Only the granted
        // path is handled here, and it leads to showClearCacheDialog.
        DeclarationPermissionManager.checkAndRequest(mContext,
                "setting_clean_cache",
                DeclarationPermissionManager.toArrayList(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                new DeclarationPermissionManager.PermissionClickCallBack() {
                    @Override
                    public void onGranted() {
                        showClearCacheDialog();
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before bindSettingItems and init run, because both read binding
        // fields and findViewById results.
        binding = DataBindingUtil.setContentView(this, R.layout.new_setting_activity);
        ImmersedStatusbarUtils.initAfterSetContentViewForActivity(this, true, true, findViewById(R.id.setting_activity_ll));
        // Paired with unregister in onDestroy; while registered, RxBus delivers WordSizeEvent to
        // onWordSizeChanged.
        RxBus.getDefault().register(this);
        bindSettingItems();
        init();
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy, so events stop reaching this screen's binding before
        // teardown.
        RxBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For request code 100 a granted result opens the same confirmation dialog as the
        // permission manager's granted callback.
        if (requestCode == 100) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0
                    && grantResults[0] != PackageManager.PERMISSION_DENIED) {
                // 读写手机内存
                showClearCacheDialog();
            }
        }
    }

    /**
     * Reads the total size text on the calling thread and writes it to both layouts' labels, since
     * either one may be on screen.
     */
    public final void refreshCacheSize() {
        cacheSize = DataCleanManager.getTotalCacheSizeText(this);
        binding.cacheSizeText.setText(cacheSize);
        binding.cloudCacheSizeText.setText(cacheSize);
    }

    public final void bindSettingItems() {
        // Flipper child 0 is one full layout and child 1 is the other. Only the chosen layout's
        // rows get listeners, and the logout row is set up the same way in both branches.
        if (BaseApplication.sIsXinhunan) {
            binding.settingFlipper.setDisplayedChild(0);
            binding.clearCacheTitle.setText("清空缓存");
            binding.clearCacheContentLayout.setOnClickListener(this);
            showAnnouncerName();
            binding.announcerContentLayout.setOnClickListener(this);
            binding.videoSettingLayout.setOnClickListener(this);
            binding.videoSettingTitle.setText("视频自动播放");
            binding.privacyTitle.setText("隐私条款");
            binding.privacyLayout.setOnClickListener(this);
            binding.aboutUsTitle.setText("关于我们");
            binding.aboutUsLayout.setOnClickListener(this);
            binding.agreementTitle.setText("用户协议");
            binding.agreementLayout.setOnClickListener(this);
            binding.copyrightTitle.setText("版权声明");
            binding.copyrightLayout.setOnClickListener(this);
            binding.versionLayout.setOnClickListener(this);
            // Each switch is set from stored state before its listener is attached, so the initial
            // setChecked does not write the preference back.
            binding.aiPushSwitch.setChecked(SharedPreferencesTools.getAIPush());
            binding.aiPushSwitch.setOnCheckedChangeListener(new OnSwitchAIPushChangeListener());
            binding.autoUpdateSwitch.setChecked(SharedPreferencesTools.getAutoUpdate());
            binding.autoUpdateSwitch.setOnCheckedChangeListener(new OnSwitchBtnChangeListener());
            binding.loginoutLayout.setVisibility(SharedPreferencesTools.isLogin() ? View.VISIBLE : View.GONE);
            binding.loginoutLayout.setOnClickListener(this);
            binding.floatVideoSwitch.setChecked(SharedPreferencesTools.getFloatVideoSetting());
            // The float video switch is bound only in this layout; its static handler writes the
            // preference directly.
            binding.floatVideoSwitch.setOnCheckedChangeListener(NewSettingActivity::onFloatVideoChanged);
        } else {
            binding.settingFlipper.setDisplayedChild(1);
            binding.cloudClearCacheTitle.setText("清空缓存");
            binding.cloudClearCacheContentLayout.setOnClickListener(this);
            binding.cloudVersionLayout.setOnClickListener(this);
            binding.cloudFontSizeTitle.setText("正文字号");
            binding.cloudFontSizeLayout.setOnClickListener(this);
            binding.cloudVideoSettingLayout.setOnClickListener(this);
            binding.cloudVideoSettingTitle.setText("视频自动播放");
            binding.cloudAiPushSwitch.setChecked(SharedPreferencesTools.getAIPush());
            binding.cloudAiPushSwitch.setOnCheckedChangeListener(new OnSwitchAIPushChangeListener());
            binding.cloudAutoUpdateSwitch.setChecked(SharedPreferencesTools.getAutoUpdate());
            binding.cloudAutoUpdateSwitch.setOnCheckedChangeListener(new OnSwitchBtnChangeListener());
            binding.loginoutLayout.setVisibility(SharedPreferencesTools.isLogin() ? View.VISIBLE : View.GONE);
            binding.loginoutLayout.setOnClickListener(this);
        }
    }

    /**
     * Tests the FLAG_DEBUGGABLE bit of the application flags. A nonzero AND result gives true, and
     * a null context gives false.
     */
    public boolean isDebuggable(Context c) {
        // 上下文不能为空
        if (c == null) {
            return false;
        }

        // 是否debug模式
        return (0 != (c.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
    }

    /**
     * Writes the AI push switch state to preferences on every change, in either layout.
     */
    public class OnSwitchAIPushChangeListener implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton buttonView,
                                     boolean isChecked) {
            SharedPreferencesTools.setAIPush(isChecked);
        }
    }

    public class OnSwitchBtnChangeListener implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton buttonView,
                                     boolean isChecked) {
            // Shows the toast only when the switch is turned on; turning it off is saved silently.
            if (isChecked) {
                Toast.makeText(mContext, "开启后将自动下载并安装新版本", Toast.LENGTH_SHORT).show();
            }
            SharedPreferencesTools.setAutoUpdate(isChecked);
        }
    }


    public static void onFloatVideoChanged(CompoundButton buttonView, boolean isChecked) {
        SharedPreferencesTools.setFloatVideoSetting(isChecked);
    }

    /**
     * These static handlers match DialogInterface.OnClickListener, so they serve as method
     * references in showBigScreenDialog. The neutral one only dismisses through SafeDialogOper and
     * leaves the big-screen setting unchanged.
     */
    public static void disableBigScreenMode(DialogInterface dialog, int which) {
        SharedPreferencesTools.setXhnBigScreenModeEnable(false);
    }

    public static void enableBigScreenMode(DialogInterface dialog, int which) {
        SharedPreferencesTools.setXhnBigScreenModeEnable(true);
    }

    public static void dismissDialogSafely(DialogInterface dialog, int which) {
        SafeDialogOper.safeDismissDialog((Dialog) dialog);
    }

    /**
     * Callback from the voice selector. Its arguments are ignored because showAnnouncerName reads
     * the current voice from the service again.
     */
    private void onAnnouncerChanged(String voiceName, String platformName) {
        showAnnouncerName();
    }

    public static void onCleanCachePermissionGranted(NewSettingActivity activity) {
        activity.showClearCacheDialog();
    }

    public static void onCacheSizeUpdate(NewSettingActivity activity) {
        activity.refreshCacheSize();
    }

    /**
     * Shows the wait dialog, clears the QbSdk WebView cache on this thread, then deletes app data
     * on a new thread. The confirmation dialog closes at once, while the wait dialog stays until
     * the handler gets its message.
     */
    private void onConfirmClearCache(DialogInterface dialog, int which) {
        showCustomDialog(R.string.please_wait);
        // 清除app缓存
        QbSdk.clearAllWebViewCache(BaseApplication.INSTANCE, true);
        new Thread(this::clearCache).start();
        dismissClearCacheDialog();
    }

    private void onClearCacheCancel(DialogInterface dialog, int which) {
        dismissClearCacheDialog();
    }

    /**
     * Returns false so the key still gets the dialog's default handling after the field is
     * cleared.
     */
    private boolean onClearCacheDialogKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismissClearCacheDialog();
        }
        return false;
    }

    /**
     * Returning false leaves the long press unconsumed.
     */
    private boolean onTitleLongClick(View v) {
        showBigScreenDialog();
        return false;
    }

    /**
     * Keeps the font size label in step with any WordSizeEvent posted while this screen is
     * registered with RxBus.
     */
    @Subscribe
    public void onWordSizeChanged(WordSizeEvent wordSizeEvent) {
        updateFontSizeLabel(wordSizeEvent.wordSize);
    }

    public final void showClearCacheDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("确定删除？");
        builder.setMessage("您确定删除所有的缓存吗?");
        builder.setPositiveButton("确定", this::onConfirmClearCache);
        builder.setNegativeButton("取消", this::onClearCacheCancel);
        builder.create();
        // show() returns the created dialog, which is kept in the field so the buttons and the
        // back key can dismiss it; the key listener is attached after show.
        dialog = builder.show();
        dialog.setOnKeyListener(this::onClearCacheDialogKey);
    }

    public final void showAnnouncerName() {
        String[] audioPrint = VocServiceLoader.load(ISpeechTtsToolsService.class).getVoicer(this);
        // Builds the label from the first element returned by getVoicer; an empty name gives just
        // the prefix. A name with both a hyphen and an em dash is cut before the first em dash, so
        // "A-B—C" shows as "新闻播报员：A-B". Otherwise the full name follows the colon.
        String reporterName = "新闻播报员" + (TextUtils.isEmpty(audioPrint[0]) ? ""
                : "：" + (audioPrint[0].contains("-") && audioPrint[0].contains("—") ?
                audioPrint[0].substring(0, audioPrint[0].indexOf("—")) : audioPrint[0]));
        binding.announcerText.setText(reporterName);
    }

    public final void chooseAnnouncer() {
        // Posts AudioStopEvent before opening the selector, and opens the selector only when the
        // service loads.
        RxBus.getDefault().post(new AudioStopEvent());
        ISpeechTtsToolsService service = VocServiceLoader.load(ISpeechTtsToolsService.class);
        if (service != null) {
            service.showVoicerSelector(this::onAnnouncerChanged);
        }
    }


    public final void showVersionInfo() {
        // Runs an update check with all three trailing flags false each time init builds the
        // screen, then writes the version label.
        updateAppService.checkUpdate(this, AppConfigInstance.INSTANCE.getForceUpdate(), false, false, false);

        // For example, version "1.2.3" and code 45 give "当前版本 V1.2.3 (45)"; the same string goes
        // to both layouts' labels.
        String curVersion = versionText = "当前版本 V" + Tools
                .getVersion() + " (" + Tools
                .getVersionCode() + ")";
        binding.versionInfoText.setText(curVersion);
        binding.cloudVersionInfoText.setText(versionText);
    }

    public final void init() {
        leftButton = (ImageView) findViewById(R.id.common_left);
        rightButton = (ImageButton) findViewById(R.id.common_right);
        titleView = (FontTextView) findViewById(R.id.common_center);
        titleView.setText("设置");
        // A long press on the title leads to showBigScreenDialog, which shows only when
        // sIsXinhunan is set.
        titleView.setOnLongClickListener(NewSettingActivity.this::onTitleLongClick);//标题栏长按事件
        leftButton.setVisibility(View.VISIBLE);
        rightButton.setVisibility(View.INVISIBLE);
        binding.getRoot().findViewById(R.id.top_bar).setOnClickListener(this);//连续点击十五次进入调试环境
        // 左侧返回键
        leftButton.setImageResource(R.mipmap.icon_back);
        leftButton.setOnClickListener(this);
        pushPrefs = getSharedPreferences("push", Context.MODE_PRIVATE);
        // 设置push开关的选中状态
        pushPrefs.getBoolean(KEY_PUSH_ENABLE, true);
        // Fills in the cache size only when storage permission is already held; otherwise the
        // labels keep the text from the layout.
        ensureCacheSizeLoaded();
        updateFontSizeLabel(SharedPreferencesTools.getTextSize(NewSettingActivity.this));
        showVersionInfo();
    }



    public final void ensureCacheSizeLoaded() {
        // A result of 0 is PackageManager.PERMISSION_GRANTED.
        int hasWritePermission = ContextCompat.checkSelfPermission(NewSettingActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (hasWritePermission == 0) {
            refreshCacheSize();
        }
    }

    /**
     * Maps a stored size of 0 to 3 to a label and falls back to "标准" for any other value, for
     * example 5. The text goes only to the cloud layout's label.
     */
    public void updateFontSizeLabel(int textSize) {
        switch (textSize) {
            case 0:
                fontSizeText = "小";
                break;
            case 1:
                fontSizeText = "标准";
                break;
            case 2:
                fontSizeText = "大";
                break;
            case 3:
                fontSizeText = "超大";
                break;
            default:
                fontSizeText = "标准";
                break;
        }
        binding.cloudFontSizeText.setText(fontSizeText);
    }

    /**
     * Does nothing unless sIsXinhunan is set. The dialog is not cancelable, so back or an outside
     * touch cannot close it and one of the three buttons must be chosen.
     */
    public final void showBigScreenDialog() {
        if (BaseApplication.sIsXinhunan) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(mContext)
                    .setMessage("是否开启大屏模式?").setTitle("设置")
                    .setPositiveButton("确定", NewSettingActivity::enableBigScreenMode)
                    .setNeutralButton("下次再说", NewSettingActivity::dismissDialogSafely)
                    .setNegativeButton("取消", NewSettingActivity::disableBigScreenMode);
            dialog.setCancelable(false);
            dialog.show();
        }
    }

}
