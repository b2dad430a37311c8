/*
 * Shows one news article with its comments in a single RecyclerView. The article loads along one
 * of two paths: NewsDetailModelForXhnRmt reports back through onLoadFinish and onLoadFail, and
 * NewsDetailModel reports back through newsDetailCallBack. Both paths reach handleNewsLoaded, then
 * onNewsLoaded, then buildAdapterItems, which lays out the article rows and records newsItemCount.
 * Comment pages from CommentListViewModel arrive in onNetworkResponded and are placed after
 * newsItemCount, so that index also drives paging, the bottom-bar switcher and the jump to
 * comments. Favorite state sits in shoucangStatusLiveData, set by the network observers, and RxBus
 * events drive login, posting, posters, font size and audio close. onPause cancels the read timer
 * and releases the player, and onResume rebuilds the player and restarts the timer.
 */
package cn.com.elrotor.mobile.xhnnews.detail

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.PixelFormat
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.provider.Settings
import android.text.TextUtils
import android.util.Pair
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.LinearLayout

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.com.elrotor.composebase.autoservice.VocServiceLoader
import cn.com.elrotor.composebase.beans.BaseBean
import cn.com.elrotor.composebase.moshi.MoshiUtils
import cn.com.elrotor.composebase.mvvm.composablemodel.ViewStatus
import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.mvvm.model.MvvmNetworkObserver
import cn.com.elrotor.composebase.mvvm.model.PagingResult
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.composebase.rxbus.RxBus
import cn.com.elrotor.composebase.rxbus.Subscribe
import cn.com.elrotor.mobile.base.animation.ViewVisibleGoneAnimation
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.autoservice.IXinHuNanHaoService
import cn.com.elrotor.mobile.base.autoservice.audiofloat.AiBroadcastViewModel
import cn.com.elrotor.mobile.base.autoservice.audiofloat.AudioServiceInstance
import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.base.customview.NewsType
import cn.com.elrotor.mobile.base.model.BaseCallbackInterface
import cn.com.elrotor.mobile.base.mvvm.view.MvvmActivity
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.base.tips.DefaultTipsHelper
import cn.com.elrotor.mobile.base.tips.TipsHelper
import cn.com.elrotor.mobile.base.util.Logcat
import cn.com.elrotor.mobile.base.util.Tools
import cn.com.elrotor.mobile.base.widget.MyToast
import cn.com.elrotor.mobile.base.widget.floatingview.utils.ScreenUtils
import cn.com.elrotor.mobile.base.widget.floatingview.weight.AudioCloseEvent
import cn.com.elrotor.mobile.common.appinfo.AppInfoManager
import cn.com.elrotor.mobile.common.basicdata.usergrow.pointconfig.AppPointsInfo
import cn.com.elrotor.mobile.common.basicdata.usergrow.utils.ReadStatus
import cn.com.elrotor.mobile.common.beans.VideoPackage
import cn.com.elrotor.mobile.common.beans.XhnFavBaseBean
import cn.com.elrotor.mobile.common.commonview.comment.list.CommentListViewModel
import cn.com.elrotor.mobile.common.commonview.comment.model.CommentModel
import cn.com.elrotor.mobile.common.commonview.titlelableview.TitleLabelViewModel
import cn.com.elrotor.mobile.common.db.ShoucangUtil
import cn.com.elrotor.mobile.common.db.tables.News_detail
import cn.com.elrotor.mobile.common.db.tables.News_list
import cn.com.elrotor.mobile.common.db.tables.Shoucang
import cn.com.elrotor.mobile.common.router.loginutil.ILoginService
import cn.com.elrotor.mobile.common.router.xhnnews.INewsService
import cn.com.elrotor.mobile.common.rxbusevent.DingyueColumnPopupWindowEvent
import cn.com.elrotor.mobile.common.rxbusevent.FavoritesEvent
import cn.com.elrotor.mobile.common.rxbusevent.LoginEvent
import cn.com.elrotor.mobile.common.rxbusevent.PublishEvent
import cn.com.elrotor.mobile.common.rxbusevent.SharePosterEvent
import cn.com.elrotor.mobile.common.rxbusevent.WordSizeEvent
import cn.com.elrotor.mobile.common.utils.CommonTools
import cn.com.elrotor.mobile.common.views.HomeOffsetLinearLayoutManager
import cn.com.elrotor.mobile.common.views.ZanAnimPopupView
import cn.com.elrotor.mobile.common.views.emojicomment.CommentDialogV2
import cn.com.elrotor.mobile.common.views.emojicomment.IEmojiCommentCallback
import cn.com.elrotor.mobile.common.x5webview.LongPicUtil
import cn.com.elrotor.mobile.video.OverLayPermissionDialog
import cn.com.elrotor.mobile.video.VideoPlayer
import cn.com.elrotor.mobile.video.view.floatview.JumpNewsBean
import cn.com.elrotor.mobile.wxhn.statistical.Monitor
import cn.com.elrotor.mobile.xhnnews.R
import cn.com.elrotor.mobile.xhnnews.databinding.ActivityNewsDetailBinding
import cn.com.elrotor.mobile.xhnnews.detail.bean.DetailTextBeanForXhnRmt
import cn.com.elrotor.mobile.xhnnews.detail.model.NewsDetailModelForXhnRmt
import cn.com.elrotor.mobile.xhnnews.detail.newsinfo.NewsDetailInfoViewModel
import cn.com.elrotor.mobile.xhnnews.detail.nocomment.NoCommentViewModel
import cn.com.elrotor.mobile.xhnnews.detail.share.NewsDetailShareViewModel
import cn.com.elrotor.mobile.xhnnews.detail.webview.NewsDetailWebViewModel
import cn.com.elrotor.mobile.xhnnews.main.news.NewsSubscribeModel

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.evnedor.wxhn.newslist.home.api.xhnrmt.beans.XhnRmtVote
import com.evnedor.wxhn.newslist.home.api.xhnrmt.beans.XhnRmtNewsItem
import com.evnedor.wxhn.newslist.home.api.xhnrmt.beans.XhnRmtNewsListBean
import com.evnedor.wxhn.newslist.home.utils.XhnRmtNewsListConverterUtil
import com.evnedor.wxhn.newslist.home.utils.XhnRmtNewsModuleListConverterUtil
import com.evnedor.wxhn.newslist.home.views.vote.VoteComposableModel
import com.umeng.socialize.UMShareAPI
import com.elrotor.xhn.social_sdk_library.CustomShare
import com.elrotor.xhn.social_sdk_library.SharePopupViewInterface

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

/**
 * Is both the share popup's callback (onShoucangClick, getShoucangStatusLiveData) and the listener
 * for NewsDetailModelForXhnRmt. The comment list comes from the CommentListViewModel that
 * createViewModel builds.
 */
