/*
 * Hosts a list fragment for the 今日辣评 feed under a simple title bar, and shows a banner inviting
 * the user to enable notifications when they are off. The banner's close button stores a
 * persistent flag in shared preferences that keeps the banner hidden on later visits. Page-time
 * analytics begin in onResume and end in onPause. The back button logs its own event before
 * finishing.
 */
package cn.com.elrotor.mobile.xhnnews.jinrilaping;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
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

public class JinRiLaPingListActivity extends BaseSlideBackActivity implements  View.OnClickListener {
	public ImageView leftIcon;
	public ImageButton rightButton;
	public FontTextView titleView;

	/**
	 * Looks up the title-bar views; init must call this before it registers the back listener, or
	 * leftIcon would still be null.
	 */
	public void bindViews(String title) {
		leftIcon = (ImageView) this.findViewById(R.id.common_left);
		rightButton = (ImageButton) this.findViewById(R.id.common_right);

		titleView = (FontTextView) this.findViewById(R.id.common_center);
		titleView.setText(title);

	}
	public final void init() {
		Intent intent = getIntent();
		String title = intent.getStringExtra("title");
		// An empty or missing extra shows the default heading 今日辣评, but the channel id below still
		// uses the raw extra, falling back to an empty string only for null.
		if(!TextUtils.isEmpty(title)) {
			bindViews(title);
		}else{
			bindViews("今日辣评");
		}
		leftIcon.setOnClickListener(this);
		//创建NewsListParams对象，后续使用NewsListParams对象作为Fragment参数
		NewsListParams paramsDemo = new NewsListParams();
		paramsDemo.setChannelId(title == null ? "" : title);
		paramsDemo.title = NewsListStringType.JIN_RI_LA_PING.getValue();
		// Reuses the fragment that the fragment manager restores after recreation; a new one is
		// added only when the container is empty.
		if (getSupportFragmentManager().findFragmentById(R.id.news_list_fragment_id) == null) {
			Fragment fragment = VocServiceLoader.load(INewsListFragmentService.class).getNewsListFragment(paramsDemo);
			getSupportFragmentManager().beginTransaction().add(R.id.news_list_fragment_id, fragment).commit();
		}

	}
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.common_left) {
			Monitor.getInstance().onEvent("personal_center_24news_back");
			finish();
		} else if (v.getId() == R.id.go_to_notification_settings) {
			Intent intent = new Intent();
			// N_MR1 is API 25, so API 26 and above pass the package under the platform's
			// app-package extra key, while older releases get the app_package and app_uid extras
			// instead.
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
				intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
				intent.putExtra("android.provider.extra.APP_PACKAGE", getPackageName());
			} else {
				intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
				intent.putExtra("app_package", getPackageName());
				intent.putExtra("app_uid", getApplicationInfo().uid);
			}
			startActivity(intent);
		} else if (v.getId() == R.id.close_id) {
			// Stores "true" under the shared notification-tip key; onCreate shows the banner only
			// while that value reads "false", so dismissing it lasts across launches.
			SharedPreferencesTools.setCommonDataString(NotificationTipKeys.closedFlagKey(), "true");
			findViewById(R.id.notification_layout).setVisibility(View.GONE);
		}
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.push_list_activity);
		ImmersedStatusbarUtils.initAfterSetContentViewForActivity(this, true, false,findViewById(R.id.push_list_main_layout));
		init();
		Monitor.getInstance().onEvent("jin_ri_la_ping_list");
		// When notifications are enabled, this block leaves the banner's visibility as the layout
		// defines it.
		boolean isOpen = NotificationManagerCompat.from(BaseApplication.INSTANCE).areNotificationsEnabled();
		if (!isOpen) {
			// A missing key reads as "false", so a first visit shows the banner; the comparison
			// ignores case.
			String isShow = SharedPreferencesTools.getCommonDataString(NotificationTipKeys.closedFlagKey(), "false");
			if ("false".equalsIgnoreCase(isShow)) {
				findViewById(R.id.notification_layout).setVisibility(View.VISIBLE);
			}
		}
		findViewById(R.id.go_to_notification_settings).setOnClickListener(this);
		findViewById(R.id.close_id).setOnClickListener(this);
	}
	
	
	@Override
	public void onPause() {
	    super.onPause();
		// Paired with beginEvent in onResume under the same event name, so each foreground period
		// is timed on its own.
		Monitor.getInstance().endEvent("personal_center_24news_page");
	}

	@Override
	public void onResume() {
	    super.onResume();
		Monitor.getInstance().beginEvent("personal_center_24news_page",null);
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
