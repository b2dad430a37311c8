/*
 * Shows a swipeable, full-screen picture gallery for one news item, with like, comment, share,
 * download and favorite controls around it. onCreate copies the intent extras into fields, binds
 * the views and the pager, and then calls loadData. When fromType is 0, loadData fetches the
 * detail through NewsDetailModel and detailObserver stores it. updateUi then rebuilds imageUrls
 * and imageTexts from it, and GalleryAdapter and updatePageIndicator read those arrays; for any
 * other fromType the arrays from the intent are shown as they are. Favorite state lives in the
 * shoucangStatus LiveData, which the share dialog reads. It is filled from a local lookup or from
 * newsService, depending on BaseApplication.sIsXinhunan. Once data has arrived, a 10-second timer
 * that runs only while the activity is resumed submits read points once per stored user and news
 * id.
 */
package cn.com.elrotor.mobile.xhnnews.gallery;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.com.elrotor.composebase.autoservice.VocServiceLoader;
import cn.com.elrotor.composebase.beans.BaseBean;
import cn.com.elrotor.composebase.mvvm.model.MvvmNetworkObserver;
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable;
import cn.com.elrotor.composebase.rxbus.RxBus;
import cn.com.elrotor.composebase.rxbus.Subscribe;
import cn.com.elrotor.mobile.base.activity.BaseSlideBackActivity;
import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.base.tips.DefaultTipsHelper;
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils;
import cn.com.elrotor.mobile.base.util.Tools;
import cn.com.elrotor.mobile.base.widget.HackyViewPager;
import cn.com.elrotor.mobile.base.widget.MyToast;
import cn.com.elrotor.mobile.common.appinfo.AppInfoManager;
import cn.com.elrotor.mobile.common.basicdata.usergrow.pointconfig.AppPointsInfo;
import cn.com.elrotor.mobile.common.basicdata.usergrow.pointconfig.PointsApiUtil;
import cn.com.elrotor.mobile.common.basicdata.usergrow.utils.ReadStatus;
import cn.com.elrotor.mobile.common.beans.XhnFavBaseBean;
import cn.com.elrotor.mobile.common.db.ShoucangUtil;
import cn.com.elrotor.mobile.common.db.tables.News_detail;
import cn.com.elrotor.mobile.common.db.tables.News_list;
import cn.com.elrotor.mobile.common.db.tables.Shoucang;
import cn.com.elrotor.mobile.common.router.comment.ICommentService;
import cn.com.elrotor.mobile.common.router.loginutil.ILoginService;
import cn.com.elrotor.mobile.common.router.xhnnews.INewsService;
import cn.com.elrotor.mobile.common.rxbusevent.FavoritesEvent;
import cn.com.elrotor.mobile.common.rxbusevent.LoginEvent;
import cn.com.elrotor.mobile.common.utils.CommonTools;
import cn.com.elrotor.mobile.common.utils.DateUtil;
import cn.com.elrotor.mobile.common.utils.SDFileHelper;
import cn.com.elrotor.mobile.common.views.ExpandableTextView;
import cn.com.elrotor.mobile.common.views.ZanAnimPopupView;
import cn.com.elrotor.mobile.common.views.marqueeview.Utils;
import cn.com.elrotor.mobile.wxhn.statistical.Monitor;
import cn.com.elrotor.mobile.xhnnews.R;
import cn.com.elrotor.mobile.xhnnews.detail.NewsDetailModel;
import cn.com.elrotor.mobile.xhnnews.detail.bean.Tuji;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.umeng.socialize.UMShareAPI;
import com.elrotor.xhn.social_sdk_library.CustomShareV1;
import com.elrotor.xhn.social_sdk_library.SharePopupViewInterface;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import uk.co.senab.photoview.PhotoView;

/**
 * @see News_detail
 */
public class GalleryActivity extends BaseSlideBackActivity implements OnClickListener, SharePopupViewInterface {
    /**
     * Created in onCreate before any data arrives, so at first its page count comes from the
     * intent's imageUrls; applyNewsDetail refreshes it when the arrays are replaced.
     */
    GalleryAdapter adapter;
    HackyViewPager viewPager;
    /**
     * 标题
     */
    public String title = "";
    /**
     * 消息的ID
     */
    private String newsId;
    /**
     * 图集对应的Url
     */
    private String shareUrl;
    /**
     * 分享时的描述
     */
    private String shareDesc;

    /**
     * Intent extra "classid"; sent with the detail request and copied into the local favorite
     * record.
     */
    private String classId;
    private String topicId;
    private String picUrl;
    /**
     * 图集的图片地址
     */
    public String[] imageUrls;
    /**
     * 当前组图的描述
     */
    public String[] imageTexts;

    /**
     * Assigned as a side effect of the GalleryAdapter constructor, so it is null until onCreate
     * has created the adapter.
     */
    RequestManager glideManager;
    LinearLayout navBar;
    TextView titleText;
    TextView descText;
    ExpandableTextView contentText;
    LinearLayout textContainer;
    TextView timeText;
    TextView channelText;
    TextView sourceText;
    TextView readCountText;
    TextView indexText;
    TextView indexTotalText;
    //底部布局
    LinearLayout bottomLayout;
    TextView commentCountText;
    TextView zanCountText;
    TextView commentButton;
    ImageView zanIcon;
    ImageView shareIcon;
    ImageView emojiIcon;
    ImageView commentIcon;
    RelativeLayout zanLayout;
    RelativeLayout commentLayout;

    ImageButton shareButton;
    ImageButton downloadButton;
    ImageButton backButton;

    /**
     * Null until the detail request succeeds, and it stays null when fromType is not 0; most click
     * and favorite paths check it before using it.
     */
    private News_detail newsDetail;

