/*
 * Shows a list screen with a collapsing app bar whose small toolbar title appears only after the
 * bar has scrolled up, plus a right-hand button that opens a feedback web page. onCreate inflates
 * the data-binding layout first, because every init method reads the shared binding field. It then
 * sets up the app bar, the navigation, the collapsing title and finally the news list fragment,
 * which is built from the launching intent's "title" extra.
 */
package cn.com.elrotor.mobile.xhnnews.editor;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.core.graphics.drawable.DrawableKt;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import cn.com.elrotor.composebase.autoservice.VocServiceLoader;
import cn.com.elrotor.composebase.newslist.basenewslist.NewsListParams;
import cn.com.elrotor.mobile.base.activity.BaseSlideBackActivity;
import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils;
import cn.com.elrotor.mobile.common.router.newslist.INewsListFragmentService;
import cn.com.elrotor.mobile.common.router.newslist.NewsListStringType;
import cn.com.elrotor.mobile.common.spi.SPIInstance;
import cn.com.elrotor.mobile.xhnnews.R;
import cn.com.elrotor.mobile.xhnnews.databinding.EditorListActivityBinding;

import com.google.android.material.appbar.AppBarLayout;

public class EditorListActivity extends BaseSlideBackActivity implements View.OnClickListener {
    public ImageView leftIcon;
    public ImageView rightIcon;
    /**
     * Data-binding holder assigned in onCreate; it is null until then, so none of the init methods
     * may run earlier.
     */
    public EditorListActivityBinding binding;

    public final void initAppBar() {
        binding.toolbarTitle.setAlpha(0);
        // The back icon is turned into a bitmap at the x20 dimension and wrapped in a
        // BitmapDrawable, so the navigation icon has a fixed pixel size whatever the source
        // mipmap's density.
        Bitmap returnBitMap = DrawableKt.toBitmap(getResources().getDrawable(R.mipmap.icon_back), getResources().getDimensionPixelSize(R.dimen.x20), getResources().getDimensionPixelSize(R.dimen.x20), null);
        BitmapDrawable drawable = new BitmapDrawable(getResources(), Bitmap.createScaledBitmap(returnBitMap, getResources().getDimensionPixelSize(R.dimen.x20), getResources().getDimensionPixelSize(R.dimen.x20), true));
        binding.toolbar.setNavigationIcon(drawable);
        binding.rightButton.setImageResource(R.mipmap.editor_right_top_btn);
        binding.appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                float titleAlpha = 0.0f;
                // verticalOffset is 0 when the bar is fully expanded and grows more negative as it
                // collapses; at -300 or above, the title stays fully transparent.
                if (verticalOffset < -300) {
                    //向上滚动超过300像素后显示标题栏
                    titleAlpha = (300 - verticalOffset) / 255;
                    // With integer division, an offset of -301 gives 601 / 255 = 2, which this
                    // clamp reduces to 1; every offset past -300 yields at least 2 here, so the
                    // title shows at full opacity.
                    if (titleAlpha > 1) {
                        titleAlpha = 1;
                    }
                }
                binding.toolbarTitle.setAlpha(titleAlpha);
            }
        });
    }

    public final void initCollapsingTitle() {
        // The expanded title keeps the ExpandableAppBar style but is painted transparent below, so
        // the large expanded title is not seen.
        binding.collapsingToolbar.setExpandedTitleTextAppearance(R.style.ExpandableAppBar);
        //设置展开后字体颜色透明
        binding.collapsingToolbar.setExpandedTitleColor(getResources().getColor(android.R.color.transparent));
    }

    public final void init() {

        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        // A missing or empty extra falls back to an empty string, so the toolbar text is never
        // null.
        if (!TextUtils.isEmpty(title)) {
            applyTitle(title);
        } else {
            applyTitle("");
        }
        binding.rightButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Opens the feedback page through the service exposed by SPIInstance, passing the
                // application context rather than this activity.
                SPIInstance.getUmengService().openWebPage(BaseApplication.INSTANCE, "https://h5.news.example/feedback/", "意见反馈");
            }
        });
        //创建NewsListParams对象，后续使用NewsListParams对象作为Fragment参数
        NewsListParams paramsDemo = new NewsListParams();
        // The raw extra, which may be null, is passed on in coverUrl, while the title field
        // carries the editor-recommend list type value.
        paramsDemo.coverUrl = title;
        paramsDemo.title = NewsListStringType.MAIN_EDITOR_RECOMMEND.getValue();
        // After recreation, the fragment manager restores the existing fragment itself, so a new
        // one is created only when the container is empty; without this check two list fragments
        // would stack.
        if (getSupportFragmentManager().findFragmentById(R.id.news_list_fragment_id) == null) {
            Fragment fragment = VocServiceLoader.load(INewsListFragmentService.class).getNewsListFragment(paramsDemo);
            getSupportFragmentManager().beginTransaction().add(R.id.news_list_fragment_id, fragment).commit();
        }

    }


    /**
     * Only the common_left view finishes the activity; any other click is ignored.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.common_left) {
            finish();
        }
    }

    public void applyTitle(String title) {
        binding.toolbarTitle.setText(title);
    }

    /**
     * Toolbar navigation, which shows the back icon set in initAppBar, closes the screen.
     */
    public final void initNavigation() {
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Reads the activity's current resources configuration to keep the screen awake in landscape
     * and to release that in portrait; any other orientation value leaves the flag unchanged.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //检测屏幕的方向：纵向或横向
        if (this.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏时保持屏幕常亮
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else if (this.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_PORTRAIT) {
            //竖屏时取消屏幕常亮
            this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Added before the content view is set, so the layout starts out drawn beneath a
        // translucent status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        super.onCreate(savedInstanceState);
        // Must come before the init calls below, since all of them dereference binding.
        binding = DataBindingUtil.setContentView(EditorListActivity.this, R.layout.editor_list_activity);
        ImmersedStatusbarUtils.initAfterSetContentView(this, true);
        initAppBar();
        initNavigation();
        initCollapsingTitle();
        init();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
