/*
 * Shows a list of recommended videos under a collapsible top player that plays the current video,
 * and handles likes, favorites, comments and sharing for it. Data comes in through
 * onNetworkResponded: the first RecommendedVideoData fills the adapter, and its baseViewModel is
 * bound once through bindViewModel, which refreshes the favorite state and calls bindVideoDetails
 * to start playback. The scroll listener, the RxBus handlers and the click handlers share
 * curVideoViewModel, playingPosition and the playerContainer visibility to decide whether the top
 * player or a list item should play. Playback always goes through the VideoPlayer singleton, which
 * the lifecycle callbacks pause, resume and release. Like and favorite actions take a network path
 * when BaseApplication.sIsXinhunan is true and a local ShoucangUtil path otherwise.
 */
package cn.com.elrotor.mobile.xhnnews.recommendedVideos

import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.os.Messenger
import android.text.TextUtils
import android.util.Pair
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.com.elrotor.composebase.autoservice.VocServiceLoader
import cn.com.elrotor.composebase.beans.BaseBean
import cn.com.elrotor.composebase.mvvm.model.MvvmNetworkObserver
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.composebase.rxbus.RxBus
import cn.com.elrotor.composebase.rxbus.Subscribe
import cn.com.elrotor.mobile.base.animation.ViewVisibleGoneAnimation
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.base.mvvm.view.MvvmActivity
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.base.util.Tools
import cn.com.elrotor.mobile.base.widget.MyToast
import cn.com.elrotor.mobile.common.beans.XhnFavBaseBean
import cn.com.elrotor.mobile.common.db.ShoucangUtil
import cn.com.elrotor.mobile.common.db.tables.News_list
import cn.com.elrotor.mobile.common.db.tables.Shoucang
import cn.com.elrotor.mobile.common.router.loginutil.ILoginService
import cn.com.elrotor.mobile.common.router.xhnnews.INewsService
import cn.com.elrotor.mobile.common.rxbusevent.FavoritesEvent
import cn.com.elrotor.mobile.common.rxbusevent.LoginEvent
import cn.com.elrotor.mobile.common.rxbusevent.video.RecommendedVideoViewPlayEvent
import cn.com.elrotor.mobile.common.rxbusevent.video.VideoViewPlayEvent
import cn.com.elrotor.mobile.common.rxbusevent.video.VideoViewPlayFinishedEvent
import cn.com.elrotor.mobile.common.spi.SPIInstance
import cn.com.elrotor.mobile.common.utils.DateUtil
import cn.com.elrotor.mobile.common.views.ExpandableTextView
import cn.com.elrotor.mobile.common.views.marqueeview.Utils
import cn.com.elrotor.mobile.video.VideoPlayer
import cn.com.elrotor.mobile.wxhn.statistical.Monitor
import cn.com.elrotor.mobile.xhnnews.R
import cn.com.elrotor.mobile.xhnnews.databinding.ActivityRecommendedVideosBinding
import cn.com.elrotor.mobile.xhnnews.detail.NewsDetailModel
import cn.com.elrotor.mobile.xhnmessage.home.utils.MessageTypeUtil
import com.bumptech.glide.Glide
import com.evnedor.wxhn.newslist.home.views.video.VideoView
import com.evnedor.wxhn.newslist.home.views.video.VideoViewModel
import com.evnedor.wxhn.newslist.recommendedVideos.RecommendedVideoData
import com.evnedor.wxhn.newslist.recommendedVideos.RecommendedVideoViewModel
import com.evnedor.wxhn.newslist.recommendedVideos.views.MyRecommendedVideoRecyclerViewAdapter
import com.scwang.smartrefresh.layout.api.RefreshFooter
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener
import com.elrotor.xhn.social_sdk_library.CustomShare
import com.elrotor.xhn.social_sdk_library.SharePopupViewInterface
import java.lang.ref.WeakReference

/**
 * Implements View.OnClickListener for the back, close and reopen buttons, and is passed to
 * CustomShare.share as the SharePopupViewInterface in shareVideo.
 */
class RecommendedVideosActivityV2 : MvvmActivity<ActivityRecommendedVideosBinding, RecommendedVideoViewModel, BaseViewModel>(), View.OnClickListener, SharePopupViewInterface {
    /**
     * Holds the favorite state that drives the ivShoucang icon. It starts false and is only ever
     * assigned booleans, so toggleFavorite can read it with !!.
     */
    private val shoucangStatusLiveData = MutableLiveData(false)
    var recommendedVideoData: RecommendedVideoData? = null
    var adapter: MyRecommendedVideoRecyclerViewAdapter = MyRecommendedVideoRecyclerViewAdapter()
    /**
     * The video bound to the top player. It is assigned only in bindViewModel and stays null until
     * a response carries a VideoViewModel; many branches treat "non-null and playerContainer
     * VISIBLE" as "the user opened the top player".
     */
    private var curVideoViewModel: VideoViewModel? = null
    /**
     * The first completely visible position seen at the last scroll idle. Starting at -1 means the
     * first idle always goes on to the autoplay check.
     */
    private var firstCompletelyVisiblePosition = -1
    /**
     * Height of detailLayout, recorded once after the first layout and again whenever the abstract
     * expands or shrinks.
     */
    private var containerHeight = 0
    /**
     * newsId, classId and fromSource stay empty until createViewModel copies them from the intent
     * extras.
     */
    var newsId = ""
    var classId = ""
    var fromSource = ""
    var shareText = ""