    //根容器
    FrameLayout contentLayout;
    DefaultTipsHelper tipsHelper;
    /**
     * Intent extra "zt"; sent as a string with the detail request and the local favorite calls.
     */
    int zoneType;

    /**
     * Caption of the page now shown; updatePageIndicator sets it from imageTexts.
     */
    String currentDescription = "";


    /**
     * True when the back-gesture guide was due to be shown on this open; set in initGuide.
     */
    boolean showGuide = false;
    LinearLayout guideLayout;

    /**
     * Number of pictures; set in updateUi and shown as the "/N" total.
     */
    int pageCount;
    int screenWidth, screenHeight;
    /**
     * Starts from the intent extra "point", is clamped into range in updateUi, and then follows
     * the selected page; the download button saves the picture at this index.
     */
    int currentIndex;
    /**
     * Intent extra "from". At 0 the detail is loaded from the network; at any other value only the
     * intent's arrays are shown, and share, the bottom bar and captions are hidden.
     */
    int fromType;
    /**
     * isBigPic and bigPicUrl come from the intent and are only copied into the local favorite
     * record.
     */
    int isBigPic = 0;
    /**
     * Read count from the intent, shown only when fromType is not 0 and the count is positive.
     */
    int hits;
    String bigPicUrl = "";
    SDFileHelper fileHelper;

    static final String NEWS_DETAIL_TAG = "NewsDetail";
    /**
     * 图集详情接口的Model层
     */
    NewsDetailModel newsModel = new NewsDetailModel();
    /**
     * Stays "0" unless the intent carries a "serverFrom" extra; passed along with the detail
     * request.
     */
    private String serverFrom = "0";
    /**
     * Pictures parsed from newsDetail.tuji, by getTujiForRmt when sIsXinhunan is set and by
     * getTuji otherwise; applyNewsDetail turns this list into the two arrays.
     */
    private List<Tuji> tujiList;

    /**
     * 用于代表收藏的状态，通过observe这个status，去更新UI
     */
    private MutableLiveData<Boolean> shoucangStatus = new MutableLiveData<>();

    /**
     * 资讯服务接口，用于收藏相关操作
     */
    INewsService newsService = VocServiceLoader.load(INewsService.class);
    /**
     * Opens the login screen when the server-side favorite path is used while logged out.
     */
    ILoginService loginService = VocServiceLoader.load(ILoginService.class);

    //详情接口的回调
    private MvvmNetworkObserver detailObserver = new MvvmNetworkObserver<News_detail>() {

        @Override
        public void onSuccess(News_detail result, boolean isCache) {
            // The detail must be stored before updateUi runs, because applyNewsDetail and the
            // favorite code read the field and not the callback argument.
            newsDetail = result;
            //处理图集数据，提取图片地址等数据
            tujiList = BaseApplication.sIsXinhunan ? newsModel.getTujiForRmt(newsDetail.tuji) : newsModel.getTuji(newsDetail.tuji);
            // The UI update runs only when both the result and the activity's context are
            // non-null. readStatus becomes DATA_RETURNED only after that, and it is the one state
            // in which submitReadPoints starts its timer.
            if (newsDetail != null && GalleryActivity.this.mContext != null) {
                updateUi();
                readStatus = ReadStatus.DATA_RETURNED;
                submitReadPoints();
            }

            // Loading is hidden whether or not the UI was updated.
            tipsHelper.hideLoading();
        }

        @Override
        public void onFailure(ResponseThrowable error) {
            MyToast.show(BaseApplication.INSTANCE, error.getMessage());
            // showError gets true only when no detail has been loaded yet, so a failed retry after
            // an earlier success passes false.
            tipsHelper.showError(newsDetail == null);
            tipsHelper.hideLoading();
        }
    };
    /**
     * Moves from DEFAULT to DATA_RETURNED when the detail arrives, then to POINTS_SUBMITTED when
     * the timer fires.
     */
    private ReadStatus readStatus = ReadStatus.DEFAULT;
    /**
     * Handle of the pending 10-second timer, kept so onPause can cancel it.
     */
    private Disposable readTimer;

