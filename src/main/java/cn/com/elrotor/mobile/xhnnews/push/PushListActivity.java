/*
 * Hosts a list of pushed headline news inside a slide-back screen. onCreate inflates the layout
 * and calls init, which sets the title bar from the "title" intent extra and adds a news-list
 * fragment obtained through the service loader. After that, a prompt to turn on notifications is
 * shown when system notifications are off and the user has not dismissed it. The back arrow, the
 * settings shortcut and the prompt's close button all report to onClick. onResume and onPause
 * start and end a timed analytics event for the page.
 */
package cn.com.elrotor.mobile.xhnnews.push;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;

import cn.com.elrotor.composebase.autoservice.VocServiceLoader;
import cn.com.elrotor.composebase.newslist.basenewslist.NewsListParams;
import cn.com.elrotor.mobile.base.activity.BaseSlideBackActivity;
import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils;
import cn.com.elrotor.mobile.base.widget.FontTextView;
import cn.com.elrotor.mobile.common.router.newslist.INewsListFragmentService;
import cn.com.elrotor.mobile.common.router.newslist.NewsListStringType;
import cn.com.elrotor.mobile.wxhn.statistical.Monitor;
import cn.com.elrotor.mobile.xhnnews.R;

import keys.NotificationTipKeys;

/**
 * 要闻推送
 */
public class PushListActivity extends BaseSlideBackActivity implements View.OnClickListener {
    public ImageView leftImage;
    public ImageButton rightButton;
    public FontTextView titleText;

    public void initTitleBar(String title) {
        leftImage = findViewById(R.id.common_left);
        rightButton = findViewById(R.id.common_right);
        titleText = findViewById(R.id.common_center);
        titleText.setText(title);
    }

    /**
     * Must run after setContentView, because initTitleBar looks the header views up in the
     * inflated layout. A null or empty extra falls back to the fixed default label.
     */
    public final void init() {
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            initTitleBar(title);
        }else{
            initTitleBar("要闻推送");
        }
        leftImage.setOnClickListener(this);
        NewsListParams newsListParams = new NewsListParams();
        newsListParams.coverUrl = title;
        newsListParams.title = NewsListStringType.YAO_WEN_TUI_SONG.getValue();
        INewsListFragmentService newsListFragmentService = VocServiceLoader.load(INewsListFragmentService.class);
        Fragment newsListFragment = newsListFragmentService.getNewsListFragment(newsListParams);
        // The fragment is added only while the container is empty, so a restored fragment after
        // recreation is not stacked twice. A null from the service leaves the container empty.
        if (newsListFragment != null && getSupportFragmentManager().findFragmentById(R.id.news_list_fragment_id) == null)
            getSupportFragmentManager().beginTransaction().add(R.id.news_list_fragment_id, newsListFragment).commit();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.common_left) {
            Monitor.getInstance().onEvent("personal_center_24news_back");
            finish();

        }else if (v.getId() == R.id.go_to_notification_settings) {
            Intent intent = new Intent();
            // Above API level 25 the package goes in Settings.EXTRA_APP_PACKAGE. Older levels get
            // the "app_package" and "app_uid" extras instead.
            if (Build.VERSION.SDK_INT > 25) {
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
            } else {
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                intent.putExtra("app_package", getPackageName());
                intent.putExtra("app_uid", getApplicationInfo().uid);
            }
            startActivity(intent);
        }else if (v.getId() == R.id.close_id) {
            // Stores the dismissal as the string "true". onCreate only shows the prompt while the
            // stored value reads "false" (its default), so once it is closed it stays hidden on
            // later visits even if notifications remain off.
            SharedPreferencesTools.setCommonDataString(NotificationTipKeys.closedFlagKey(),"true");
            findViewById(R.id.notification_layout).setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.push_list_activity);
        ImmersedStatusbarUtils.initAfterSetContentViewForActivity(this,true,false,findViewById(R.id.push_list_main_layout));
        init();
        Monitor.getInstance().onEvent("personal_push_list");
        // 判断当前 APP 是否有通知权限
        if(!NotificationManagerCompat.from(BaseApplication.INSTANCE).areNotificationsEnabled()
                && "false".equalsIgnoreCase(SharedPreferencesTools.getCommonDataString(NotificationTipKeys.closedFlagKey(),"false"))){
            // Shown only when notifications are disabled and the close flag still equals "false"
            // ignoring case. Otherwise the layout keeps the visibility it was inflated with.
            findViewById(R.id.notification_layout).setVisibility(View.VISIBLE);
        }
        // Both listeners are attached whether or not the prompt is visible.
        findViewById(R.id.go_to_notification_settings).setOnClickListener(this);
        findViewById(R.id.close_id).setOnClickListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the timed page event opened in onResume, so each foreground span is measured as
        // one interval.
        Monitor.getInstance().endEvent("personal_center_24news_page");
    }
    @Override
    public void onResume() {
        super.onResume();
        Monitor.getInstance().beginEvent("personal_center_24news_page" , null);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