    /**
     * Adapter position of the list item that is playing, updated from VideoViewPlayEvent; -1 means
     * none has reported yet.
     */
    var playingPosition = -1 // 正在播放的item位置
    var layoutManager: LinearLayoutManager? = null
    /**
     * One-shot flag so that onScrolled prepares the top list item only once.
     */
    private var isFirstScroll = true //第一次滚动
    private val newsDetailModel = NewsDetailModel()
    private val newsService: INewsService = VocServiceLoader.load(INewsService::class.java)
    private val loginService: ILoginService = VocServiceLoader.load(ILoginService::class.java)

    /**
     * Broadcasts a FavoritesEvent; the nested Shoucang handlers call this through their weak
     * reference.
     */
    fun notifyFavoritesChanged(){
        RxBus.getDefault().post(FavoritesEvent())
    }

    override val layoutId get() = R.layout.activity_recommended_videos
    override fun getFragmentTag() = "RecommendedVideosActivityV2"
    override val noDataResID get() = R.mipmap.tips_no_data
    override fun getShoucangStatusLiveData(): MutableLiveData<Boolean> = shoucangStatusLiveData
    /**
     * Inserts a black view as the first child of rootLayout, with the status bar height; each call
     * adds another view and always returns true.
     */
    fun needStatusBar(): Boolean {
        val statusBarView = View(this)
        statusBarView.setBackgroundColor(resources.getColor(R.color.black))
        var params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                Tools.getStatusBarHeight(this))
        viewDataBinding.rootLayout.addView(statusBarView, 0, params)
        return true
    }

    /**
     * Clicks come only from views registered in onViewCreated, so v is non-null here.
     */
    override fun onClick(v: View?) {
        if (v!!.id == R.id.ll_video_open) {
            showVideoPlayer()
            curVideoViewModel?.let {
                bindVideoDetails()
            }
        } else if (v.id == R.id.btnBack || v.id == R.id.btn_back) {
            super.onBackPressed()
        } else if (v.id == R.id.btn_close_up) {
            viewDataBinding.playerContainer.setTag(true)
            hidePlayerContainer()
            // Hiding the container does not stop playback, so the close button pauses the shared
            // player explicitly.
            VideoPlayer.getInstance().pause()
        }
    }

    /**
     * Landscape keeps the screen on and goes fullscreen without layout limits; portrait clears the
     * same flags. Any other orientation leaves the window unchanged.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            val lp = window.attributes
            lp.flags = lp.flags or WindowManager.LayoutParams.FLAG_FULLSCREEN
            window.attributes = lp
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        } else if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            //竖屏
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            val attr = window.attributes
            // Clears only the fullscreen bit and keeps every other window flag.
            attr.flags = attr.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN.inv()
            window.attributes = attr
            window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The player is a process-wide singleton, so it is released here once the activity is
        // destroyed.
        VideoPlayer.getInstance().release()
    }

    /**
     * Both the refresh and the load-more indicators are finished on every response, even when no
     * data changed.
     */
    override fun onNetworkResponded(sender: MutableList<BaseViewModel>?, isDataUpdated: Boolean) {
        viewDataBinding.refreshLayout.finishRefresh()
        viewDataBinding.refreshLayout.finishLoadMore()
        if (isDataUpdated) {
            showSuccess()
            if (!sender.isNullOrEmpty()) {
                // Only the first sender is used, and it is expected to be a RecommendedVideoData;
                // its full item list replaces the adapter contents.
                val data = sender!![0] as RecommendedVideoData
                recommendedVideoData = data
                shareText = data.shareContent ?: ""
                adapter.setItems(data.items)
                adapter.notifyDataSetChanged()
                // Binding only while curVideoViewModel is null means later pages or refreshes do
                // not rebind or restart the top player.
                if (curVideoViewModel == null) {
                    if (recommendedVideoData?.baseViewModel != null) {
                        bindViewModel(recommendedVideoData!!.baseViewModel)
                    }
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        VideoPlayer.getInstance().pause()

    }

    override fun onResume() {
        super.onResume()
        VideoPlayer.getInstance().resume()
    }

    override fun onViewCreated() {
        bindRxBus()

        // 使用指定的布局管理器
        viewDataBinding.recyclerview.setHasFixedSize(true)
        viewDataBinding.recyclerview.layoutManager = LinearLayoutManager(this)
        layoutManager = viewDataBinding.recyclerview.layoutManager as LinearLayoutManager
        viewDataBinding.recyclerview.adapter = adapter
        viewDataBinding.recyclerview.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                when (newState) {
                    // On idle, the first completely visible item is prepared for playback unless
                    // the user is watching the top player.
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        val findFirstVisibleItemPosition = layoutManager!!.findFirstVisibleItemPosition()
                        val findFirstCompletelyVisibleItemPosition = layoutManager!!.findFirstCompletelyVisibleItemPosition()
                        // Skips a repeated idle at the same position, for example two idles that
                        // both report position 3, so the same item is not prepared twice.
                        if (findFirstCompletelyVisibleItemPosition == firstCompletelyVisiblePosition) {
                            return
                        } else {
                            firstCompletelyVisiblePosition = findFirstCompletelyVisibleItemPosition
                        }

                        if (curVideoViewModel != null && viewDataBinding.playerContainer.visibility == View.VISIBLE) {
                            //已经点击播放视频
                        } else {
                            // Converts an adapter position into a child index: if the first
                            // visible item is 4 and the first completely visible is 5, the view at
                            // child index 1 is prepared.
                            val index = findFirstCompletelyVisibleItemPosition - findFirstVisibleItemPosition
                            if (layoutManager != null && layoutManager!!.getChildAt(index) != null && layoutManager!!.getChildAt(index) is VideoView) {
                                (layoutManager!!.getChildAt(index) as VideoView?)?.preparePlayer()
                            }
                        }
                    }
                    // Starting a drag collapses the top player, unless it is fullscreen, and stops
                    // any list video that has left the screen.
                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        if (curVideoViewModel != null && viewDataBinding.playerContainer.visibility == View.VISIBLE && !VideoPlayer.getInstance().isFullScreen()) {
                            hidePlayerContainer()
                        }
                        pauseOffscreenVideo()
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // RecyclerView also reports onScrolled after a layout pass, so this can prepare
                // the top item as soon as the list is first shown. The flag clears only when child
                // 0 is a VideoView.
                if (layoutManager!!.getChildAt(0) != null && layoutManager!!.getChildAt(0) is VideoView) {
                    if (isFirstScroll) {
                        if (curVideoViewModel == null && viewDataBinding.playerContainer.visibility == View.GONE) {
                            (layoutManager!!.getChildAt(0) as VideoView).preparePlayer()
                        }
                        isFirstScroll = false
                    }
                }
            }
        })

        //加载更多
        viewDataBinding.refreshLayout.setOnLoadMoreListener { viewModel.loadNextPage() }
        viewDataBinding.refreshLayout.setRefreshHeader(ClassicsHeader(this))
        // The pull-to-refresh callback is ignored while the top player is showing.
        viewDataBinding.refreshLayout.setOnRefreshListener { onRefreshRequested(it) }
        viewDataBinding.refreshLayout.setOnMultiPurposeListener(object : OnMultiPurposeListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {

            }

            // Of the multipurpose callbacks, only this one does anything: pulling the header
            // reveals a hidden top player.
            override fun onHeaderPulling(header: RefreshHeader, percent: Float, offset: Int, headerHeight: Int, extendHeight: Int) {
                if (viewDataBinding.playerContainer.visibility != View.VISIBLE) {
                    showVideoPlayer()

                }
            }

            override fun onHeaderReleasing(header: RefreshHeader, percent: Float, offset: Int, headerHeight: Int, maxDragHeight: Int) {

            }

            override fun onHeaderFinish(header: RefreshHeader, isDragging: Boolean) {

            }

            override fun onFooterPulling(footer: RefreshFooter, percent: Float, offset: Int, footerHeight: Int, maxDragHeight: Int) {

            }

            override fun onFooterFinish(footer: RefreshFooter, isDragging: Boolean) {

            }


            override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {

            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {

            }

            override fun onFooterReleased(footer: RefreshFooter, footerHeight: Int, maxDragHeight: Int) {

            }

            override fun onFooterReleasing(footer: RefreshFooter, percent: Float, offset: Int, footerHeight: Int, maxDragHeight: Int) {

            }

            override fun onHeaderReleased(header: RefreshHeader, headerHeight: Int, extendHeight: Int) {

            }

            override fun onHeaderStartAnimator(header: RefreshHeader, headerHeight: Int, extendHeight: Int) {

            }

            override fun onFooterStartAnimator(footer: RefreshFooter, footerHeight: Int, extendHeight: Int) {

            }
        })
        // The tips retry callback reloads the list without the player-visibility check in
        // onRefreshRequested.
        initTips(viewDataBinding.refreshLayout, {
            refreshData()
        }, null, null, false)

        viewDataBinding.btnBack.setOnClickListener(this)
        viewDataBinding.btnBackAlt.setOnClickListener(this)
        viewDataBinding.btnCloseUp.setOnClickListener(this)

        // Passes the optional messageTagId extra on to MessageTypeUtil, which may receive null.
        MessageTypeUtil.handleMessageTag(intent.getStringExtra("messageTagId"))

        viewDataBinding.llVideoOpen.setOnClickListener(this)
        // Records detailLayout's height after the abstract text is toggled either way.
        viewDataBinding.tvAbstract.setExpandListener(object : ExpandableTextView.OnExpandListener {
            override fun onExpand(view: ExpandableTextView?) {
                containerHeight = viewDataBinding.detailLayout.height
            }

            override fun onShrink(view: ExpandableTextView?) {
                containerHeight = viewDataBinding.detailLayout.height
            }
        })

        viewDataBinding.apply {
            btnShare.setOnClickListener { onShareButtonClick(it) }
            btnShoucang.setOnClickListener { onFavoriteClick(it) }
            btnComment.setOnClickListener { onCommentClick(it) }
            tvZanCount.setOnClickListener { onCountLikeClick(it) }
            ivZan.setOnClickListener { onLikeClick(it) }
        }
        // Restores the liked icon from SharedPreferencesTools for this newsId; the layout icon is
        // kept when the item has not been liked.
        if (SharedPreferencesTools.isNewsZan(newsId)) {
            viewDataBinding.ivZan.setImageResource(R.mipmap.btn_liked)
        }
    }

    /**
     * Sends a like only when none is recorded locally. The wait dialog stays up until likeObserver
     * handles the result.
     */
    private fun onLikeClick(view: View) {
        if (!SharedPreferencesTools.isNewsZan(newsId)) {
            showCustomDialog(R.string.please_wait)
            newsDetailModel.addZan(newsId, likeObserver)
            Monitor.getInstance().onEvent("news_detail_like", Monitor.toEventParams(Pair("news_id", "$newsId")))
        }
    }

    /**
     * Shared by the like icon and the like count. On success it adds one to the stored count on
     * whichever model sIsXinhunan selects: "12" becomes "13" and 13 is shown. An empty count shows
     * 1 and leaves the model unchanged.
     */
    var likeObserver: MvvmNetworkObserver<BaseBean> = object : MvvmNetworkObserver<BaseBean> {
        override fun onSuccess(t: BaseBean?, isFromCache: Boolean) {
            viewDataBinding.ivZan.setImageResource(R.mipmap.btn_liked)
            var zanCount = 1
            if (BaseApplication.sIsXinhunan) {
                if (!TextUtils.isEmpty(recommendedVideoData!!.rmtNewsItem?.likeCount)) {
                    zanCount = recommendedVideoData!!.rmtNewsItem?.likeCount!!.toInt() + 1
                    recommendedVideoData!!.rmtNewsItem?.likeCount = "" + zanCount
                }
            } else {
                if (!TextUtils.isEmpty(recommendedVideoData!!.news_list?.support)) {
                    zanCount = recommendedVideoData!!.news_list?.support!!.toInt() + 1
                    recommendedVideoData!!.news_list?.support = "" + zanCount
                }
            }
            viewDataBinding.tvZanCount.text = zanCount.toString()
            dismissCustomDialog()
        }

        // A failure toasts the message only if one is present, and always dismisses the wait
        // dialog.
        override fun onFailure(e: ResponseThrowable?) {
            if (e != null && !TextUtils.isEmpty(e.message)) {
                MyToast.show(e.message)
            }
            dismissCustomDialog()
        }
    }

    private fun onCountLikeClick(view: View) {
        if (!SharedPreferencesTools.isNewsZan(newsId)) {
            showCustomDialog(R.string.please_wait)
            newsDetailModel.addZan(newsId, likeObserver)
            Monitor.getInstance().onEvent("news_detail_like", Monitor.toEventParams(Pair("news_id", "$newsId")))
        }
    }

    private fun onCommentClick(view: View) {
        // Opens the comment list for the current item.
        openComments(true, "", "")
    }

    private fun onFavoriteClick(view: View) {
        toggleFavorite()
    }

    private fun onShareButtonClick(view: View) {
       shareVideo()
    }

    private fun onRefreshRequested(layout: RefreshLayout) {
        // While the top player is VISIBLE, the pull is ended at once and the list is not reloaded.
        if (viewDataBinding.playerContainer.visibility == View.VISIBLE) {
            viewDataBinding.refreshLayout.finishRefresh()
            return
        }
        viewModel.refresh()
    }

    private fun refreshData() {
        viewModel.refresh()
    }

    /**
     * Runs only in portrait. If the top player is open it collapses and the first completely
     * visible list video starts; otherwise the list scrolls to the item whose model just finished.
     */
    @Subscribe
    fun onVideoPlayFinished(event: VideoViewPlayFinishedEvent) {
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (viewDataBinding.playerContainer.visibility == View.VISIBLE) {
                hidePlayerContainer()
                playCenteredVideo()
                return
            }
            val model = event.model as BaseViewModel
            val itemCount = adapter.itemCount
            var index = -1
            var i = 0
            // Matches by identity (===), so only the adapter's own model instance is found; if
            // none matches, nothing scrolls.
            while (i < itemCount) {
                if (model === adapter.getItem(i)) {
                    index = i
                    break
                }
                i++
            }
            if (index >= 0) {
                scrollToVideoPosition(index)
            }
        }
    }

    /**
     * After a login the favorite state is fetched again; fetchFavoriteStatus returns early if no
     * video is bound.
     */
    @Subscribe
    fun onLoginEvent(event: LoginEvent) {
        if (event.isLogin) {
            fetchFavoriteStatus()
        }
    }

    @Subscribe
    fun onVideoPlayEvent(event: VideoViewPlayEvent) {
        playingPosition = event.position
    }

    /**
     * 暂停屏幕外不可见的位置正在播放的视频
     */
    @Synchronized
    fun pauseOffscreenVideo() {
        // If the playing position lies outside the visible range, its view is stopped. For a
        // visible range of 3..6 and playingPosition 1, item 1 stops if still attached; if it has
        // been recycled, findViewByPosition gives null and the safe cast skips it.
        layoutManager?.let {
            if (playingPosition !in (it.findFirstVisibleItemPosition()..it.findLastVisibleItemPosition())) {
                (it.findViewByPosition(playingPosition) as? VideoView)?.stopPlayingAtPosition()
            }
        }
    }

    /**
     * Scrolls the list so that the item at this position becomes visible, with an offset from the
     * top.
     */
    fun scrollToVideoPosition(poisition: Int) {
        smoothScrollToItem(viewDataBinding.recyclerview, poisition)
    }

    /**
     * Only a VideoViewModel is bound. The favorite state is refreshed before bindVideoDetails
     * starts playback.
     */
    fun bindViewModel(baseViewModel: BaseViewModel) {
        if (baseViewModel is VideoViewModel) {
            curVideoViewModel = baseViewModel
            updateFavoriteStatus()
            bindVideoDetails()
        }
    }

    /**
     * When a list video starts, the top player collapses.
     */
    @Subscribe
    fun onRecommendedVideoPlay(event: RecommendedVideoViewPlayEvent?) {
        hidePlayerContainer()
    }

    /**
     * Fills the detail area from curVideoViewModel and from the rmtNewsItem or news_list part of
     * recommendedVideoData chosen by sIsXinhunan, then starts the video. curVideoViewModel and
     * recommendedVideoData must both be set before this runs.
     */
    fun bindVideoDetails() {
        viewDataBinding.tvVideoTitle.text = curVideoViewModel!!.title
        viewDataBinding.tvAbstract.visibility = View.GONE
        // The title is placed first and is replaced below only when there is summary or abstract
        // text; with none, the view stays GONE.
        viewDataBinding.tvAbstract.text = curVideoViewModel!!.title
        // An empty ClassIcon hides the icon view; a non-empty one is loaded with Glide.
        if (!TextUtils.isEmpty(curVideoViewModel!!.ClassIcon)) {
            Glide.with(mContext).load(curVideoViewModel!!.ClassIcon).into(viewDataBinding.ivClassIcon)
        } else {
            viewDataBinding.ivClassIcon.visibility = View.GONE
        }
        viewDataBinding.tvClassName.text = if (BaseApplication.sIsXinhunan) {
            recommendedVideoData!!.rmtNewsItem.className
        } else {
            recommendedVideoData!!.news_list.ClassCn
        }
        viewDataBinding.tvPublishTime.text = DateUtil.formatTime(curVideoViewModel!!.publish_time)

        val hasContent = if (BaseApplication.sIsXinhunan) {
            recommendedVideoData!!.rmtNewsItem
                    .summary
        } else {
            recommendedVideoData!!.news_list
                    .absContent
        }
        viewDataBinding.tvAbstract.visibility = if (TextUtils.isEmpty(hasContent)) View.GONE else View.VISIBLE
        // The x13 dimension is in pixels, so it is converted with Utils.px2sp before being set as
        // the text size.
        viewDataBinding.tvAbstract.setTextSize(Utils.px2sp(BaseApplication.INSTANCE, resources.getDimension(R.dimen.x13)))
        if (!TextUtils.isEmpty(hasContent)) {
            viewDataBinding.tvAbstract.text = hasContent
        }

        viewDataBinding.tvZanCount.text = if (TextUtils.isEmpty(curVideoViewModel!!.getZanCount())) "" else curVideoViewModel!!.getZanCount()
        viewDataBinding.tvCommentCount.text = if (TextUtils.isEmpty(curVideoViewModel!!.getCommentCount())) "" else curVideoViewModel!!.getCommentCount()
        // The listener removes itself first, so it runs on one layout pass only, and it keeps a
        // height already recorded by expand or shrink.
        viewDataBinding.detailLayout.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                viewDataBinding.detailLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                if (containerHeight == 0) {
                    containerHeight = viewDataBinding.detailLayout.height
                }
            }
        })

        // Without a videoPackage nothing plays. Otherwise prepareView gets a click handler that
        // replays the video plus its preview data, and playback starts at once in playerContainer.
        curVideoViewModel?.let {
            if (it.videoPackage != null) {
                viewDataBinding.prepareView?.let {
                    it.setOnClickListener { v -> playVideo(v) }
                    it.setPreData(curVideoViewModel!!.videoPackage)
                }

                VideoPlayer.getInstance().play(this, curVideoViewModel!!.videoPackage, viewDataBinding.prepareView, viewDataBinding.playerContainer)
            }
        }
    }

    private fun playVideo(v: View) {
        // Replays the bound video with the same prepareView and container used in
        // bindVideoDetails.
        VideoPlayer.getInstance().play(this, curVideoViewModel!!.videoPackage, viewDataBinding.prepareView, viewDataBinding.playerContainer)
    }

    /**
     * 更新收藏按钮的图标
     */
    fun updateFavoriteStatus() {
        // When sIsXinhunan is true the state comes from the server. Otherwise the local
        // ShoucangUtil.isCollected result decides, and only a return of 1 counts as a favorite.
        if (BaseApplication.sIsXinhunan) {
            fetchFavoriteStatus()
            return
        } else if (ShoucangUtil.isCollected(this, newsId, classId, "0", "") == 1) {
            shoucangStatusLiveData.value = true
            viewDataBinding.ivShoucang.setImageResource(R.mipmap.ic_video_shoucang)
        } else {
            shoucangStatusLiveData.value = false
            viewDataBinding.ivShoucang.setImageResource(R.mipmap.ic_video_unshoucang)
        }
    }

    /**
     * The share popup's favorite action runs the same toggle as the detail button.
     */
    override fun onShoucangClick() {
        toggleFavorite()
    }

    /**
     * 收藏或者取消收藏
     */
    fun toggleFavorite() {
        val isCollected = shoucangStatusLiveData.value!!
        // The current state picks the action: a favorite is cancelled, anything else is added. On
        // the sIsXinhunan path a user who is not logged in only gets a toast and the login screen.
        if (isCollected) {
            if (BaseApplication.sIsXinhunan) {
                if (!SharedPreferencesTools.isLogin()) {
                    MyToast.show("您还未登录,请先登录")
                    loginService.gotoLogin(this)
                } else {
                    newsService.cancelFavorite(newsId, curVideoViewModel!!.url, curVideoViewModel!!.title.toString(), object : MvvmNetworkObserver<BaseBean> {
                        override fun onSuccess(value: BaseBean, isFromCache: Boolean) {
                            // The state and icon change only after the server confirms the cancel.
                            shoucangStatusLiveData.value = false
                            viewDataBinding.ivShoucang.setImageResource(R.mipmap.ic_video_unshoucang)
                            RxBus.getDefault().post(FavoritesEvent())
                            MyToast.show(value.message)
                        }

                        override fun onFailure(e: ResponseThrowable?) {
                            MyToast.show(e!!.message)
                        }
                    })
                }
            } else {
                val userInfo = SharedPreferencesTools.getUserInfo("oauth_token")
                // The local path returns its result as a Message to DelShoucangHandler, through a
                // Messenger wrapping it.
                ShoucangUtil.sendCancelCollectStatus(this, userInfo, newsId, classId, "0", Messenger(DelShoucangHandler(this)))
            }
        } else {
            val shoucang: Shoucang
            if (BaseApplication.sIsXinhunan) {
                if (!SharedPreferencesTools.isLogin()) {
                    MyToast.show("您还未登录,请先登录")
                    loginService.gotoLogin(this)
                } else {
                    newsService.addFavorite(newsId, curVideoViewModel!!.url, curVideoViewModel!!.title.toString(), object : MvvmNetworkObserver<BaseBean> {
                        override fun onSuccess(value: BaseBean?, isFromCache: Boolean) {
                            // postValue applies true on the main thread later, so a read of the
                            // value right after this may still see false.
                            shoucangStatusLiveData.postValue(true)
                            RxBus.getDefault().post(FavoritesEvent())
                            viewDataBinding.ivShoucang.setImageResource(R.mipmap.ic_video_shoucang)
                            MyToast.show(value!!.message)
                        }

                        override fun onFailure(e: ResponseThrowable?) {
                            MyToast.show(e!!.message)
                        }
                    })
                }
            } else {
                // Builds the local favorite record from the bound video, with the fixed zt, flag,
                // IsPic and from values shown; the item type comes from IsAtlas.
                shoucang = Shoucang()
                shoucang.newsID = newsId
                shoucang.ClassID = classId
                shoucang.zt = 0
                shoucang.ClassCn = curVideoViewModel!!.ClassCn
                shoucang.flag = 0
                shoucang.IsAtlas = curVideoViewModel!!.IsAtlas
                shoucang.IsPic = 0
                shoucang.pic = curVideoViewModel!!.pic
                shoucang.PublishTime = curVideoViewModel!!.publish_time
                shoucang.title = curVideoViewModel!!.title.toString()
                shoucang.Url = curVideoViewModel!!.url
                shoucang.from = 0
                shoucang.itemType = News_list.getFavItemType(curVideoViewModel!!.IsAtlas, 0, 0)

                // The video field is copied only when non-empty, while livePackage is always
                // copied.
                if (!TextUtils.isEmpty(recommendedVideoData!!.news_list.video)) {
                    shoucang.video = recommendedVideoData!!.news_list.video
                }
                shoucang.livePackage = recommendedVideoData!!.news_list.livePackage
                val userInfo1 = SharedPreferencesTools.getUserInfo("oauth_token")
                ShoucangUtil.sendAddCollectStatus(this, userInfo1, shoucang, Messenger(AddShoucangHandler(this)))
            }
        }

        // The analytics event is logged on every toggle attempt that has a news_id, including ones
        // sent to login or still waiting on a reply.
        if (!TextUtils.isEmpty(curVideoViewModel?.news_id)) {
            Monitor.getInstance().onEvent("news_detail_fav", Monitor.toEventParams(Pair("class_id", curVideoViewModel!!.ClassID),
                    Pair("news_id", curVideoViewModel!!.news_id)))
        }
    }

    /**
     * Receives the reply to a local add. The weak reference lets the activity be collected while a
     * reply is pending; once it is gone the message is dropped. arg1 1 marks success, -1 and -99
     * only toast msg.obj, and other codes are ignored.
     */
    class AddShoucangHandler(activity: RecommendedVideosActivityV2?) : Handler() {
        var activityRef: WeakReference<RecommendedVideosActivityV2?> = WeakReference(activity)
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (activityRef.get() == null) {
                return
            }
            when (msg.arg1) {
                1 -> {
                    activityRef.get()!!.shoucangStatusLiveData.value = true
                    activityRef.get()!!.viewDataBinding.ivShoucang.setImageResource(R.mipmap.ic_video_shoucang)
                    MyToast.show(msg.obj as String)
                    activityRef.get()!!.notifyFavoritesChanged()
                }
                -1, -99 -> MyToast.show(msg.obj as String)
                else -> {}
            }
        }
    }

    /**
     * Mirrors AddShoucangHandler for a cancel: success clears the state and icon and broadcasts,
     * while -1 and -99 only toast msg.obj.
     */
    class DelShoucangHandler(activity: RecommendedVideosActivityV2?) : Handler() {
        var activityRef: WeakReference<RecommendedVideosActivityV2?> = WeakReference(activity)
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (activityRef.get() == null) {
                return
            }
            when (msg.arg1) {
                1 -> {
                    activityRef.get()!!.shoucangStatusLiveData.value = false
                    activityRef.get()!!.viewDataBinding.ivShoucang.setImageResource(R.mipmap.ic_video_unshoucang)
                    MyToast.show(msg.obj as String)
                    activityRef.get()!!.notifyFavoritesChanged()
                }
                -1, -99 -> MyToast.show(msg.obj as String)
            }
        }
    }

    //播放列表中第一个完全可见的视频
    fun playCenteredVideo() {
        // Uses the same child-index arithmetic as the idle handler to prepare the first completely
        // visible list video.
        val mLayoutManager = layoutManager!!
        val findFirstVisibleItemPosition = mLayoutManager.findFirstVisibleItemPosition()
        val findLastVisibleItemPosition = mLayoutManager.findLastVisibleItemPosition()
        val findFirstCompletelyVisibleItemPosition = mLayoutManager.findFirstCompletelyVisibleItemPosition()
        val index = findFirstCompletelyVisibleItemPosition - findFirstVisibleItemPosition
        if (layoutManager != null && layoutManager!!.getChildAt(index) != null && layoutManager!!.getChildAt(index) is VideoView) {
            (layoutManager!!.getChildAt(index) as VideoView?)?.preparePlayer()
        }
    }

    /**
     * 判断用户是否有收藏当前文章
     */
    fun fetchFavoriteStatus() {
        // The request needs the bound video's url and title, so nothing is asked before
        // bindViewModel has run.
        if (curVideoViewModel == null) {
            return
        }
        // Queried by newsId, url and title. A failure only toasts a non-empty message and leaves
        // the current state as it is.
        newsService.getFavoriteStatus(newsId, curVideoViewModel!!.url, curVideoViewModel!!.title.toString(), object : MvvmNetworkObserver<BaseBean> {
            override fun onSuccess(value: BaseBean?, isFromCache: Boolean) {
                // Only statecode 1 is trusted. The bean must then be an XhnFavBaseBean, and
                // status equal to 1 means favorited.
                if (value != null && value.statecode == 1) {
                    val data = (value as XhnFavBaseBean).data
                    if (data.status == 1) {
                        shoucangStatusLiveData.value = true
                        viewDataBinding.ivShoucang.setImageResource(R.mipmap.ic_video_shoucang)
                    } else {
                        shoucangStatusLiveData.value = false
                        viewDataBinding.ivShoucang.setImageResource(R.mipmap.ic_video_unshoucang)
                    }
                }
            }

            override fun onFailure(e: ResponseThrowable?) {
                if (e != null && !TextUtils.isEmpty(e.message)) {
                    MyToast.show(e.message)
                }
            }
        })
    }

    /**
     * Collapses the top player, tags both containers with true, shows the reopen bar and brings
     * back the title bar at action-bar height. This does not pause playback.
     */
    fun hidePlayerContainer() {
        viewDataBinding.playerContainer.setTag(true)
        ViewVisibleGoneAnimation.gone(viewDataBinding.playerContainer)
        viewDataBinding.videoLayout.setTag(true)

        viewDataBinding.llVideoOpen.visibility = View.VISIBLE
        ViewVisibleGoneAnimation.visible(viewDataBinding.titleBar, resources.getDimensionPixelSize(R.dimen.action_bar_height))
    }

    /**
     * Reverses hidePlayerContainer: expands the container to video height, resumes the singleton
     * and hides the reopen bar and title bar. If a video is bound, its details are rebound, which
     * starts it again through bindVideoDetails.
     */
    fun showVideoPlayer() {
        ViewVisibleGoneAnimation.visible(viewDataBinding.playerContainer, resources.getDimensionPixelSize(R.dimen.video_height))
        VideoPlayer.getInstance().resume()
        viewDataBinding.llVideoOpen.visibility = View.GONE
        ViewVisibleGoneAnimation.gone(viewDataBinding.titleBar)
        if (curVideoViewModel != null) {
            bindVideoDetails()
        }
    }

    /**
     * The news id comes from rmtNewsItem or news_list depending on sIsXinhunan; if that item is
     * null, no list opens. The title passed may be null.
     */
    fun openComments(beginComment: Boolean, replyid: String, reply_username: String) {
        if (BaseApplication.sIsXinhunan) {
            if (recommendedVideoData!!.rmtNewsItem != null) {
                SPIInstance.commentService.openCommentList(this, recommendedVideoData!!.rmtNewsItem.newsId!!, curVideoViewModel?.title?.toString())
            }
        } else {
            if (recommendedVideoData!!.news_list != null) {
                SPIInstance.commentService.openCommentList(this, recommendedVideoData!!.news_list.newsID, curVideoViewModel?.title?.toString())
            }
        }
    }

    /**
     * Shares the bound video's title and url with shareText from the latest response; with no
     * bound video it only shows a toast.
     */
    fun shareVideo() {
        if (curVideoViewModel != null) {
            CustomShare.share(this, curVideoViewModel!!.title.toString(), shareText, curVideoViewModel!!.url, "", false, true, false, false, this)
        } else {
            MyToast.show("无数据分享")
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    /**
     * Targets above the attached children and below them use smoothScrollToPosition. An attached
     * target scrolls so that its top lands x60 below the list top: first attached 3, target 5,
     * child top 800 px, x60 120 px gives a scroll of 680.
     */
    private fun smoothScrollToItem(mRecyclerView: RecyclerView, position: Int) {
        val firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0))
        val lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.childCount - 1))
        if (position < firstItem) {
            mRecyclerView.smoothScrollToPosition(position)
        } else if (position <= lastItem) {
            val movePosition = position - firstItem
            if (movePosition >= 0 && movePosition < mRecyclerView.childCount) {
                val top = mRecyclerView.getChildAt(movePosition).top
                mRecyclerView.smoothScrollBy(0, top - resources.getDimension(R.dimen.x60).toInt())
            }
        } else {
            mRecyclerView.smoothScrollToPosition(position)
        }
    }

    /**
     * Copies the intent extras into the fields, with "" for missing ones, and passes them as the
     * ViewModel's saved-state defaults. The provider key is newsId, so each newsId gets its own
     * RecommendedVideoViewModel in this activity's store.
     */
    override fun createViewModel(): RecommendedVideoViewModel {
        val bundle = Bundle()
        newsId = intent.getStringExtra("newsId") ?: ""
        classId = intent.getStringExtra("classId") ?: ""
        fromSource = intent.getStringExtra("from") ?: ""
        bundle.putString("newsId", newsId)
        bundle.putString("classId", classId)
        bundle.putString("from", fromSource)
        return ViewModelProvider(this, SavedStateViewModelFactory(BaseApplication.INSTANCE, this, bundle)).get(newsId, RecommendedVideoViewModel::class.java)
    }
}