    /**
     * Starts the timer only if points are enabled, data has returned, the user is logged in and no
     * flag is stored under userId + newsId. For example, a stored user value "u1" and news id "42"
     * give the key "u142"; once that key is true, the news never earns points again for that user.
     */
    private void submitReadPoints() {
        String userId = SharedPreferencesTools.getUserInfo("mobile");
        if (!AppInfoManager.INSTANCE.isPointsEnabled() || readStatus != ReadStatus.DATA_RETURNED || !SharedPreferencesTools.isLogin()
                || SharedPreferencesTools.getCommonDataBoolean(userId + newsId, false)) {
            return;
        }

        // 停留10秒后提交阅读积分，页面暂停时取消
        // The timer is disposed in onPause, so leaving the page drops it. onResume calls this
        // method again, and the full 10 seconds start over. Once a submit has happened, readStatus
        // is no longer DATA_RETURNED and later calls return early.
        Single
                .timer(10, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Keeping the disposable is what lets onPause stop the countdown.
                        readTimer = d;
                    }

                    @Override
                    public void onSuccess(Long aLong) {
                        // The state and the stored flag are both set before the request, so later
                        // onResume calls and later visits return early.
                        readStatus = ReadStatus.POINTS_SUBMITTED;
                        SharedPreferencesTools.setCommonDataBoolean(userId + newsId, true);
                        // Requests points under the share rule id from AppPointsInfo, passing the
                        // detail's class and news ids.
                        PointsApiUtil.requestPoints(AppPointsInfo.INSTANCE.getRuleIdShare(), newsDetail.ClassID, newsDetail.ID);

                    }

                    // Errors are ignored; readStatus stays DATA_RETURNED, so the next onResume
                    // starts the timer again.
                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    /**
     * The order matters: the intent fields are read before the adapter is created, because
     * getCount reads imageUrls, and tipsHelper is built before loadData, which calls showLoading
     * on it.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_detail_pager);
        ImmersedStatusbarUtils.initAfterSetContentViewForActivity(this, false, false, findViewById(R.id.details_main));
        // Pairs with unBindRxBus in onDestroy; while bound, onLoginEvent receives login events.
        bindRxBus();
        Intent intent = getIntent();
        // The adapter and the favorite code read these fields rather than the intent.
        imageUrls = intent.getStringArrayExtra("imgs");
        // Caption per picture, expected to line up index by index with imageUrls.
        imageTexts = intent.getStringArrayExtra("txts");
        fromType = intent.getIntExtra("from", 0);
        title = intent.getStringExtra("title");
        newsId = intent.getStringExtra("ID");
        topicId = intent.getStringExtra("tid");
        classId = intent.getStringExtra("classid");
        shareDesc = intent.getStringExtra("other1");
        shareUrl = intent.getStringExtra("url");
        picUrl = intent.getStringExtra("pic");
        zoneType = getIntent().getIntExtra("zt", 0);
        hits = getIntent().getIntExtra("hits", 0);

        // The page to open first; it may be out of range, and updateUi clamps it before it is
        // used.
        currentIndex = getIntent().getIntExtra("point", 0);
        isBigPic = getIntent().getIntExtra("IsBigPic", 0);
        bigPicUrl = getIntent().getStringExtra("BigPic");
        // Without the hasExtra check a missing extra would overwrite the default "0" with null.
        if (getIntent().hasExtra("serverFrom")) {
            serverFrom = getIntent().getStringExtra("serverFrom");
        }
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenHeight = dm.heightPixels;
        screenWidth = dm.widthPixels;

        navBar = (LinearLayout) findViewById(R.id.nar_ba);
        bottomLayout = (LinearLayout) findViewById(R.id.detail_bottom);
        View commentEntranceLayout = findViewById(R.id.rl_pinglun);
        // The shared bottom bar is restyled for the dark gallery: transparent background, black
        // comment box, grey hint and white icons and counts.
        bottomLayout.setBackgroundColor(getResources().getColor(R.color.trans));
        commentEntranceLayout.setBackground(getDrawable(R.drawable.item_news_comment_black));


        commentButton = (TextView) findViewById(R.id.btn_pinglun);

        commentButton.setTextColor(Color.parseColor("#8C9095"));

        emojiIcon = (ImageView) findViewById(R.id.iv_biaoqing);
        emojiIcon.setImageResource(R.mipmap.icon_biaoqing_white);

        zanIcon = (ImageView) findViewById(R.id.img_zan);
        zanLayout = (RelativeLayout) findViewById(R.id.ll_zan);
        commentLayout = (RelativeLayout) findViewById(R.id.ll_pinglun);
        commentIcon = (ImageView) findViewById(R.id.icon_comment);
        commentIcon.setImageResource(R.mipmap.btn_pinglun_white);

        shareIcon = (ImageView) findViewById(R.id.iv_share);
        shareIcon.setImageResource(R.mipmap.icon_share_white);
        shareIcon.setOnClickListener(this);

        commentCountText = (TextView) findViewById(R.id.tv_comment_sum);
        commentCountText.setTextColor(getResources().getColor(R.color.white));

        zanCountText = (TextView) findViewById(R.id.tv_zan_sum);
        zanCountText.setTextColor(getResources().getColor(R.color.white));

        viewPager = (HackyViewPager) findViewById(R.id.pager);
        adapter = new GalleryAdapter();
        viewPager.setAdapter(adapter);
        viewPager.setPageMargin((int) getResources().getDimension(R.dimen.image_detail_pager_margin));
        // Full-screen mode hides the status bar behind the pictures.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        contentLayout = (FrameLayout) findViewById(R.id.fl_content);
        downloadButton = (ImageButton) findViewById(R.id.btn_download);
        shareButton = (ImageButton) findViewById(R.id.btn_share);
        readCountText = (TextView) findViewById(R.id.tv_read_sum);
        channelText = (TextView) findViewById(R.id.tv_channel);
        timeText = (TextView) findViewById(R.id.tv_time);
        sourceText = (TextView) findViewById(R.id.tv_sources);
        this.textContainer = (LinearLayout) findViewById(R.id.linear_txt);
        downloadButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);


        this.commentButton.setOnClickListener(this);
        this.zanLayout.setOnClickListener(this);
        this.commentLayout.setOnClickListener(this);


        titleText = (TextView) findViewById(R.id.txt_title);
        descText = (TextView) findViewById(R.id.tv_desc);
        contentText = (ExpandableTextView) findViewById(R.id.txt_content);
        // Text size is the base dimension plus the user's text-size offset, both in pixels, then
        // converted to sp. For example, a 48px base plus an offset of 6 gives 54px before px2sp.
        titleText.setTextSize(Utils.px2sp(BaseApplication.INSTANCE, BaseApplication.INSTANCE.getResources().getDimension(R.dimen.x16) + BaseApplication.sTextSizeProgress.getValue()));
        contentText.setTextSize(Utils.px2sp(BaseApplication.INSTANCE, BaseApplication.INSTANCE.getResources().getDimension(R.dimen.x13) + BaseApplication.sTextSizeProgress.getValue()));
        // Lets a long caption scroll inside its own view instead of growing over the picture.
        contentText.setMovementMethod(ScrollingMovementMethod.getInstance());

        backButton = (ImageButton) findViewById(R.id.btn_back);
        backButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        indexText = (TextView) findViewById(R.id.txt_index);
        indexTotalText = (TextView) findViewById(R.id.txt_index_all);

        // Only page selection is handled; it keeps the index, title padding, caption and
        // currentIndex in step with the pager.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int index) {
                updatePageIndicator(index);
            }
        });

        initGuide();

        // The retry action in the error view simply repeats loadData.
        tipsHelper = new DefaultTipsHelper(this, contentLayout, new DefaultTipsHelper.RefreshListener() {

            @Override
            public void callRefresh() {
                loadData();
            }
        });
        tipsHelper.setNoNetWorkMarginTop(getResources().getDimensionPixelOffset(R.dimen.action_bar_height));

        loadData();

    }

    static final int DEFAULT_TEXT_LIMIT = 150;

    /**
     * Does nothing until the detail has loaded. openInput is true from the comment button and false
     * from the comment icon; the comment list (ICommentService.openCommentList) opens alike for both.
     */
    private void sendComment(boolean openInput) {
        if (newsDetail != null) {
            VocServiceLoader.load(ICommentService.class).openCommentList(GalleryActivity.this, newsId, title);
        }
    }

    /**
     * 友盟分享需要回传结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        // Unbinding stops login events from reaching a destroyed activity.
        super.onDestroy();
        unBindRxBus();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dropping the timer means leaving the page before 10 seconds earns no points.
        if (readTimer != null) readTimer.dispose();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the read-points countdown after every return to the page, subject to the checks
        // in submitReadPoints.
        submitReadPoints();
    }

    /**
     * With fromType 0 the result arrives later in detailObserver, which calls updateUi; otherwise
     * updateUi runs at once on the intent's arrays.
     */
    private void loadData() {
        tipsHelper.showLoading(true);
        if (fromType == 0) {
            newsModel.getDetailData(newsId, classId, zoneType + "", 0, detailObserver, serverFrom);
        } else {
            updateUi();
        }
    }


    @Subscribe
    public void onLoginEvent(LoginEvent event) {
        if (event.isLogin() && newsDetail != null) {
            fetchFavoriteStatus();
        }
    }

    /**
     * With sIsXinhunan set, it shows not-favorited until the server answers. Otherwise it asks
     * ShoucangUtil, stores the answer in newsDetail.isStore and treats only 1 as favorited.
     */
    private void refreshFavoriteStatus() {
        if (newsDetail != null) {
            if (BaseApplication.sIsXinhunan) {
                this.shoucangStatus.postValue(false);
                fetchFavoriteStatus();
            } else {
                newsDetail.isStore = ShoucangUtil.isCollected(this, String.valueOf(newsDetail.ID), String.valueOf(newsDetail.ClassID), String.valueOf(zoneType), "");
                if (newsDetail.isStore == 1) {
                    this.shoucangStatus.postValue(true);
                } else {
                    this.shoucangStatus.postValue(false);
                }
            }
        }
    }

    /**
     * 初始化操作提示
     */
    private void initGuide() {
        // The guide is shown at most once: cancelGuide records it right away, so later opens skip
        // it, and a tap on it hides it.
        guideLayout = (LinearLayout) findViewById(R.id.to_back_guide);
        showGuide = SharedPreferencesTools.isShowGuide(GalleryActivity.this, "to_back");
        if (showGuide) {
            guideLayout.setVisibility(View.VISIBLE);
            SharedPreferencesTools.cancelGuide(this, "to_back");
        } else {
            guideLayout.setVisibility(View.GONE);
        }
        guideLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                guideLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 引导层显示时先关闭引导层
     */
    @Override
    public void onBackPressed() {
        if (this.guideLayout != null && this.guideLayout.isShown()) {
            this.guideLayout.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        final int which = v.getId();
        if (which == R.id.ll_zan) {
            // A like is allowed only once the detail has loaded, liking is enabled (issupport 1)
            // and no like for this news is stored locally.
            if (newsDetail != null && !SharedPreferencesTools.isNewsZan(newsId) && newsDetail.issupport == 1) { //如果没有点过赞，并且允许点赞
                // The like area is disabled to block repeat taps, and the count rises locally
                // before the server answers.
                zanLayout.setEnabled(false);
                newsDetail.zan += 1;
                updateZanView(true);
                // The default animation plays only when the server supplied neither custom like
                // icon.
                if (TextUtils.isEmpty(newsDetail.icon_like) && TextUtils.isEmpty(newsDetail.icon_liked)) {
                    ZanAnimPopupView.showZanAnim();
                }
                Monitor.getInstance().onEvent("news_detail_like", Monitor.toEventParams(new Pair<>("news_id", newsId)));
                // Both outcomes of the like request only dismiss the dialog; the count already
                // shown is left as it is.
                newsModel.addZan(newsId + "", new MvvmNetworkObserver<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean result, boolean isCache) {
                        dismissCustomDialog();
                    }

                    @Override
                    public void onFailure(ResponseThrowable error) {
                        dismissCustomDialog();
                    }
                });
            }
        } else if (which == R.id.ll_pinglun) {
            this.sendComment(false);
        } else if (which == R.id.btn_pinglun) {
            this.sendComment(true);
        } else if (which == R.id.btn_share || which == R.id.iv_share) {
            // Sharing needs a non-empty shareUrl; otherwise a fixed toast is shown. A null
            // description becomes an empty string, and the image is the detail's share_img only
            // once the detail has loaded.
            if (this.shareUrl != null && !"".equals(this.shareUrl)) {
                Map<String, String> shareParams = new HashMap<>();
                shareParams.put("title", title);
                shareParams.put("content", this.shareDesc == null ? "" : this.shareDesc);
                shareParams.put("url", this.shareUrl);
                shareParams.put("imgUrl", newsDetail != null ? this.newsDetail.share_img : "");
                CustomShareV1.Companion.showShareDialogFromMap(this, shareParams, this);
            } else {
                MyToast.show(this, "\u65e0\u6570\u636e\u5206\u4eab");
            }
        } else if (which == R.id.btn_download) {
            // The file helper is created on first use and reused; the file name comes from
            // Tools.getNextFileName with a ".jpg" suffix.
            if (fileHelper == null)
                fileHelper = new SDFileHelper(this);
            fileHelper.saveImageFromUrl(Tools.getNextFileName(".jpg"), imageUrls[currentIndex]);
        }
    }

    /**
     * Shows the 1-based page number, then pads the title with one space plus one space per
     * character of the index and total texts. For example, page index 2 of 12 shows "3" and "/12",
     * so sum is 4 and the title gets 5 leading spaces.
     */
    private void updatePageIndicator(int index) {
        indexText.setText(index + 1 + "");
        int c1 = indexText.getText().length();
        int c2 = indexTotalText.getText().length();
        int sum = c1 + c2;
        String t = " ";
        for (int i = 0; i < sum; i++)
            t = String.format("%s ", t);
        titleText.setText(String.format("%s%s", t, title));
        currentIndex = index;
        // The caption is hidden when there is no caption array or when this page's entry is null.
        // An expanded caption (expand state 1) is collapsed first, so each page opens collapsed.
        if (imageTexts != null) {
            currentDescription = imageTexts[index];
            if (currentDescription != null) {
                contentText.setVisibility(View.VISIBLE);
                if (contentText.getExpandState() == 1) {
                    contentText.collapse();
                }
                contentText.setText(currentDescription);
            } else {
                contentText.setVisibility(View.GONE);
            }
        } else {
            contentText.setVisibility(View.GONE);
        }
    }

    /**
     * Server values replace the title and share fields that came from the intent. Both arrays are
     * rebuilt together from tujiList, so they always have the same length and index i of each
     * belongs to the same picture.
     */
    private void applyNewsDetail() {
        if (newsDetail != null) {
            title = newsDetail.title;
            shareUrl = newsDetail.Url;
            shareDesc = newsDetail.share_desc;
        }
        if (tujiList != null) {
            //处理老的数据适配
            imageTexts = new String[tujiList.size()];
            imageUrls = new String[tujiList.size()];
            for (int i = 0; i < tujiList.size(); i++) {
                imageTexts[i] = tujiList.get(i).Content;
                imageUrls[i] = tujiList.get(i).ImageUrl;
            }
            // The pager reads the arrays directly; without this call it would keep the old page
            // count.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 切换可视状态
     */
    void toggleBars() {
        // Only acts when the nav bar and the text block agree. Both visible makes both INVISIBLE,
        // both INVISIBLE makes both visible, and any mixed state leaves everything unchanged. The
        // read count follows, except when it is GONE because there is no count to show.
        if (this.navBar.getVisibility() == View.VISIBLE && this.textContainer.getVisibility() == View.VISIBLE) {
            navBar.setVisibility(View.INVISIBLE);
            textContainer.setVisibility(View.INVISIBLE);
            if (readCountText.getVisibility() != View.GONE)
                readCountText.setVisibility(View.INVISIBLE);
        } else if (navBar.getVisibility() == View.INVISIBLE && textContainer.getVisibility() == View.INVISIBLE) {
            navBar.setVisibility(View.VISIBLE);
            textContainer.setVisibility(View.VISIBLE);
            if (readCountText.getVisibility() == View.INVISIBLE)
                readCountText.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Builds one page per URL. Each page has a PhotoView for ordinary pictures and a
     * SubsamplingScaleImageView for very tall or very long ones, and a tap on either toggles the
     * bars.
     */
    class GalleryAdapter extends PagerAdapter {
        private LayoutInflater inflater;

        GalleryAdapter() {
            // The constructor also sets the activity's glideManager, which instantiateItem relies
            // on.
            inflater = LayoutInflater.from(GalleryActivity.this);
            glideManager = Glide.with(GalleryActivity.this);
        }

        @Override
        public int getCount() {
            // Counts the array, so notifyDataSetChanged is needed whenever applyNewsDetail
            // replaces it.
            return imageUrls != null ? imageUrls.length : 0;
        }

        @SuppressLint("CheckResult")
        @Override
        public Object instantiateItem(ViewGroup view, final int position) {
            // Inflated without a parent and added by hand below; the returned view is the page's
            // key, which isViewFromObject checks by identity.
            View imageLayout = inflater.inflate(R.layout.gallery_item, null);
            final PhotoView photoView = (PhotoView) imageLayout.findViewById(R.id.imageView);
            final ImageView loadingView = (ImageView) imageLayout.findViewById(R.id.loading_view);
            final SubsamplingScaleImageView subView = (SubsamplingScaleImageView) imageLayout.findViewById(R.id.sub_imageview);
            // Allows the large-picture view to zoom up to ten times.
            subView.setMaxScale(10f);
            photoView.setOnViewTapListener((view0, x, y) -> onPhotoTap(view0, x, y));
            subView.setOnClickListener(view0 -> onSubsampleTap(view0));
            // The loading animation runs until the first drawable is ready; for an empty URL
            // nothing is requested, so it keeps running.
            AnimationDrawable animationDrawable = (AnimationDrawable) loadingView.getDrawable();
            animationDrawable.start();
            if (!TextUtils.isEmpty(imageUrls[position])) {
                RequestOptions options = new RequestOptions();
                // dontTransform keeps Glide from cropping or fitting the drawable, so its
                // intrinsic size can be compared with the thresholds.
                options.dontAnimate();
                options.dontTransform();

                glideManager.asDrawable().load(imageUrls[position]).apply(options).into(new SimpleTarget<Drawable>() {
                    @SuppressLint("CheckResult")
                    @Override
                    public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                        // The picture goes to the subsampling view when height is at least 4096 or
                        // when the whole-number ratio height / width is above 8. For example,
                        // 500x4200 goes there on height, 400x3600 gives 9 and goes there on ratio,
                        // and 450x3800 gives 8 and stays in the PhotoView.
                        int width = drawable.getIntrinsicWidth();
                        int height = drawable.getIntrinsicHeight();

                        //图片过大，或者图片是超长的，使用超大图控件加载（必须是在图片被完全下载之后，才能使用）
                        if (height >= MAX_LONG_PIC_HEIGHT || (height / width) > MAX_LONG_PIC_RATIO) {
                            photoView.setVisibility(View.GONE);
                            subView.setVisibility(View.VISIBLE);

                            // The subsampling view decodes from a file, so the same URL is fetched
                            // again as a downloaded file.
                            glideManager.downloadOnly().load(imageUrls[position]).into(new SimpleTarget<File>() {
                                @Override
                                public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {

                                    // Opens the picture at the scale from LongPicUtils, with
                                    // centre point (0,0) and orientation 0.
                                    float minScaleSize = LongPicUtils.getInitialScale(mContext, resource.getAbsolutePath());
                                    subView.setImage(ImageSource.uri(resource.getAbsolutePath()), new ImageViewState(minScaleSize, new PointF(0, 0), 0));
                                }
                            });
                        } else {
                            photoView.setVisibility(View.VISIBLE);
                            subView.setVisibility(View.GONE);
                            photoView.setImageDrawable(drawable);
                        }
                        // Loading is hidden as soon as the drawable is ready, even while the file
                        // for the subsampling view is still downloading.
                        loadingView.setVisibility(View.GONE);
                    }
                });
            }
            view.addView(imageLayout);
            return imageLayout;
        }

        private void onPhotoTap(View view, float x, float y) {
            toggleBars();
        }

        private void onSubsampleTap(View view) {
            toggleBars();
        }


        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * Applies the detail first, so the arrays and title are current. With no pictures it shows the
     * empty state. Otherwise it fills in either the reduced layout for fromType other than 0 or
     * the full metadata from the detail, and finally positions the pager.
     */
    private void updateUi() {
        if (fromType == 0) {
            applyNewsDetail();
        }
        if (imageUrls != null && imageUrls.length > 0) {
            tipsHelper.hideLoading();
            tipsHelper.hideEmpty();
            pageCount = imageUrls.length;
            if (fromType != 0) {
                // The non-network layout shows only the pictures, the index and the intent's read
                // count.
                shareButton.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
                contentText.setVisibility(View.GONE);
                if (hits > 0) {
                    readCountText.setVisibility(View.VISIBLE);
                    readCountText.setText("\u9605\u8bfb\uff1a" + hits);
                } else {
                    readCountText.setVisibility(View.GONE);
                }
            } else if (newsDetail != null) {
                //图集介绍
                if (!TextUtils.isEmpty(newsDetail.tuji_info)) {
                    // The gallery introduction is shown only when tuji_info is not empty.
                    descText.setVisibility(View.VISIBLE);
                    descText.setText(newsDetail.tuji_info);
                } else descText.setVisibility(View.GONE);
                // Channel, source and time keep whatever the layout already shows when the detail
                // has no value for them.
                if (!TextUtils.isEmpty(newsDetail.ClassCn))
                    channelText.setText(newsDetail.ClassCn);
                if (!TextUtils.isEmpty(newsDetail.Source))
                    sourceText.setText(newsDetail.Source);
                if (newsDetail.PublishTime > 0)
                    timeText.setText(DateUtil.formatTime(newsDetail.PublishTime));
                if (newsDetail.Hits > 0) {
                    readCountText.setVisibility(View.VISIBLE);
                    readCountText.setText("\u9605\u8bfb\uff1a" + newsDetail.Hits);
                } else {
                    readCountText.setVisibility(View.GONE);
                }
                // The favorite state is fetched here, once the detail exists, because both
                // favorite paths need it.
                refreshFavoriteStatus();
                // The like area is hidden only when liking is off and the count is 0 or less.
                // Otherwise it is shown, and it is disabled when issupport is not 1.
                if (newsDetail.issupport != 1 && newsDetail.zan <= 0) {
                    zanLayout.setVisibility(View.GONE);
                } else {
                    // If a like is stored locally but the server count is 0 or less, at least 1 is
                    // shown so the liked icon never sits beside a blank count.
                    if (SharedPreferencesTools.isNewsZan(newsId)) {
                        if (newsDetail.zan <= 0) {
                            newsDetail.zan = 1;
                        }
                        updateZanView(true);
                    } else {
                        updateZanView(false);
                    }
                    if (newsDetail.issupport == 1) {
                        zanLayout.setEnabled(true);
                    } else {
                        zanLayout.setEnabled(false);
                    }
                    zanLayout.setVisibility(View.VISIBLE);
                }

                //如果评论数目大于0，也显示评论
                if (newsDetail.isreply == 1 || newsDetail.reply > 0) {
                    // The bottom bar shows when replies are allowed or some exist. The count text
                    // is replynumber only when reply is positive and replynumber is not empty, and
                    // the button text depends on whether replies are allowed.
                    if ((newsDetail.reply > 0 && !TextUtils.isEmpty(newsDetail.replynumber))) {
                        commentCountText.setText(newsDetail.replynumber);
                    } else {
                        commentCountText.setText("");
                    }
                    if (newsDetail.isreply == 1) {
                        commentButton.setText(R.string.say_something_text);
                    } else {
                        commentButton.setText(R.string.comment_close_text);
                    }
                    bottomLayout.setVisibility(View.VISIBLE);
                } else {
                    bottomLayout.setVisibility(View.GONE);
                }

            }
            // Clamps the start page into range; for example, "point" 7 with 5 pictures becomes 4,
            // and -1 becomes 0. The explicit indicator update covers the case where the pager is
            // already on that page and reports no new selection.
            indexTotalText.setText("/" + pageCount);
            if (currentIndex < 0) {
                currentIndex = 0;
            } else if (currentIndex >= adapter.getCount()) {
                currentIndex = adapter.getCount() - 1;
            }
            viewPager.setCurrentItem(currentIndex);
            updatePageIndicator(currentIndex);
        } else {
            tipsHelper.showEmpty();
        }
    }


    /**
     * MAX_LONG_PIC_HEIGHT is in pixels, and MAX_LONG_PIC_RATIO is compared with the whole-number
     * result of height / width.
     */
    public static final int MAX_LONG_PIC_HEIGHT = 4096;
    public static final int MAX_LONG_PIC_RATIO = 8;

    /**
     * 更新赞图标以及文案
     *
     * @param isLiked 是否已点赞
     */
    private void updateZanView(boolean isLiked) {
        // Does nothing before the detail loads. Server-supplied icons take priority over the
        // bundled ones, and only the liked state changes the count colour.
        if (newsDetail == null) {
            return;
        }
        if (isLiked) {
            if (!TextUtils.isEmpty(newsDetail.icon_liked)) {
                CommonTools.loadImage(getBaseContext(), newsDetail.icon_liked, zanIcon, 0, 0);
            } else {
                zanIcon.setImageResource(R.mipmap.btn_liked);
            }
            this.zanCountText.setTextColor(getResources().getColor(R.color.liked_text));
        } else {
            if (!TextUtils.isEmpty(newsDetail.icon_like)) {
                CommonTools.loadImage(getBaseContext(), newsDetail.icon_like, zanIcon, 0, 0);
            } else {
                zanIcon.setImageResource(R.mipmap.btn_like_white);
            }
        }

        // A count of 0 or less shows as blank.
        if (newsDetail.zan > 0) {
            zanCountText.setText(newsDetail.zan + "");
        } else {
            zanCountText.setText("");
        }
    }


    /**
     * 分享弹窗中点击收藏时的回调
     */
    @Override
    public void onShoucangClick() {
        toggleFavorite();
    }

    @Override
    public MutableLiveData<Boolean> getShoucangStatusLiveData() {
        return this.shoucangStatus;
    }


    /**
     * Reads newsDetail.Url and title, so it must only run after the detail has loaded; both
     * callers check this.
     */
    private void fetchFavoriteStatus() {
        newsService.getFavoriteStatus(newsId, newsDetail.Url, newsDetail.title, new MvvmNetworkObserver<BaseBean>() {
            @Override
            public void onSuccess(BaseBean result, boolean isCache) {
                // Only statecode 1 is handled: the result is cast to XhnFavBaseBean, and
                // data.status 1 means favorited. Either value is then broadcast with a
                // FavoritesEvent.
                if (result != null && result.statecode == 1) {
                    XhnFavBaseBean xhnFavBassbean = (XhnFavBaseBean) result;
                    if (xhnFavBassbean.data.status == 1) {
                        shoucangStatus.postValue(true);
                    } else {
                        shoucangStatus.postValue(false);
                    }
                    postFavoritesEvent();
                }
            }

            @Override
            public void onFailure(ResponseThrowable error) {
                // On failure a toast is shown only if there is a message, and the favorite state
                // is left unchanged.
                if (error != null && !TextUtils.isEmpty(error.getMessage())) {
                    MyToast.show(error.getMessage());
                }
            }
        });

    }

    /**
     * 取消收藏的消息处理
     */
    private static class DelShoucangHandler extends Handler {
        /**
         * Held weakly, so a reply arriving after the activity is gone only reaches a cleared
         * reference and is ignored.
         */
        WeakReference<GalleryActivity> activityRef;

        public DelShoucangHandler(GalleryActivity activity) {
            activityRef = new WeakReference<GalleryActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activityRef.get() != null) {
                // arg1 1 clears the favorite state, shows msg.obj and broadcasts the change. -99
                // and -1 only show msg.obj, and any other code is ignored.
                switch (msg.arg1) {
                    case -99:
                        MyToast.show(activityRef.get(), (String) msg.obj);
                        break;
                    case 1:
                        activityRef.get().shoucangStatus.postValue(false);
                        MyToast.show(activityRef.get(), (String) msg.obj);
                        activityRef.get().postFavoritesEvent();
                        break;
                    case -1:
                        MyToast.show(activityRef.get(), (String) msg.obj);
                        break;
                }
            }
        }
    }

    /**
     * 通知事件总线收藏状态已改变
     */
    private void postFavoritesEvent() {
        RxBus.getDefault().post(new FavoritesEvent());
    }

    /**
     * 添加收藏的消息处理
     */
    private static class AddShoucangHandler extends Handler {
        /**
         * Same weak hold as in DelShoucangHandler.
         */
        WeakReference<GalleryActivity> activityRef;

        public AddShoucangHandler(GalleryActivity activity) {
            activityRef = new WeakReference<GalleryActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activityRef.get() != null) {
                // Mirrors DelShoucangHandler, except that arg1 1 sets the favorite state to true.
                switch (msg.arg1) {
                    case -99:
                        MyToast.show(activityRef.get(), (String) msg.obj);
                        break;
                    case 1:
                        activityRef.get().shoucangStatus.postValue(true);
                        MyToast.show(activityRef.get(), (String) msg.obj);
                        activityRef.get().postFavoritesEvent();
                        break;
                    case -1:
                        MyToast.show(activityRef.get(), (String) msg.obj);
                        break;
                }
            }
        }
    }


    /**
     * 点击收藏按钮的事件
     */
    private void toggleFavorite() {
        // Acts on the current LiveData value. The sIsXinhunan path sends a logged-out user to
        // login; otherwise it calls newsService, whose success updates the state and broadcasts.
        // The other path goes through ShoucangUtil with the stored oauth token, and the reply
        // comes back on a Messenger-wrapped handler.
        if (newsDetail != null) {
            if (this.shoucangStatus.getValue()) {//如果已经收藏了
                if (BaseApplication.sIsXinhunan) {
                    if (!SharedPreferencesTools.isLogin()) {
                        MyToast.show("\u60a8\u8fd8\u672a\u767b\u5f55,\u8bf7\u5148\u767b\u5f55");
                        loginService.gotoLogin(this);
                    } else { //已经登录的话，就调用接口来取消收藏
                        // The state changes only after the server confirms, and the server's
                        // message is then shown.
                        newsService.cancelFavorite(newsId, newsDetail.Url, newsDetail.title, new MvvmNetworkObserver<BaseBean>() {

                            @Override
                            public void onSuccess(BaseBean result, boolean isCache) {
                                shoucangStatus.postValue(false);
                                postFavoritesEvent();
                                MyToast.show(result.message);
                            }

                            @Override
                            public void onFailure(ResponseThrowable error) {
                                //可以写错误码的处理
                                if (error != null && !TextUtils.isEmpty(error.getMessage())) {
                                    MyToast.show(error.getMessage());
                                }
                            }
                        });
                    }
                } else {
                    // The result comes back as a Message to DelShoucangHandler.
                    ShoucangUtil.sendCancelCollectStatus(this, SharedPreferencesTools.getUserInfo("oauth_token"),
                            newsId, String.valueOf(newsDetail.ClassID), String.valueOf(zoneType),
                            new Messenger(new DelShoucangHandler(GalleryActivity.this)));
                }

            } else {

                //还未收藏
                if (BaseApplication.sIsXinhunan) {
                    if (BaseApplication.sIsXinhunan) {
                        if (!SharedPreferencesTools.isLogin()) {
                            MyToast.show("\u60a8\u8fd8\u672a\u767b\u5f55,\u8bf7\u5148\u767b\u5f55");
                            loginService.gotoLogin(this);
                        } else {//已经登录
                            // The state turns favorited only after the server confirms, and the
                            // server's message is then shown.
                            newsService.addFavorite(newsId, newsDetail.Url, newsDetail.title, new MvvmNetworkObserver<BaseBean>() {

                                @Override
                                public void onSuccess(BaseBean result, boolean isCache) {
                                    shoucangStatus.postValue(true);
                                    postFavoritesEvent();
                                    MyToast.show(result.message);

                                }

                                @Override
                                public void onFailure(ResponseThrowable error) {
                                    //可以写错误码的处理
                                    if (error != null && !TextUtils.isEmpty(error.getMessage())) {
                                        MyToast.show(error.getMessage());
                                    }
                                }
                            });
                        }
                    }
                } else {
                    //封装一个shoucang对象
                    Shoucang shouchangInfo = new Shoucang();
                    // The local record carries the first three picture URLs, left empty when there
                    // are fewer; for example, two pictures leave ImageUrl3 as "". Its itemType
                    // comes from News_list.getFavItemType with 1, IsBigPic and IsPic.
                    shouchangInfo.newsID = this.newsId;
                    shouchangInfo.ClassID = this.classId;
                    shouchangInfo.zt = this.zoneType;
                    shouchangInfo.ClassCn = this.newsDetail.ClassCn;
                    shouchangInfo.flag = 1;//图集的flag是1
                    shouchangInfo.IsAtlas = 1;//图集
                    shouchangInfo.IsPic = this.newsDetail.IsPic;
                    shouchangInfo.pic = this.newsDetail.pic;
                    shouchangInfo.PublishTime = this.newsDetail.PublishTime;
                    shouchangInfo.title = this.newsDetail.title;
                    shouchangInfo.Url = this.newsDetail.Url;
                    shouchangInfo.ImageUrl1 = imageUrls.length > 0 ? imageUrls[0] : "";
                    shouchangInfo.ImageUrl2 = imageUrls.length > 1 ? imageUrls[1] : "";
                    shouchangInfo.ImageUrl3 = imageUrls.length > 2 ? imageUrls[2] : "";
                    shouchangInfo.IsBigPic = isBigPic;
                    shouchangInfo.BigPic = bigPicUrl;
                    shouchangInfo.itemType = News_list.getFavItemType(1, shouchangInfo.IsBigPic, shouchangInfo.IsPic);

                    // The result comes back as a Message to AddShoucangHandler.
                    ShoucangUtil.sendAddCollectStatus(this, SharedPreferencesTools.getUserInfo("oauth_token"),
                            shouchangInfo, new Messenger(new AddShoucangHandler(GalleryActivity.this)));
                }
            }
        }
    }
}
