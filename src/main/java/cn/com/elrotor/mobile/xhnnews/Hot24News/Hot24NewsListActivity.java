/*
 * Hosts a news-list screen whose fragment comes from the INewsListFragmentService implementation
 * that VocServiceLoader finds. onCreate sets the layout and applies the status-bar setup. It then
 * calls init, which reads the "title" and "keyword" intent extras, picks the header logo and adds
 * the list fragment configured through NewsListParams. The back button finishes the activity,
 * onResume and onPause bracket a timed Monitor page event, and turning to landscape keeps the
 * screen on.
 */
package cn.com.elrotor.mobile.xhnnews.Hot24News;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import cn.com.elrotor.composebase.autoservice.VocServiceLoader;
import cn.com.elrotor.composebase.newslist.basenewslist.NewsListParams;
import cn.com.elrotor.mobile.base.activity.BaseSlideBackActivity;
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils;
import cn.com.elrotor.mobile.common.router.newslist.INewsListFragmentService;
import cn.com.elrotor.mobile.common.router.newslist.NewsListStringType;
import cn.com.elrotor.mobile.wxhn.statistical.Monitor;
import cn.com.elrotor.mobile.xhnnews.R;

public class Hot24NewsListActivity extends BaseSlideBackActivity  implements View.OnClickListener {

    public ImageView leftButton,logoImage;

    /**
     * Looks up the header views and does not use the title argument. init must call this before
     * touching leftButton or logoImage.
     */
    public void bindViews(String title) {

        logoImage =  findViewById(R.id.logo_im);

        leftButton =  findViewById(R.id.common_left);

    }


    public final void init() {

        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            bindViews(title);
        }else {
            bindViews("");
        }
        // The keyword extra becomes the list hint below and is read before the fragment is built.
        String type = getIntent().getStringExtra("keyword");

        leftButton.setOnClickListener(this);
        NewsListParams newsListParams = new NewsListParams();
        // The title extra, which may be null, is passed to the fragment in coverUrl. The list
        // title is always the fixed 24-hour constant.
        newsListParams.coverUrl = title;
        newsListParams.title = NewsListStringType.HOT_24_HOURS_NEWS.getValue();
        // With no keyword extra the hint is "hour24", which selects the 24-hour logo; keyword
        // "hncity" selects the featured logo instead.
        if (!TextUtils.isEmpty(type))
        {
            newsListParams.hint = type ;
        }else {
            newsListParams.hint = "hour24";
        }
        if (newsListParams.hint.equals("hncity"))
        {
            logoImage.setImageResource(R.drawable.ic_list_featured_logo);
        }else {
            logoImage.setImageResource(R.drawable.ic_list_24h_logo);
        }
        INewsListFragmentService jumpRouterService = VocServiceLoader.load(INewsListFragmentService.class);
        Fragment fragment = (jumpRouterService).getNewsListFragment(newsListParams);

        // Adding only when the container is empty stops a fragment restored after recreation from
        // being added twice. If the service returns null, the container stays empty.
        if (fragment != null && getSupportFragmentManager().findFragmentById(R.id.news_list_fragment_id) == null) {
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
        // Reads the orientation from the current resources: landscape keeps the screen awake,
        // portrait releases it, and any other orientation leaves the flag as it is.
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
        setContentView(R.layout.new_channel_news_activity);
        ImmersedStatusbarUtils.initAfterSetContentView(this, false);
        init();
        Monitor.getInstance().onEvent("personal_push_list");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the page event begun in onResume, so each visible stretch is timed once.
        Monitor.getInstance().endEvent("personal_center_24news_page");

    }

    @Override
    public void onResume() {
        super.onResume();
        Monitor.getInstance().beginEvent("personal_center_24news_page", null);
    }

}
