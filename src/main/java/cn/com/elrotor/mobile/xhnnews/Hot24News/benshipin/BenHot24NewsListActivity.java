/*
 * Hosts the hot-ranking screen. onCreate sets the layout, and init wires the header and adds a
 * BenHot24ListFragment. The activity then registers on RxBus, so showUpdateDate rewrites the
 * update-date text each time the fragment posts a BenReBangUpdateEvent after a refresh. The
 * registration is undone in onDestroy. Back finishes the screen, onResume and onPause time a
 * Monitor page event, and landscape keeps the screen awake.
 */
package cn.com.elrotor.mobile.xhnnews.Hot24News.benshipin;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.com.elrotor.composebase.rxbus.Subscribe;
import cn.com.elrotor.mobile.base.activity.BaseSlideBackActivity;
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils;
import cn.com.elrotor.mobile.common.rxbusevent.BenReBangUpdateEvent;
import cn.com.elrotor.mobile.wxhn.statistical.Monitor;
import cn.com.elrotor.mobile.xhnnews.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class BenHot24NewsListActivity extends BaseSlideBackActivity implements View.OnClickListener {

    public ImageView leftButton, logoImage;
    public TextView timeText;

    /**
     * Runs on each refresh event and shows the current date from the device clock as zero-padded
     * month and day. The date does not come from the loaded data.
     */
    @Subscribe
    public void showUpdateDate(BenReBangUpdateEvent event) {
        SimpleDateFormat format = new SimpleDateFormat("MM月dd日");
        String data = format.format(new Date());
        timeText.setText("更新日期：" + data);
    }

    /**
     * The title argument is unused; only the logo and back views are looked up.
     */
    public void bindViews(String title) {

        logoImage = findViewById(R.id.logo_im);

        leftButton = findViewById(R.id.common_left);

    }


    public final void init() {
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            bindViews(title);
        } else {
            bindViews("");
        }

        // timeText must be found before bindRxBus runs in onCreate, or showUpdateDate would reach
        // a null view.
        timeText = findViewById(R.id.tv_time);
        leftButton.setOnClickListener(this);
        logoImage.setImageResource(R.mipmap.ic_ben_hot24_logo);

        if (getSupportFragmentManager().findFragmentById(R.id.news_list_fragment_id) == null) {
            BenHot24ListFragment fragment = new BenHot24ListFragment();

            // The fragment is added only in onCreate. A fragment restored on recreation is kept
            // and no second one is added.
            getSupportFragmentManager().beginTransaction().add(R.id.news_list_fragment_id, fragment).commit();
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.common_left) {
            Monitor.getInstance().onEvent("personal_center_24news_back");
            finish();
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            //切换到竖屏时禁止屏幕常亮
            this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ben_hot24_activity);
        ImmersedStatusbarUtils.initAfterSetContentView(this, false);
        init();
        // Registered after init so every view the subscriber touches already exists.
        bindRxBus();
        Monitor.getInstance().onEvent("personal_push_list");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with bindRxBus in onCreate and stops events from reaching a
        // destroyed activity.
        unBindRxBus();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the timed event begun in onResume; both activities share these event names.
        Monitor.getInstance().endEvent("personal_center_24news_page");

    }

    @Override
    public void onResume() {
        super.onResume();
        Monitor.getInstance().beginEvent("personal_center_24news_page", null);
    }

}