class NewsDetailActivity : MvvmActivity<ActivityNewsDetailBinding, CommentListViewModel, BaseViewModel>(), SharePopupViewInterface,
    IBaseModelListener<List<News_detail>> {

    companion object {
        /**
         * Serves as the one-time guide key in onNewsLoaded, as the log tag and as the fragment
         * tag.
         */
        const val NEWS_DETAIL_TAG = "news_detail"
    }

    /**
     * Is measured after the first layout in setupMediaHeader. It is the scroll offset at which the
     * media bar slides into the top bar. While it is 0 the bar stays hidden.
     */
    var videoTopOffset: Int = 0
    /**
     * Is used only to post new comments from the comment dialog. Loading the comment list goes
     * through viewModel instead.
     */
    private val commentModel: CommentModel = CommentModel()

    /**
     * Is kept so the scroll listener in init can ask findFirstCompletelyVisibleItemPosition when
     * deciding whether to expand a collapsed portrait video.
     */
    private var layoutManager: HomeOffsetLinearLayoutManager? = null

    /**
     * Starts from the "title" extra and is replaced by the loaded title in cacheNewsInfo. It is
     * sent with favorite requests.
     */
    var newsTitle: String? = null

    /**
     * Starts from the "zt" extra and is later replaced by news.zt. It is passed as a string to the
     * detail and favorite calls.
     */
    private var newsStatus = 0

    /**
     * Is stored with local favorites. When no newsType extra is given, the value 14 marks the page
     * as video news.
     */
    private var isAtlas = 0

    /**
     * Has priority over isAtlas. DETAIL_VIDEO turns on video mode and VOTE turns on vote mode.
     */
    private var newsType: NewsType? = null

    private var isBigPic = 0

    /**
     * Is fixed in onViewCreated, before init reads it to show or hide the player container.
     */
    private var isVideoNews = false
    /**
     * Is set only for portrait videos, in detectVideoOrientation. toggleVideoDrop and
     * onVideoToggleClick animate to and from this height.
     */
    private var videoHeight = 0
    private var isPortraitVideo = false
    /**
     * Is true while a portrait video is shrunk to the standard video height.
     * detectVideoOrientation does not measure while this is true.
     */
    private var isVideoCollapsed = false

    /**
     * Is set in onStop and cleared in onResume, so a poster request that arrives while the page is
     * hidden is dropped.
     */
    private var isStopped = false

    /**
     * Is null until the first successful load. Most handlers return early or show a message while
     * it is null.
     */
    var news: News_detail? = null

    /**
     * Is created in init. Its retry button reloads both the article and the comments.
     */
    private var tipsHelper: DefaultTipsHelper? = null

    /**
     * When non-null, loadNewsData refreshes this model instead of calling newsModel.
     */
    private var xhnRmtModel: NewsDetailModelForXhnRmt? = null

    /**
     * Is the number of adapter rows that belong to the article. Rows at this index and after it
     * are comments.
     */
    private var newsItemCount = 0

    /**
     * Is set when this user posts a comment. The next comment refresh then replaces the comment
     * rows and scrolls to them, and the flag is cleared afterwards.
     */
    var hasNewComment = false

    private val adapter = NewsDetailAdapter()
    /**
     * Is copied into the local favorite record together with isBigPic.
     */
    private var bigPicUrl: String? = ""
    var classId: String? = ""
    private var channelId: String? = ""
    var newsId: String? = ""

    /**
     * Stays "0" unless the intent carries a "from" extra. toggleFavorite parses it as an integer,
     * so it must hold digits.
     */
    private var mFrom: String? = "0"
    /**
     * Is given false in onViewCreated, so toggleFavorite's non-null read has a value even before
     * any status reply arrives.
     */
    private val shoucangStatusLiveData = MutableLiveData<Boolean>()

    /**
     * Replaces the web body row with a vote row and hides the TTS button.
     */
    private var isVote = false //是否为投票新闻

    /**
     * Loads the detail, text-only content, the ad banner, push and related lists, and likes for
     * the non-XhnRmt path.
     */
    private val newsModel = NewsDetailModel()
    /**
     * Is false for 500 ms after a video toggle, as set by debounceClick.
     */
    var isClickEnabled = true

    /**
     * Holds the latest full comment list. It can fill before the article arrives, and
     * buildAdapterItems then appends it.
     */
    private val commentList: ArrayList<BaseViewModel> = ArrayList()
    /**
     * Becomes DATA_RETURNED once the article loads. takeActionForPoints does nothing before that,
     * so calls from onResume that come earlier start no timer.
     */
    var readStatus = ReadStatus.DEFAULT

    /**
     * Is set after a text-only fetch succeeds, so playNewsAudio does not fetch again when
     * content_text stays empty.
     */
    var contentLoaded = false

    /** The read-points timer; pausing the page cancels it. */
    private var readTimer: Disposable? = null

    /**
     * Both animations are loaded lazily by the first setupMediaHeader call and reused by the media
     * scroll listener.
     */
    private var bottomInAnim: Animation? = null
    private var bottomOutAnim: Animation? = null
    /**
     * Is kept so a later setupMediaHeader call can remove the previous listener before adding a
     * new one.
     */
    private var mediaScrollListener: RecyclerView.OnScrollListener? = null

    private val newsService = VocServiceLoader.load(INewsService::class.java)
    private val loginService = VocServiceLoader.load(ILoginService::class.java)

    /**
     * For video news, inserts a black view as tall as the status bar at index 0 of detailsMain and
     * returns true. For other news it returns false and adds nothing. Each call in video mode adds
     * another view.
     */
    fun needStatusBar(): Boolean {
        if (isVideoNews) {
            val view = View(this)
            view.setBackgroundColor(resources.getColor(R.color.black))
            viewDataBinding!!.detailsMain.addView(
                view,
                0,
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Tools.getStatusBarHeight(this)))
        }
        return isVideoNews
    }

    override val layoutId: Int
        get() = R.layout.activity_news_detail

    /**
     * After a login, asks again for the favorite status under the new account. It needs a loaded
     * article because it sends the article URL and title.
     */
    @Subscribe
    fun onLoginEvent(event: LoginEvent) {
        if (event.isLogin && news != null) {
            newsService.getFavoriteStatus(newsId, news!!.Url, news!!.title, xhnFavObserver)
        }
    }

    /**
     * Refreshes the comment list. With hasNewComment set, onNetworkResponded replaces the comment
     * rows and scrolls to the first one.
     */
    @Subscribe
    fun onPublishEvent(event: PublishEvent) {
        if (event.isSuccess()) {
            viewModel!!.refresh()
            hasNewComment = true
        }
    }

    /**
     * Builds a share poster from the current page. Requests are ignored while the page is stopped
     * and refused in landscape. The poster view is created on an io thread, and then news.pic is
     * loaded as a bitmap into SharePicTarget on the main thread. The wait dialog is dismissed on
     * both the success and the error path, right after the image load is started rather than when
     * it ends.
     */
    @Subscribe
    fun handleMessageFromRxbus(event: SharePosterEvent?) {
        if (event == null || isStopped) {
            return
        }
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            MyToast.show("生成海报请先退出全屏")
            return
        }
        showCustomDialog(R.string.please_wait)
        val observable = Observable.create<View> { emitter: ObservableEmitter<View> ->
            emitter.onNext(LongPicUtil.createPosterView(this@NewsDetailActivity))
        }
        val consumer: Consumer<View> = Consumer { view ->
            if (view == null) {
                MyToast.show("海报生产失败")
            } else {
                Glide.with(mContext).asBitmap()
                    .load(news!!.pic)
                    .into(SharePicTarget(view, this@NewsDetailActivity))
            }

            dismissCustomDialog()
        }

        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(consumer, Consumer<Throwable> {
            MyToast.show("海报生产失败")
            dismissCustomDialog()
        })
    }


    /**
     * Opens the comment dialog only for a loaded article. It does nothing when replies are closed
     * (isreply 0), and it sends the user to login first when not logged in.
     */
    private fun showCommentDialog(showEmoji: Boolean) {
        if (news != null) {
            if (news!!.isreply == 0) return
            if (!SharedPreferencesTools.isLogin()) {
                MyToast.show("您还未登录,请先登录")
                loginService.gotoLogin(this)
                return
            }

            // The dialog callback shows a submit dialog, posts the text and gif, and dismisses the
            // dialog in onFinish whatever the outcome. On success it sets hasNewComment and
            // refreshes, so the new comment appears and is scrolled into view.
            CommentDialogV2.showWithEmoji(mContext,
                object : IEmojiCommentCallback {
                    override fun onSend(content: String, gif: String) {
                        showCustomDialog(mContext.getString(cn.com.elrotor.mobile.common.R.string.submit), false)
                        commentModel.addCommentWithGif(newsId!!, content, "0", gif,
                            object : BaseCallbackInterface<BaseBean> {
                                override fun onFailure(bean: BaseBean) {
                                    MyToast.show(bean.message)
                                }

                                override fun onSuccess(bean: BaseBean) {
                                    MyToast.show(bean.message)
                                    hasNewComment = true
                                    viewModel!!.refresh()
                                }

                                override fun onFinish() {
                                    dismissCustomDialog()
                                }
                            })
                        // Is logged on every send, before the post result is known.
                        Monitor.getInstance().onEvent("news_comment_publish", Monitor.toEventParams(Pair("news_id", "" + news!!.ID)))
                    }

                    override fun dismiss() {
                    }
                }
                , showEmoji)

            // Is logged each time the dialog is opened, separately from the publish event.
            Monitor.getInstance().onEvent("news_detail_comment")
        }
    }


    /**
     * Awards reading points once per user and news. The flag key joins the user's mobile number
     * and newsId, so each pair has its own entry. Points must be enabled, a share rule must exist,
     * the article must be loaded and the user must be logged in. The method runs from
     * handleNewsLoaded and again from every onResume.
     */
    fun takeActionForPoints() {
        val phone = SharedPreferencesTools.getUserInfo("mobile")
        if (AppInfoManager.isPointsEnabled() && AppPointsInfo.hasRule(AppPointsInfo.ruleIdShare)
            && readStatus == ReadStatus.DATA_RETURNED && SharedPreferencesTools.isLogin()) {
            val value = SharedPreferencesTools.getCommonDataBoolean(phone + newsId, false)
            // Once the flag is true no timer starts. Otherwise the user must stay 10 seconds. onPause
            // disposes the timer, and onResume starts a fresh 10-second wait.
            if (!value) {
                // After 10 seconds ReadPointsObserver marks the news read for this user and asks for the points.
                readTimer?.dispose()
                // doOnSubscribe stores the disposable at once, before the timer fires, so onPause
                // can cancel a running wait. The dispose just above stops a repeated call from
                // leaving two timers running.
                Single.timer(10L, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe { readTimer = it }
                    .subscribe(ReadPointsObserver(phone, this))
            }
        }
    }

    /**
     * Shares the article's own title, description, image and URL. Passing this as the popup
     * interface lets the share panel show and toggle the favorite state.
     */
    private fun shareNews() {
        if (news != null) {
            val title = news!!.title
            val shareDesc = news!!.share_desc
            val urlImg = news!!.share_img
            val webpageUrl = news!!.Url
            CustomShare.share(this, title, shareDesc, webpageUrl,
                urlImg, true, false, false, true, this)
        } else {
            MyToast.show("无数据分享")
        }

    }

    /**
     * Reads every intent extra first, because the choice of model, video and vote mode depends on
     * them. Then it wires the TTS observer and sets the favorite state to false before init builds
     * the views and starts the load. RxBus subscriptions are bound last.
     */
    override fun onViewCreated() {
        window.setFormat(PixelFormat.TRANSLUCENT)
        newsId = intent.getStringExtra("newsID")
        classId = intent.getStringExtra("classid")
        channelId = intent.getStringExtra("channleId")
        newsTitle = intent.getStringExtra("title")
        newsStatus = intent.getIntExtra("zt", 0)
        isAtlas = intent.getIntExtra("isAtlas", 0)
        if (intent.hasExtra("newsType")) {
            newsType = intent.getSerializableExtra("newsType") as NewsType?
        }
        isBigPic = intent.getIntExtra("IsBigPic", 0)
        bigPicUrl = intent.getStringExtra("BigPic")
        // Replaces the default "0" only when the extra key is present.
        if (intent != null && intent.extras != null
            && intent.extras!!.containsKey("from")) {
            mFrom = intent.getStringExtra("from")
        }

        // A null channelId becomes empty so later string uses have a value.
        if (channelId == null) {
            channelId = ""
        }
        // 区分是xhn自购新闻和cms同步的新闻
        if (BaseApplication.sIsXinhunan || BaseApplication.isXhnCloudMedia(newsId ?: "")) {
            // Choosing this model switches loading to the listener path: loadNewsData calls its
            // refresh, and results come back through onLoadFinish and onLoadFail. A null newsId is
            // checked as an empty string.
            xhnRmtModel = NewsDetailModelForXhnRmt(this as IBaseModelListener<List<News_detail>>, newsId, classId)
        }

        // The isAtlas fallback is used only when no newsType extra was passed.
        if (newsType != null) {
            if (newsType == NewsType.DETAIL_VIDEO) {
                isVideoNews = true
            } else if (newsType == NewsType.VOTE) {
                isVote = true
            }
        } else {
            if (isAtlas == 14) isVideoNews = true
        }


        // Turns on window hardware acceleration. Any exception is printed and the page keeps
        // loading.
        try {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Observes the audio service's play state for this activity's lifecycle. It is skipped
        // when the service instance is absent.
        AudioServiceInstance.audioPlayerService?.let {
            it.playStateObservable.observe(this, ttsStateObserver)
        }
        // Gives the favorite live data a false value before any observer or toggle reads it.
        unmarkFavorite()
        init()
        bindRxBus()
    }

    /**
     * Ignores the delivered value and rereads the service state. It acts only when the service is
     * playing this newsId. State 1 pauses the video player so video and speech do not overlap, and
     * every state updates the TTS icons.
     */
    var ttsStateObserver: Observer<Int?> = object : Observer<Int?> {
        override fun onChanged(playState: Int?) {
            AudioServiceInstance.audioPlayerService?.let {
                if (it.playId == newsId && it.playStateObservable.value != null) {
                    val state: Int? = it.playStateObservable.value
                    if (state != null && state == 1) {
                        VideoPlayer.getInstance().pause()
                    }
                    updateTtsState(it.playStateObservable.value!!)
                }
            }
        }
    }

    /**
     * Marks the favorite only when both statecode and data.status are 1. Any other reply leaves
     * the current state as it is. It casts the bean to XhnFavBaseBean.
     */
    var xhnFavObserver: MvvmNetworkObserver<BaseBean> = object : MvvmNetworkObserver<BaseBean> {
        override fun onSuccess(value: BaseBean, isFromCache: Boolean) {
            if (value.statecode == 1) {
                if ((value as XhnFavBaseBean).data.status == 1) {
                    markFavorite()
                }
            }
        }

        override fun onFailure(e: ResponseThrowable) {
            if (!TextUtils.isEmpty(e.message))
                MyToast.show(e.message)
        }
    }
    /**
     * Only statecode 1 counts as success: it marks the favorite, tells other screens through
     * FavoritesEvent and shows the server message. Other statecodes change nothing and show
     * nothing.
     */
    var favoriteObserver: MvvmNetworkObserver<BaseBean> = object : MvvmNetworkObserver<BaseBean> {
        override fun onSuccess(value: BaseBean, isFromCache: Boolean) {
            if (value.statecode == 1) {
                markFavorite()
                notifyFavoritesChanged()

                if (!TextUtils.isEmpty(value.message)) MyToast.show(value.message)
            }
        }

        override fun onFailure(e: ResponseThrowable) {
            if (!TextUtils.isEmpty(e.message))
                MyToast.show(e.message)
        }
    }

    /**
     * Mirrors favoriteObserver for removal. On statecode 1 it unmarks, posts FavoritesEvent and
     * shows the message.
     */
    var unfavoriteObserver: MvvmNetworkObserver<BaseBean> = object : MvvmNetworkObserver<BaseBean> {
        override fun onSuccess(value: BaseBean, isFromCache: Boolean) {
            if (value.statecode == 1) {
                unmarkFavorite()
                notifyFavoritesChanged()

                if (!TextUtils.isEmpty(value.message)) MyToast.show(value.message)
            }
        }

        override fun onFailure(e: ResponseThrowable) {
            if (!TextUtils.isEmpty(e.message))
                MyToast.show(e.message)
        }
    }

    /**
     * Is the result handler for newsModel.getDetailData. On success it stores the article and
     * hands it to handleNewsLoaded. On both paths it ends the "listview_to_contentview" timing 100
     * ms later.
     */
    var newsDetailCallBack: MvvmNetworkObserver<Any> = object : MvvmNetworkObserver<Any> {
        override fun onSuccess(t: Any, isFromCache: Boolean) {
            news = t as News_detail
            handleNewsLoaded(news)
            Handler().postDelayed({ Monitor.getInstance().endEvent("listview_to_contentview") }, 100)
        }

        override fun onFailure(e: ResponseThrowable) {
            // A 404 brings back the title bar, which init hides for video news, so the page can
            // still be left, and shows the not-found empty view. Other errors show the error view,
            // with the flag telling whether any article is loaded yet.
            if (e.code == 404) {
                viewDataBinding!!.topBar.titleBar.visibility = View.VISIBLE
                tipsHelper!!.showEmpty(R.string.news_detail_404)
            } else {
                tipsHelper!!.showError(news == null)
            }
            Handler().postDelayed({ Monitor.getInstance().endEvent("listview_to_contentview") }, 100)
        }
    }

    /**
     * Is used by the like request. It dismisses the wait dialog whether the request succeeds or
     * fails, and shows the error message on failure.
     */
    var dismissObserver: MvvmNetworkObserver<BaseBean> = object : MvvmNetworkObserver<BaseBean> {
        override fun onSuccess(t: BaseBean, isFromCache: Boolean) {
            dismissCustomDialog()
        }

        override fun onFailure(e: ResponseThrowable) {
            if (!TextUtils.isEmpty(e.message))
                MyToast.show(e.message)
            dismissCustomDialog()
        }
    }

    private fun markFavorite() {
        shoucangStatusLiveData.value = true
    }

    private fun unmarkFavorite() {
        shoucangStatusLiveData.value = false
    }

    private fun notifyFavoritesChanged() {
        RxBus.getDefault().post(FavoritesEvent())
    }

    /**
     * Only the non-sIsXinhunan build stores favorites in the local table. There, isStore is looked
     * up by news ID, classId and newsStatus. The sIsXinhunan build instead relies on the
     * getFavoriteStatus reply.
     */
    private fun checkStoreStatus() {
        if (!BaseApplication.sIsXinhunan) {
            news!!.isStore = ShoucangUtil.isCollected(this,
                news!!.ID.toString(), classId, newsStatus.toString(), "")

            if (news!!.isStore == 1) {
                markFavorite()
            } else {
                unmarkFavorite()
            }
        }
    }

    /**
     * Sets readStatus before calling takeActionForPoints, because that method requires
     * DATA_RETURNED. A null article or context shows the error view instead.
     */
    private fun handleNewsLoaded(news: News_detail?) {
        if (news != null && mContext != null) {
            onNewsLoaded()
            readStatus = ReadStatus.DATA_RETURNED
            takeActionForPoints()
        } else {
            tipsHelper!!.showError(news == null)
        }
    }

    /**
     * Shows the comment area when replies are open or earlier replies exist. The count and its gap
     * icon appear only when reply is above 0 and replynumber is non-empty, and the input hint
     * shows whether replies are open. The like area shows when likes are allowed or some exist,
     * but it is clickable only when issupport is 1. If this device liked the news while the server
     * reports 0 likes, the count is raised to 1.
     */
    fun updateNewsActions() {
        if (news!!.isreply == 1 || news!!.reply > 0) {
            if (news!!.reply > 0 && !TextUtils.isEmpty(news!!.replynumber)) {
                viewDataBinding!!.bottomBar.commentNumber.text = news!!.replynumber
                viewDataBinding!!.bottomBar.commentIcon.setImageResource(R.mipmap.btn_pinglun_gap)
            } else {
                viewDataBinding!!.bottomBar.commentNumber.text = ""
                viewDataBinding!!.bottomBar.commentIcon.setImageResource(R.mipmap.btn_pinglun)
            }
            if (news!!.isreply == 1) {
                viewDataBinding!!.bottomBar.commentInput.setText(R.string.say_something_text)
            } else {
                viewDataBinding!!.bottomBar.commentInput.setText(R.string.comment_close_text)
            }
            viewDataBinding!!.bottomBar.commentLayout.visibility = View.VISIBLE
        } else {
            viewDataBinding!!.bottomBar.commentLayout.visibility = View.GONE
        }
        if (news!!.issupport == 1 || news!!.zan > 0) {
            if (SharedPreferencesTools.isNewsZan(newsId)) {
                if (news!!.zan <= 0) {
                    news!!.zan = 1
                }
                updateLikeState(true)
            } else {
                updateLikeState(false)
            }

            if (news!!.issupport == 1) {
                viewDataBinding!!.bottomBar.likeLayout.isEnabled = true
            } else {
                viewDataBinding!!.bottomBar.likeLayout.isEnabled = false
            }
            viewDataBinding!!.bottomBar.likeLayout.visibility = View.VISIBLE
        } else {
            viewDataBinding!!.bottomBar.likeLayout.visibility = View.GONE
        }
    }

    /**
     * Rebuilds every row in a fixed order: info header, vote or web body, share, optional ad, push
     * list, related news with their title row, then comments. The article rows are counted into
     * newsItemCount before the comments are appended, and the loading view is hidden at the end.
     */
    private fun buildAdapterItems() {
        adapter.items.clear()

        // 构建新闻内容视图模型
        val infoViewModel = NewsDetailInfoViewModel(news)
        adapter.items.add(infoViewModel)

        // Must run with the same info model that was added as row 0, because the media header
        // measures that row after layout.
        setupMediaHeader(infoViewModel)

        // Vote news hides the TTS button and uses the vote model in place of the web view.
        if (isVote) {
            viewDataBinding!!.topBar.ttsLayout.visibility = View.GONE
            adapter.items.add(createVoteModel())
        } else {
            adapter.items.add(NewsDetailWebViewModel(news))
        }

        adapter.items.add(NewsDetailShareViewModel(news!!.title, news!!.share_desc, news!!.share_img, news!!.Url))

        // 广告
        val advertViewModel = newsModel.getAdBanner(news!!.adimg)
        // The ad row is added only when getAdBanner returns a model.
        if (advertViewModel != null) {
            adapter.items.add(advertViewModel)
        }
        // In the sIsXinhunan build, pushlist is JSON parsed with Moshi. A failed parse, missing
        // data or a null converter result adds no row, and fromNewsDetail marks the module as
        // shown inside a detail page.
        if (BaseApplication.sIsXinhunan) {
            if (news?.pushlist?.isNotEmpty() == true) {
                val convertXhnRmtModuleBean = MoshiUtils.fromJson(news!!.pushlist!!, XhnRmtNewsListBean::class.java)
                convertXhnRmtModuleBean?.let { xhnRmtModuleBean ->
                    xhnRmtModuleBean.data?.let { body ->
                        XhnRmtNewsModuleListConverterUtil.toEditorViewModel(body.items)?.let { xhnRmtModuleViewModel ->
                            xhnRmtModuleViewModel.fromNewsDetail = true
                            adapter.items.add(xhnRmtModuleViewModel)
                        }
                    }
                }
            }


        } else {
            newsModel.getPushList(news!!.pushlist)?.let {
                adapter.items.add(it)
            }
        }

        // Related news is parsed by the build's own model. A null or empty result adds neither the
        // title row nor any items.
        val relatedList = if (BaseApplication.sIsXinhunan) {
            NewsDetailModelForXhnRmt.parseRelatedNews(news!!.related)
        } else {
            newsModel.getRelatedNews(news!!.related)
        }
        // 相关新闻
        if (relatedList != null && !relatedList.isEmpty()) {
            adapter.items.add(TitleLabelViewModel("相关新闻", true, false))
            adapter.items.addAll(relatedList)
        }

        // Everything added so far belongs to the article. Comment paging, the switcher and the
        // jump to comments all split at this index.
        newsItemCount = adapter.items.size
        // 评论
        if (news!!.isreply != 1 && commentList.size == 1 && commentList[0] is NoCommentViewModel) {
            // A placeholder row may have been added before the article showed that replies are
            // closed. It is dropped here so a closed article shows no invitation to comment.
            commentList.clear()
        }
        // Comments that arrived before the article are appended here, because onNetworkResponded
        // skips the adapter while it is empty.
        adapter.items.addAll(commentList)
        adapter.notifyDataSetChanged()
        tipsHelper!!.hideLoading()
    }

    /**
     * Uses only the first element. A null or empty list does nothing, so the loading view stays.
     */
    override fun onLoadFinish(model: MvvmBaseModel<*, *>?, data: List<News_detail>?, vararg pageResult: PagingResult) {
        if (data != null && data.size > 0) {
            news = data[0]
            handleNewsLoaded(news)
        }
    }

    /**
     * A bean with errorID 404 brings back the title bar and shows the not-found view. Other
     * failures show the error view.
     */
    override fun onLoadFail(model: MvvmBaseModel<*, *>?, errorBean: BaseBean?, vararg pageResult: PagingResult) {
        if (errorBean != null && errorBean.errorID == 404) {
            viewDataBinding!!.topBar.titleBar.visibility = View.VISIBLE
            tipsHelper!!.showEmpty(R.string.news_detail_404)
        } else {
            tipsHelper!!.showError(news == null)
        }
    }

    /**
     * Handles comment-list updates. A refresh after this user's own post (hasNewComment), or one
     * over the no-comment row, replaces the comment rows after newsItemCount. Otherwise (paging on)
     * only the tail the adapter does not yet hold is appended: diff counts comment rows already
     * placed after newsItemCount. Example: newsItemCount 6 with 16 items gives diff 10, and a
     * 20-entry commentList appends entries 10 to 19. When commentList is not longer than diff, the
     * adapter is left untouched.
     */
    override fun onNetworkResponded(sender: MutableList<BaseViewModel>?, isDataUpdated: Boolean) {
        if (isDataUpdated) {
            commentList.clear()
            commentList.addAll(sender as ArrayList<BaseViewModel>)
            // Adds a placeholder that opens the comment dialog, but only for an empty list where
            // the article is unknown or replies are open.
            if (commentList.size == 0 && (news == null || news!!.isreply == 1)) {
                commentList.add(NoCommentViewModel {
                    showCommentDialog(false)
                })
            }
            // An empty adapter means the article rows are not built yet. commentList is then kept
            // for buildAdapterItems to append.
            if (adapter.items.size > 0) {
                if (hasNewComment || adapter.items.getOrNull(newsItemCount) is NoCommentViewModel) {
                    adapter.items.subList(newsItemCount, adapter.items.size).clear()
                    adapter.notifyDataSetChanged()
                }
                val lastSize = adapter.items.size
                val diff = adapter.items.size - newsItemCount
                if (commentList.size > diff) {
                    adapter.items.addAll(commentList.subList(diff, commentList.size))
                    adapter.notifyItemRangeInserted(lastSize, adapter.items.size - lastSize)
                }
                // Jumps to the first comment row only after this user's own post, then clears the
                // flag so later refreshes do not scroll.
                if (hasNewComment) {
                    hasNewComment = false
                    scrollToItem(newsItemCount)
                }
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    fun init() {
        layoutManager = HomeOffsetLinearLayoutManager(this)
        viewDataBinding!!.recyclerView.layoutManager = layoutManager
        viewDataBinding!!.recyclerView.adapter = adapter

        // Views of type 1 are never kept in the recycled pool, so each one is created new instead
        // of being reused.
        viewDataBinding!!.recyclerView.recycledViewPool.setMaxRecycledViews(1, 0)
        // The first scroll listener asks for the next comment page once at least 10 comments are
        // held, the model has more, and the last row is visible. For example, with 25 rows it
        // fires when row 24 shows. For portrait video it also collapses the player on a downward
        // scroll above 10 px and expands it again once row 0 is fully visible.
        viewDataBinding!!.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val totalCount = recyclerView.layoutManager!!.itemCount
                val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager?
                val lastVisibleItem = linearLayoutManager!!.findLastVisibleItemPosition()
                // 评论满一页且还有更多时，滑到最后一条加载下一页
                if (commentList.size >= 10
                    && viewModel!!.model.hasNextPage()
                    && lastVisibleItem == totalCount - 1) {
                    viewModel!!.loadNextPage()
                }
                if (isVideoNews && isPortraitVideo) {
                    if (dy > 10 && !isVideoCollapsed) {
                        toggleVideoDrop()
                    } else if (dy < 10) {
                        if (this@NewsDetailActivity.layoutManager!!.findFirstCompletelyVisibleItemPosition() == 0
                            && isVideoCollapsed) {
                            toggleVideoDrop()
                        }
                    }
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {

            }
        })

        viewDataBinding!!.topBar.back.setOnClickListener { onBackClick() }
        viewDataBinding!!.topBar.ttsLayout.setOnClickListener { onAudioButtonClick() }
        viewDataBinding!!.topBar.share.setOnClickListener { onShareButtonClick() }
        viewDataBinding!!.videoBack.setOnClickListener { onCloseClick() }
        viewDataBinding!!.videoHide.setOnClickListener { onVideoOpenClick() }
        viewDataBinding!!.videoShare.setOnClickListener { shareNews() }
        viewDataBinding!!.videoTts.visibility = if (BaseApplication.sIsXinhunan) View.VISIBLE else View.GONE
        viewDataBinding!!.videoTts.setOnClickListener { onAudioClick() }
        viewDataBinding!!.topBar.videoShow.setOnClickListener { onVideoToggleClick() }
        viewDataBinding!!.topBar.ttsLayout.visibility = View.GONE
        viewDataBinding!!.topBar.share.visibility = View.GONE
        viewDataBinding!!.bottomBar.commentLayout.visibility = View.GONE
        // Retry from the error or empty view reloads the article and refreshes the comments
        // together.
        tipsHelper = DefaultTipsHelper(
            this,
            viewDataBinding!!.tipsContainer,
            DefaultTipsHelper.RefreshListener {
                loadNewsData()
                viewModel!!.refresh()
            })
        viewDataBinding!!.bottomBar.share.setOnClickListener { onShareIconClick() }
        viewDataBinding!!.bottomBar.likeLayout.setOnClickListener { onLikeClick() }
        viewDataBinding!!.bottomBar.commentInput.setOnClickListener { onCommentClick() }
        viewDataBinding!!.bottomBar.emoji.visibility = if (BaseApplication.sIsXinhunan) View.VISIBLE else View.GONE
        viewDataBinding!!.bottomBar.emoji.setOnClickListener { onEmojiClick() }
        viewDataBinding!!.bottomBar.commentEntry.setOnClickListener { onCommentListClick() }
        viewDataBinding!!.bottomBar.backToNews.setOnClickListener { onScrollTopClick() }
        // The switcher's child 0 and child 1 trade places with these grow and shrink animations
        // when updateSwitcher changes the displayed child.
        viewDataBinding!!.bottomBar.switcher.setInAnimation(this, R.anim.grow_from_middle)
        viewDataBinding!!.bottomBar.switcher.setOutAnimation(this, R.anim.shrink_to_middle)
        // The second listener re-evaluates the switcher only when scrolling comes to rest, not on
        // every frame.
        viewDataBinding!!.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    updateSwitcher()
                }
            }
        })
        // Video news replaces the title bar with the player container. The container height is
        // adjusted later for portrait video.
        if (isVideoNews) {
            viewDataBinding!!.topBar.titleBar.visibility = View.GONE
            viewDataBinding!!.playerContainer.visibility = View.VISIBLE
        } else {
            viewDataBinding!!.playerContainer.visibility = View.GONE
        }
        // Runs last, so the tips helper and adapter exist when the results come back.
        loadNewsData()
    }

    private fun onAudioClick() {
        playNewsAudio()
    }

    /**
     * Request 1001 reloads the article behind a wait dialog, but only on RESULT_OK. Request 10101
     * is the overlay settings screen opened from canExitPage: if permission is now granted, the
     * video moves to the floating window and keeps playing, and the page finishes either way.
     * Every result is then passed to UMShareAPI for share callbacks.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            1001 -> if (resultCode == RESULT_OK) {
                showCustomDialog(R.string.please_wait)
                loadNewsData()
            }
            10101 -> {
                if (Settings.canDrawOverlays(this)) {
                    VideoPlayer.getInstance().showFloatWindow(isPortraitVideo, JumpNewsBean(newsId, classId))
                    VideoPlayer.getInstance().start()
                }
                finish()
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Stops the audio service only on big screens. If the article has a channel ID and name, it
     * counts the visit, may post a subscribe-popup event when countDingyue returns true, and
     * records the channel as often visited.
     */
    public override fun onDestroy() {
        super.onDestroy()
        dismissCustomDialog()
        adapter.onDestroy()
        if (Tools.isBigScreen()) {
            AudioServiceInstance.audioPlayerService?.let {
                it.stop()
            }
        }
        unBindRxBus()
        if (news != null && !TextUtils.isEmpty(news!!.channelId)
            && !TextUtils.isEmpty(news!!.channelName)) {
            if (SharedPreferencesTools.countDingyue(news!!.channelId)) {
                RxBus.getDefault().post(DingyueColumnPopupWindowEvent(news!!.channelId, news!!.channelName))
            }
            SharedPreferencesTools.countOftenChannel(news!!.channelId, news!!.channelName, news!!.channelType)
        }
    }

    /**
     * The player handles back first. The page closes only if the player did not consume it and
     * canExitPage agrees.
     */
    override fun onBackPressed() {
        if (!VideoPlayer.getInstance().handleBackPressed() && canExitPage()) {
            super.onBackPressed()
        }
    }

    /**
     * Returns true without checks on big screens. While a video plays, with an article loaded and
     * the float setting on, it either moves the video to a floating window or, when overlay
     * permission is missing, shows the permission dialog and returns false. In that case the page
     * finishes later through the dialog's cancel or through onActivityResult 10101.
     */
    private fun canExitPage(): Boolean {
        if (!Tools.isBigScreen()) {
            if (VideoPlayer.getInstance().isPlaying() && news != null && SharedPreferencesTools.getFloatVideoSetting()) {
                if (!Settings.canDrawOverlays(this)) {
                    OverLayPermissionDialog.show(this, object : OverLayPermissionDialog.OverLayPermissionCallback {
                        override fun cancel() {
                            //不显示开启弹窗
                            SharedPreferencesTools.setFloatVideoSetting(false)
                            finish()
                        }

                        override fun confirm() {
                            val intent = Intent(
                                Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                Uri.parse("package:$packageName"))
                            startActivityForResult(intent, 10101)
                        }

                    })
                    return false
                } else {
                    VideoPlayer.getInstance().showFloatWindow(isPortraitVideo, JumpNewsBean(newsId, classId))
                }
            }
        }
        return true
    }

    override fun onPause() {
        super.onPause()
        // Cancels any pending read-points wait. The user must then spend a new 10 seconds after
        // onResume.
        readTimer?.dispose()
        adapter.onPause()
        // A floating player keeps running after this page pauses. Any other player is released and
        // rebuilt in onResume by setupVideo.
        if (!VideoPlayer.getInstance().isFloating) VideoPlayer.getInstance().release()
    }

    override fun onStop() {
        super.onStop()
        isStopped = true
    }

    override fun onResume() {
        super.onResume()
        isStopped = false
        // setupVideo returns until an article is loaded, so the first resume does nothing here.
        setupVideo()
        adapter.onResume()
        // The map is filled only when both title and newsId are non-empty.
        val map: MutableMap<String, String?> = HashMap()
        if (!TextUtils.isEmpty(newsTitle) && !TextUtils.isEmpty(newsId)) {
            map["news_title"] = newsTitle
            map["news_id"] = newsId
        }
        takeActionForPoints()
    }


    /**
     * Builds the comment list model from the "newsID" extra with "what" 0. The store key
     * "0-$newsId" gives each article its own instance, so two detail pages do not share comments.
     */
    override fun createViewModel(): CommentListViewModel {
        val newsId = intent.getStringExtra("newsID")
        val bundle = Bundle()
        bundle.putString("id", newsId)
        bundle.putInt("what", 0)
        return ViewModelProvider(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return CommentListViewModel(bundle) as T
            }

        }).get("0-$newsId", CommentListViewModel::class.java)
    }

    /**
     * Resumes when the audio service already holds this newsId. Otherwise it needs a title and
     * some body text, where the condition reads A || (!B && C). With a title present, an empty
     * content_text triggers one text-only fetch, and the method calls itself again after setting
     * contentLoaded. That second pass skips the fetch even if the text is still empty. A fetch
     * that leaves the title empty shows a failure toast.
     */
    private fun playNewsAudio() {
        if (news == null) {
            return
        }
        AudioServiceInstance.audioPlayerService?.let {
            if (it.playId == newsId) {
                it.startAudio()
                return
            }
        }
        if (TextUtils.isEmpty(news!!.title) || !contentLoaded && TextUtils.isEmpty(news!!.content_text)) {
            newsModel.getDetailTextData(newsId!!, object : BaseCallbackInterface<DetailTextBeanForXhnRmt> {
                override fun onFinish() {

                }

                override fun onFailure(cacheAndError: DetailTextBeanForXhnRmt) {
                    MyToast.show("语音播报获取失败")
                }

                override fun onSuccess(value: DetailTextBeanForXhnRmt) {
                    if (value.data != null) {
                        if (news != null) {
                            news!!.content_text = value.data!!.contentText
                        }
                    }
                    if (news != null && !TextUtils.isEmpty(news!!.title)) {
                        contentLoaded = true
                        playNewsAudio()
                    } else {
                        MyToast.show("语音播报获取失败")
                    }
                }
            })
            return
        }
        AudioServiceInstance.audioPlayerService?.startAudio(
            mContext,
            AiBroadcastViewModel(1, newsId!!, news!!.pic, news!!.title, news!!.content_text))
    }

    /**
     * State 1 shows the playing animation on both the top bar and the video overlay. Every other
     * value stops the animations and restores the static icons.
     */
    private fun updateTtsState(ttsState: Int) {
        if (ttsState == 1) {
            viewDataBinding!!.topBar.ttsIcon.visibility = View.GONE
            viewDataBinding!!.topBar.ttsAnim.visibility = View.VISIBLE
            viewDataBinding!!.topBar.ttsAnim.playAnimation()

            viewDataBinding!!.videoTtsIcon.visibility = View.GONE
            viewDataBinding!!.videoTtsAnim.visibility = View.VISIBLE
            viewDataBinding!!.videoTtsAnim.playAnimation()
        } else {
            viewDataBinding!!.topBar.ttsIcon.visibility = View.VISIBLE
            viewDataBinding!!.topBar.ttsAnim.cancelAnimation()
            viewDataBinding!!.topBar.ttsAnim.visibility = View.GONE
            viewDataBinding!!.videoTtsIcon.visibility = View.VISIBLE

            viewDataBinding!!.videoTtsAnim.cancelAnimation()
            viewDataBinding!!.videoTtsAnim.visibility = View.GONE
        }
    }

    /**
     * Reads the width and height metadata from the video URL. If the video is taller than wide, it
     * becomes portrait and its container height is 1.2 times the screen width (1080 px gives 1296
     * px). Missing metadata or a failed read throws, and the exception is printed, which leaves
     * the landscape layout in place. The retriever is released in finally.
     */
    private fun detectVideoOrientation(videoPackage: VideoPackage) {
        try {
            if (!isVideoCollapsed) {
                val retriever = MediaMetadataRetriever()
                try {
                    retriever.setDataSource(videoPackage.video.url, HashMap<String, String>())
                    if (retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)!!.toInt() < retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)!!.toInt()) {
                        isPortraitVideo = true
                        // 竖屏视频高度取屏幕宽度的1.2倍
                        videoHeight = (ScreenUtils.getScreenWidth(mContext) * 1.2).toInt()
                        val layoutParams = viewDataBinding!!.playerContainer.layoutParams
                        layoutParams.height = videoHeight
                        viewDataBinding!!.playerContainer.layoutParams = layoutParams
                    }
                } finally {
                    retriever.release()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Runs from onNewsLoaded and from every onResume, and releases any earlier player first.
     * Clicking the prepare view builds and starts the player. If a floating window already plays
     * this same news, the simulated click takes that playback back into the page.
     */
    private fun setupVideo() {
        if (!isVideoNews || news == null) return
        VideoPlayer.getInstance().release()
        val videoPackage = VideoPackage.parser(news!!.video)
        videoPackage.title = news!!.title
        detectVideoOrientation(videoPackage)
        viewDataBinding!!.prepareView.setPreData(videoPackage)
        viewDataBinding!!.prepareView.setOnClickListener(View.OnClickListener {
            VideoPlayer.getInstance().setUp(
                mContext,
                videoPackage,
                viewDataBinding!!.prepareView,
                viewDataBinding!!.playerContainer,
                false,
                true)
            VideoPlayer.getInstance().start()
        })
        if (VideoPlayer.getInstance().isFloating) {
            if (VideoPlayer.getInstance().isSameVideo(newsId)) {
                viewDataBinding!!.prepareView.performClick()
            }
        }
    }

    /**
     * Replaces the values from the intent with the loaded article's title, zt and ClassID, so
     * later favorite and statistic calls use the server's values.
     */
    fun cacheNewsInfo() {
        newsTitle = news!!.title
        newsStatus = news!!.zt
        classId = news!!.ClassID
    }

    /**
     * Asks for the remote favorite status and caches the fields before the video setup uses them.
     * It then shows the share and TTS buttons and sets the bottom bar. The size guide toast
     * appears once, because cancelGuide clears its flag. Local favorite status is checked before
     * the rows are built.
     */
    fun onNewsLoaded() {
        if (news != null) {
            newsService.getFavoriteStatus(newsId, if (TextUtils.isEmpty(news!!.Url)) "" else news!!.Url, newsTitle, xhnFavObserver)
            cacheNewsInfo()
            setupVideo()
            if (BaseApplication.isShowTts) {
                viewDataBinding!!.topBar.ttsLayout.visibility = View.VISIBLE
            }
            viewDataBinding!!.topBar.share.visibility = View.VISIBLE

            adapter.isReply = news!!.isreply
            updateNewsActions()
            if (SharedPreferencesTools.isShowGuide(this, NEWS_DETAIL_TAG)) {
                SharedPreferencesTools.cancelGuide(this, NEWS_DETAIL_TAG)
                MyToast.showChangeSizeGuide(BaseApplication.INSTANCE)
            }
            checkStoreStatus()
            buildAdapterItems()
        }
    }

    /**
     * Uses the article's own icon URL when given, else the bundled icon. The liked text color is
     * set only in the liked branch. The count text is empty when zan is 0 or below.
     */
    fun updateLikeState(like: Boolean) {
        if (news != null) {
            if (like) {
                if (!TextUtils.isEmpty(news!!.icon_liked)) {
                    CommonTools.loadImage(baseContext, news!!.icon_liked, viewDataBinding!!.bottomBar.likeIcon, R.mipmap.btn_liked, R.mipmap.btn_liked)
                } else {
                    viewDataBinding!!.bottomBar.likeIcon.setImageResource(R.mipmap.btn_liked)
                }
                viewDataBinding!!.bottomBar.likeNumber
                    .setTextColor(resources.getColor(R.color.liked_text))
            } else {
                if (!TextUtils.isEmpty(news!!.icon_like)) {
                    CommonTools.loadImage(baseContext, news!!.icon_like, viewDataBinding!!.bottomBar.likeIcon, R.mipmap.btn_like, R.mipmap.btn_like)
                } else {
                    viewDataBinding!!.bottomBar.likeIcon.setImageResource(R.mipmap.btn_like)
                }
            }
            if (news!!.zan > 0) {
                viewDataBinding!!.bottomBar.likeNumber.text = "" + news!!.zan
            } else {
                viewDataBinding!!.bottomBar.likeNumber.text = ""
            }
        }
    }


    /**
     * Animates the player between videoHeight and the standard video height, in either direction.
     * Calls made during the 500 ms debounce window are ignored.
     */
    private fun toggleVideoDrop() {
        if (isClickEnabled) {
            if (isVideoCollapsed) {
                isVideoCollapsed = false
                ViewVisibleGoneAnimation.createDropAnim(
                    viewDataBinding!!.playerContainer,
                    mContext.resources.getDimensionPixelOffset(R.dimen.video_height),
                    videoHeight).start()
            } else {
                isVideoCollapsed = true
                ViewVisibleGoneAnimation.createDropAnim(
                    viewDataBinding!!.playerContainer,
                    videoHeight,
                    mContext.resources.getDimensionPixelOffset(R.dimen.video_height)).start()
            }
            debounceClick()
        }
    }

    /**
     * Uses a one-shot 500 ms CountDownTimer. Its only work is to re-enable clicks in onFinish.
     */
    private fun debounceClick() {
        //防抖
        isClickEnabled = false
        object : CountDownTimer(500, 500) {
            override fun onTick(millisUntilFinished: Long) {

            }

            override fun onFinish() {
                isClickEnabled = true
            }
        }.start()
    }


    /**
     * The loading view is shown only while no article is loaded, so retry after a partial load
     * does not cover the page. The xhnRmtModel path reports to this activity's listener methods,
     * and the other path reports to newsDetailCallBack.
     */
    private fun loadNewsData() {
        if (news == null) {
            tipsHelper!!.showLoading(true)
        }
        if (xhnRmtModel != null) {
            xhnRmtModel!!.refresh()
        } else {
            newsModel.getDetailData(newsId, classId, newsStatus.toString(), 0, newsDetailCallBack, mFrom)
        }
    }

    /**
     * Keeps the screen on in landscape, which is full-screen video, and clears the flag when going
     * back to portrait.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    @Subscribe
    fun onEventRxbus(event: WordSizeEvent?) {
        if (event != null) {
            adapter.notifyDataSetChanged()
        }
    }

    override fun onPointerCaptureChanged(hasCapture: Boolean) {
        super.onPointerCaptureChanged(hasCapture)
    }

    /**
     * Does anything only for media articles (is_media 1). It binds the top bar to the info model,
     * wires the media and follow buttons, and measures where the media bar should appear. It then
     * swaps in a scroll listener that slides that bar in and out.
     */
    fun setupMediaHeader(infoViewModel: NewsDetailInfoViewModel?) {
        if (infoViewModel == null || infoViewModel.news == null) {
            return
        }
        if (infoViewModel.news!!.is_media == 1) {
            viewDataBinding!!.topBar.setViewModel(infoViewModel)
            viewDataBinding!!.topBar.mediaLayout.setOnClickListener {
                // Is true only when media exists and its id is non-empty. A null media gives null,
                // which is not false.
                if (infoViewModel.media?.let { TextUtils.isEmpty(it.id) } == false) {
                    val service = VocServiceLoader.load(IXinHuNanHaoService::class.java)
                    service.startXinHuNanHaoPersonalHome(
                        infoViewModel.media!!.id!!,
                        infoViewModel.media!!.name!!,
                        infoViewModel.media!!.avatar!!)
                }
            }
            viewDataBinding!!.topBar.follow.setOnClickListener {
                infoViewModel.toggleFocus(it)
            }
            // Removes itself on the first layout. It then adds the heights of the title and media
            // views in row 0 plus the x25 dimension: title 120 + media 80 + x25 30 gives
            // videoTopOffset 230. If either view is missing, the offset stays 0.
            viewDataBinding!!.recyclerView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    viewDataBinding!!.recyclerView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    if (viewDataBinding!!.recyclerView.layoutManager != null
                        && viewDataBinding!!.recyclerView.layoutManager!!.getChildAt(0) != null
                        && viewDataBinding!!.recyclerView.layoutManager!!.getChildAt(0)!!.findViewById<View>(R.id.ll_news_media) != null
                        && viewDataBinding!!.recyclerView.layoutManager!!.getChildAt(0)!!.findViewById<View>(R.id.tv_news_title) != null) {
                        val itemView = viewDataBinding!!.recyclerView.layoutManager!!.getChildAt(0)
                        val titleHeight = itemView!!.findViewById<View>(R.id.tv_news_title).height
                        val mediaViewHeight = itemView.findViewById<View>(R.id.ll_news_media).height
                        val distance = titleHeight + mediaViewHeight
                        videoTopOffset = distance + resources.getDimensionPixelOffset(R.dimen.x25)
                        Logcat.D(NEWS_DETAIL_TAG,
                            "动态计算新湖南号在RecyclerView中距离顶部的距离 xinHunanHaoViewHeight = " + videoTopOffset)
                    }
                }
            })

            if (bottomInAnim == null) bottomInAnim = AnimationUtils.loadAnimation(this, R.anim.anim_bottom_in)
            if (bottomOutAnim == null) bottomOutAnim = AnimationUtils.loadAnimation(this, R.anim.anim_bottom_out)
            mediaScrollListener?.let { viewDataBinding!!.recyclerView.removeOnScrollListener(it) }
            // Applies only to non-video media articles. At or past videoTopOffset the media bar
            // slides in, and above it the bar slides out. The visibility checks keep each
            // animation from restarting on every scroll frame.
            mediaScrollListener = object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    val offset = recyclerView.computeVerticalScrollOffset()
                    val extent = recyclerView.computeVerticalScrollExtent()
                    val range = recyclerView.computeVerticalScrollRange()
                    Logcat.D(NEWS_DETAIL_TAG,
                        "offset = " + offset + " extent = " + extent + " range = " + range + " scroll percentage: " + (offset * 100.0 / (range - extent).toFloat()).toInt() + "%")
                    if (!isVideoNews && news != null && news!!.is_media == 1) {
                        if (videoTopOffset != 0 && offset >= videoTopOffset) {
                            if (viewDataBinding!!.topBar.mediaLayout.visibility != View.VISIBLE) {
                                viewDataBinding!!.topBar.mediaLayout.startAnimation(bottomInAnim)
                                viewDataBinding!!.topBar.mediaLayout.visibility = View.VISIBLE
                            }
                        } else {
                            if (viewDataBinding!!.topBar.mediaLayout.visibility != View.GONE) {
                                viewDataBinding!!.topBar.mediaLayout.startAnimation(bottomOutAnim)
                                viewDataBinding!!.topBar.mediaLayout.visibility = View.GONE
                            }
                        }
                    }
                }

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {

                }
            }
            viewDataBinding!!.recyclerView.addOnScrollListener(mediaScrollListener!!)
        }
    }

    /**
     * Removes the favorite when the live data says it is already one, and adds it otherwise. The
     * sIsXinhunan build needs a login and a network call. The other build writes a local record,
     * which copies the article fields and the extras from the intent. The statistic event is
     * logged whenever newsId is non-empty, even when the user was sent to login instead.
     */
    private fun toggleFavorite() {
        if (shoucangStatusLiveData.value!!) {
            if (BaseApplication.sIsXinhunan) {
                if (!SharedPreferencesTools.isLogin()) {
                    MyToast.show("您还未登录,请先登录")
                    loginService.gotoLogin(this)
                } else {
                    newsService.cancelFavorite(newsId, news!!.Url, newsTitle, unfavoriteObserver)
                }
            } else {
                ShoucangUtil.cancelCollectWithObserver(newsId, classId, newsStatus.toString(), unfavoriteObserver)
            }
        } else {
            if (BaseApplication.sIsXinhunan) {
                if (!SharedPreferencesTools.isLogin()) {
                    MyToast.show("您还未登录,请先登录")
                    loginService.gotoLogin(this)
                } else {
                    newsService.addFavorite(newsId, news!!.Url, newsTitle, favoriteObserver)
                }
            } else {
                val shoucang = Shoucang()
                shoucang.newsID = (newsId)
                shoucang.ClassID = (classId)
                shoucang.zt = newsStatus
                shoucang.ClassCn = news!!.ClassCn
                shoucang.flag = news!!.flag
                shoucang.IsAtlas = isAtlas
                shoucang.IsPic = news!!.IsPic
                shoucang.pic = news!!.pic
                shoucang.PublishTime = news!!.PublishTime
                shoucang.title = news!!.title
                shoucang.Url = news!!.Url
                shoucang.IsBigPic = isBigPic
                shoucang.BigPic = bigPicUrl
                // An empty mFrom becomes "0". Any other non-numeric text makes Integer.valueOf
                // throw.
                shoucang.from = Integer.valueOf(if (TextUtils.isEmpty(mFrom)) "0" else mFrom)
                shoucang.itemType = News_list.getFavItemType(isAtlas, isBigPic, news!!.IsPic)
                if (!TextUtils.isEmpty(news!!.video)) {
                    shoucang.video = news!!.video
                }
                ShoucangUtil.addCollectWithObserver(shoucang, favoriteObserver)
            }
        }
        if (!TextUtils.isEmpty(newsId)) Monitor.getInstance()
            .onEvent("news_detail_fav", Monitor.toEventParams(Pair("class_id", classId), Pair("news_id", newsId)))

    }

    @Subscribe
    fun onAudioCloseEvent(event: AudioCloseEvent?) {
        updateTtsState(0)
    }

    /**
     * Ignores positions past the end. Scrolls the row to the top edge, then re-evaluates the
     * switcher after 300 ms, once layout has settled.
     */
    private fun scrollToItem(position: Int) {
        if (position < adapter.items.size) {
            val layoutManager = viewDataBinding!!.recyclerView.layoutManager as LinearLayoutManager?
            layoutManager!!.scrollToPositionWithOffset(position, 0)

            Handler().postDelayed({ updateSwitcher() }, 300)
        }
    }


    /**
     * Shows child 1 when the first fully visible row is a comment and comments exist, and child 0
     * otherwise. For example, with newsItemCount 6 and first visible row 7, child 1 is shown.
     */
    private fun updateSwitcher() {
        val layoutManager = viewDataBinding!!.recyclerView.layoutManager as LinearLayoutManager?
        if (layoutManager!!.findFirstCompletelyVisibleItemPosition() >= newsItemCount && adapter.items.size > newsItemCount) {
            if (viewDataBinding!!.bottomBar.switcher.displayedChild != 1) {
                viewDataBinding!!.bottomBar.switcher.displayedChild = 1
            }
        } else {
            if (viewDataBinding!!.bottomBar.switcher.displayedChild != 0) {
                viewDataBinding!!.bottomBar.switcher.displayedChild = 0
            }
        }
    }

    /**
     * Is called from the share popup and goes through the same null check as the bottom bar.
     */
    override fun onShoucangClick() {
        onFavoriteClick()
    }

    private fun onFavoriteClick() {
        if (news != null) {
            toggleFavorite()
        } else {
            MyToast.show("无内容收藏")
        }
    }

    override fun getFragmentTag(): String {
        return NEWS_DETAIL_TAG
    }

    /**
     * Video news has a black status bar area, so light status bar icons are requested only for
     * other news.
     */
    fun isLightStatusBar(): Boolean {
        return !isVideoNews
    }

    fun getImmersedTopView(): View {
        return viewDataBinding!!.detailsMain
    }

    /**
     * Lets the share popup observe the same favorite state that the observers update.
     */
    override fun getShoucangStatusLiveData(): MutableLiveData<Boolean> {
        return shoucangStatusLiveData
    }

    /**
     * Wraps the vote JSON in an XhnRmtNewsItem so the list converter can build the model. inList
     * false marks it as shown in a detail page, and a missing vote string leaves the item's vote
     * null.
     */
    fun createVoteModel(): VoteComposableModel? {
        val xhnRmtItem = XhnRmtNewsItem()
        xhnRmtItem.vote = if (news != null && news!!.vote != null) {
            MoshiUtils.fromJson(news!!.vote!!, XhnRmtVote::class.java)
        } else {
            null
        }
        val voteComposableModel = XhnRmtNewsListConverterUtil.toVoteModel(xhnRmtItem)
        voteComposableModel?.inList = false
        return voteComposableModel
    }

    /**
     * Reopens a hidden player. A portrait video that is not collapsed gets its portrait height,
     * and everything else gets the standard video height. Playback resumes, audio pauses if video
     * is now playing, and the title bar is hidden.
     */
    private fun onVideoToggleClick() {
        debounceClick()
        if (isPortraitVideo && !isVideoCollapsed) {
            ViewVisibleGoneAnimation.visible(viewDataBinding!!.playerContainer, videoHeight)
        } else {
            ViewVisibleGoneAnimation.visible(
                viewDataBinding!!.playerContainer,
                resources.getDimensionPixelSize(R.dimen.video_height))
        }
        VideoPlayer.getInstance().resume()
        if (VideoPlayer.getInstance().isPlaying()) {
            AudioServiceInstance.audioPlayerService?.pause()
        }
        viewDataBinding!!.topBar.videoShow.visibility = View.GONE
        ViewVisibleGoneAnimation.gone(viewDataBinding!!.topBar.titleBar)
    }

    /**
     * Hides the player behind the title bar, shows the reopen button and pauses playback. The tag
     * on the container is set to true.
     */
    private fun onVideoOpenClick() {
        debounceClick()
        viewDataBinding!!.playerContainer.tag = true
        ViewVisibleGoneAnimation.gone(viewDataBinding!!.playerContainer)
        viewDataBinding!!.topBar.videoShow.visibility = View.VISIBLE
        ViewVisibleGoneAnimation.visible(
            viewDataBinding!!.topBar.titleBar,
            resources.getDimensionPixelSize(R.dimen.action_bar_height))
        VideoPlayer.getInstance().pause()
    }

    private fun onCloseClick() {
        if (canExitPage()) {
            finish()
        }
    }

    private fun onShareIconClick() {
        shareNews()
    }

    private fun onScrollTopClick() {
        scrollToItem(0)
    }

    /**
     * Jumps to the first comment when comment rows exist. Otherwise it opens the comment dialog.
     */
    private fun onCommentListClick() {
        if (adapter.items.size > newsItemCount) {
            scrollToItem(newsItemCount)
        } else {
            showCommentDialog(false)
        }
    }

    private fun onEmojiClick() {
        showCommentDialog(true)
    }

    private fun onCommentClick() {
        showCommentDialog(false)
    }

    /**
     * Ignores repeated likes from this device and articles without like support. The layout is
     * disabled and the count and icon update at once, before the request finishes. The pop
     * animation plays only when the article has no custom like icons.
     */
    private fun onLikeClick() {
        if (SharedPreferencesTools.isNewsZan(newsId) || news!!.issupport != 1) {
            return
        }
        viewDataBinding!!.bottomBar.likeLayout.isEnabled = false
        newsModel.addZan("" + newsId, dismissObserver)
        news!!.zan = news!!.zan + 1
        updateLikeState(true)
        if (TextUtils.isEmpty(news!!.icon_like) && TextUtils.isEmpty(news!!.icon_liked))
            ZanAnimPopupView.showZanAnim()
        Monitor.getInstance().onEvent("news_detail_like", Monitor.toEventParams(Pair("news_id", newsId)))
    }

    private fun onAudioButtonClick() {
        playNewsAudio()
    }

    private fun onShareButtonClick() {
        shareNews()
    }

    private fun onBackClick() {
        finish()
    }
}
