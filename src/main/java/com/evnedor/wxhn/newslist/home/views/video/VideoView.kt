/*
 * Binds one video news entry in a list and handles every tap on it. setDataToView resets the
 * shoucang state to false and asks newsService for the real status, attaches this view as click
 * listener, and sets up the channel, zan and preview widgets from the VideoViewModel. onClick
 * dispatches by view id to sharing, routing, the comment dialog, zan requests or playing in place.
 * Favorite toggling takes one of two paths chosen by BaseApplication.sIsXinhunan: newsService with
 * MvvmNetworkObserver callbacks, or ShoucangUtil replying through a Messenger to ShoucangHandler.
 * Both paths update shoucangStatusLiveData and post a FavoritesEvent. VideoPlayer.getInstance() is
 * shared, so the release, pause, resume and listener calls here act on whatever it is currently
 * playing.
 */
package com.evnedor.wxhn.newslist.home.views.video

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.os.Handler
import android.os.Message
import android.os.Messenger
import android.text.TextUtils
import android.util.Pair
import android.view.View

import androidx.lifecycle.MutableLiveData

import cn.com.elrotor.composebase.autoservice.VocServiceLoader
import cn.com.elrotor.composebase.beans.BaseBean
import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.mvvm.model.MvvmNetworkObserver
import cn.com.elrotor.composebase.mvvm.model.PagingResult
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.composebase.rxbus.RxBus
import cn.com.elrotor.composebase.utils.GsonUtils
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.base.recyclerview.base.BaseNewsListItemView
import cn.com.elrotor.mobile.base.widget.IHistoryService
import cn.com.elrotor.mobile.base.widget.MyToast
import cn.com.elrotor.mobile.common.beans.XhnFavBaseBean
import cn.com.elrotor.mobile.common.db.ShoucangUtil
import cn.com.elrotor.mobile.common.db.tables.News_list
import cn.com.elrotor.mobile.common.db.tables.Shoucang
import cn.com.elrotor.mobile.common.router.IntentUtil
import cn.com.elrotor.mobile.common.router.comment.CommentShowCallBack
import cn.com.elrotor.mobile.common.router.comment.ICommentService
import cn.com.elrotor.mobile.common.router.loginutil.ILoginService
import cn.com.elrotor.mobile.common.router.xhnnews.INewsService
import cn.com.elrotor.mobile.common.rxbusevent.FavoritesEvent
import cn.com.elrotor.mobile.common.rxbusevent.video.RecommendedVideoViewPlayEvent
import cn.com.elrotor.mobile.common.rxbusevent.video.VideoViewPlayEvent
import cn.com.elrotor.mobile.common.rxbusevent.video.VideoViewPlayFinishedEvent
import cn.com.elrotor.mobile.common.spi.SPIInstance
import cn.com.elrotor.mobile.video.SimpleVideoPlayStateListener
import cn.com.elrotor.mobile.video.VideoPlayer
import cn.com.elrotor.mobile.wxhn.statistical.Monitor

import com.evnedor.wxhn.newslist.R
import com.evnedor.wxhn.newslist.databinding.ListItemVideoBinding
import com.evnedor.wxhn.newslist.home.utils.NotInterestUtil
import com.evnedor.wxhn.newslist.home.views.banner.banneritemview.vocvideoview.VocVideoView
import com.evnedor.wxhn.newslist.home.views.video.zan.VideoZanModel
import com.elrotor.xhn.social_sdk_library.CustomShare
import com.elrotor.xhn.social_sdk_library.SharePopupViewInterface

import java.lang.ref.WeakReference

/**
 * 视频新闻
 */
@SuppressLint("ViewConstructor")
class VideoView(context: Context?, isAddEasySwipeMenuLayout: Boolean) : BaseNewsListItemView<ListItemVideoBinding, VideoViewModel>(context, isAddEasySwipeMenuLayout), View.OnClickListener, SharePopupViewInterface {

    /**
     * Parsed from the view model's newsListString on every bind. The channel tap reads its from
     * field with !! when sIsXinhunan is not set.
     */
    var newsList: News_list? = null
    /**
     * Holds the shoucang state that the UI observes. toggleFavorite reads it with !!, so
     * setDataToView must have run first, because it sets the value to false.
     */
    private val shoucangStatusLiveData: MutableLiveData<Boolean?> = MutableLiveData()
    /**
     * Recomputed on each bind from whether zhuanti_id is non-empty. It decides whether tapping the
     * preview opens the entry or plays it in place.
     */
    private var fromZhuanTi = false
    // 当前视频在RecyclerView的Position，-1标识无效
    var positionInRecyclerView = -1
    /**
     * All three services are loaded once per view. Only historyService is null-checked before use.
     */
    private val historyService = VocServiceLoader.load(IHistoryService::class.java)
    private val newsService = VocServiceLoader.load(INewsService::class.java)
    private val loginService = VocServiceLoader.load(ILoginService::class.java)
    /**
     * The current state picks the action: true cancels and false adds. On the newsService path, a
     * user who is not logged in gets a toast and the login screen, and no request is sent. The
     * state changes only when a callback or ShoucangHandler sees success.
     */
    fun toggleFavorite() {
        if (BaseApplication.sIsXinhunan) {
            if (shoucangStatusLiveData.value!!) {
                //已收藏
                if (SharedPreferencesTools.isLogin()) {
                    newsService.cancelFavorite(viewModel!!.news_id, viewModel!!.url, viewModel!!.title.toString(), newsDelShoucangCallBack)
                } else {
                    MyToast.show("您还未登录,请先登录")
                    loginService.gotoLogin(context)
                }
            } else {
                if (SharedPreferencesTools.isLogin()) {
                    newsService.addFavorite(viewModel!!.news_id, viewModel!!.url, viewModel!!.title.toString(), newsAddShoucangCallBack)
                } else {
                    MyToast.show("您还未登录,请先登录")
                    loginService.gotoLogin(context)
                }
            }
        } else {
            // Parses the entry again from JSON instead of using newsList. A null parse result does
            // nothing, and an empty newsID stops with a toast before any request.
            val newsListString = viewModel!!.newsListString
            val news_list: News_list? = GsonUtils.fromJson(newsListString, News_list::class.java)
            if (news_list != null) {
                if (TextUtils.isEmpty(news_list.newsID)) {
                    MyToast.show(context, "无内容收藏")
                    return
                }
                if (shoucangStatusLiveData.value!!) {
                    // The false passed to ShoucangHandler is the value it writes on a success
                    // reply, so a confirmed cancel clears the state. The Messenger lets
                    // ShoucangUtil answer with a Message to that handler.
                    ShoucangUtil.sendCancelCollectStatus(context, SharedPreferencesTools.getUserInfo("oauth_token"), news_list.newsID, news_list.ClassID, news_list.zt.toString(), Messenger(ShoucangHandler(this, false)))
                } else {
                    // Builds a new Shoucang record field by field from the list entry. itemType
                    // comes from getFavItemType(IsAtlas, IsBigPic, IsPic), and video is copied
                    // only when non-empty, so otherwise Shoucang keeps its own default.
                    val shoucang = Shoucang()
                    shoucang.newsID = news_list.newsID
                    shoucang.ClassID = news_list.ClassID
                    shoucang.zt = news_list.zt
                    shoucang.ClassCn = news_list.ClassCn
                    shoucang.flag = news_list.flag
                    shoucang.IsAtlas = news_list.IsAtlas
                    shoucang.IsPic = news_list.IsPic
                    shoucang.pic = news_list.pic
                    shoucang.PublishTime = news_list.PublishTime
                    shoucang.title = news_list.title
                    shoucang.Url = news_list.Url
                    shoucang.IsBigPic = news_list.IsBigPic
                    shoucang.BigPic = news_list.BigPic
                    shoucang.from = news_list.from
                    shoucang.itemType = News_list.getFavItemType(news_list.IsAtlas, news_list.IsBigPic, news_list.IsPic)
                    if (!TextUtils.isEmpty(news_list.video)) {
                        shoucang.video = news_list.video
                    }
                    // Here true is the value written on success, so a confirmed add sets the
                    // state.
                    ShoucangUtil.sendAddCollectStatus(context, SharedPreferencesTools.getUserInfo("oauth_token"), shoucang, Messenger(ShoucangHandler(this, true)))
                }
                // The add or delete request has already been sent at this point, and newsID was
                // checked before it.
                if (!TextUtils.isEmpty(news_list.newsID)) {
                    // The event is logged as soon as the request is sent, before any reply, so it
                    // counts taps whatever the server answers.
                    Monitor.getInstance().onEvent("video_list_fav", Monitor.toEventParams(Pair("class_id", news_list.ClassID), Pair("news_id", news_list.newsID)))
                } else {
                    MyToast.show(context, "无内容收藏")
                }
            }
        }
    }

    /**
     * getLocalVisibleRect gives the container's visible part in its own coordinates. Example: a
     * 600px container with 100px scrolled off the top has top 100, so the result is false. With
     * 50px cut at the bottom the height is 550, which is not 600, so it is also false.
     */
    val isFullyVisible: Boolean
        get() = if (dataBinding.playerContainer.visibility == View.GONE) {
            false
        } else {
            val rect = Rect()
            dataBinding.playerContainer.getLocalVisibleRect(rect)
            rect.top == 0 && rect.height() == dataBinding.playerContainer.getHeight()
        }

    /**
     * On statecode 1 the displayed count is raised by one from the current text ("12" becomes
     * "13", unparseable text counts as 0 and becomes "1"). The zan button is then disabled and the
     * news id is recorded so later binds and onResume show the on state. Failures are ignored and
     * the button stays enabled.
     */
    var addZanModel: VideoZanModel = VideoZanModel(object : IBaseModelListener<BaseBean> {
        override fun onLoadFinish(model: MvvmBaseModel<*, *>?, baseBean: BaseBean?, vararg pageResult: PagingResult) {
            if (baseBean != null && baseBean.statecode == 1) {
                var parseInt = 0
                try {
                    parseInt = Integer.parseInt(dataBinding.tvZanCount.text.toString())
                } catch (e: NumberFormatException) {
                    e.printStackTrace()
                }
                dataBinding.tvZanCount.text = "" + (parseInt + 1)
                dataBinding.ivZan.setImageResource(R.mipmap.ic_xs_zan_on)
                dataBinding.zanLl.isEnabled = false
                if (viewModel != null) {
                    SharedPreferencesTools.setNewsZan(viewModel!!.news_id)
                }
            }
        }

        override fun onLoadFail(model: MvvmBaseModel<*, *>?, errorBean: BaseBean?, vararg pageResult: PagingResult) {}
    })
    var checkShoucangCallBack: MvvmNetworkObserver<BaseBean> = object : MvvmNetworkObserver<BaseBean> {
        override fun onSuccess(result: BaseBean, isFromCache: Boolean) {
            // Only status 1 changes the state, so anything else keeps the false set in
            // setDataToView. A successful result must be an XhnFavBaseBean for this cast.
            if (result.statecode == 1 && (result as XhnFavBaseBean).data.status == 1) {
                setShoucangStatusTrue()
            }
        }

        // On failure only the message is shown, and the false set by setDataToView remains.
        override fun onFailure(e: ResponseThrowable) {
            if (!TextUtils.isEmpty(e.message)) {
                MyToast.show(e.message)
            }
        }
    }
    /**
     * Only statecode 1 sets the state, posts FavoritesEvent and shows the server message. Any
     * other code changes nothing and shows nothing.
     */
    var newsAddShoucangCallBack: MvvmNetworkObserver<BaseBean> = object : MvvmNetworkObserver<BaseBean> {
        override fun onSuccess(result: BaseBean, isFromCache: Boolean) {
            if (result.statecode == 1) {
                setShoucangStatusTrue()
                postFavoritesEvent()
                if (!TextUtils.isEmpty(result.message)) {
                    MyToast.show(result.message)
                }
            }
        }

        override fun onFailure(e: ResponseThrowable) {
            if (!TextUtils.isEmpty(e.message)) {
                MyToast.show(e.message)
            }
        }
    }
    /**
     * Mirrors newsAddShoucangCallBack but clears the state on statecode 1.
     */
    var newsDelShoucangCallBack: MvvmNetworkObserver<BaseBean> = object : MvvmNetworkObserver<BaseBean> {
        override fun onSuccess(result: BaseBean, isFromCache: Boolean) {
            if (result.statecode == 1) {
                setShoucangStatusFalse()
                postFavoritesEvent()
                if (!TextUtils.isEmpty(result.message)) {
                    MyToast.show(result.message)
                }
            }
        }

        override fun onFailure(e: ResponseThrowable) {
            if (!TextUtils.isEmpty(e.message)) {
                MyToast.show(e.message)
            }
        }
    }

    private fun setShoucangStatusFalse() {
        shoucangStatusLiveData.value = false
    }

    private fun setShoucangStatusTrue() {
        shoucangStatusLiveData.value = true
    }

    /**
     * getContext() is cast to Activity in the channel branch, so this view must be hosted directly
     * by an Activity or the cast throws.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.btn_share) {
            CustomShare.share(context, viewModel!!.title.toString(), "", viewModel!!.url, "", this)
        } else if (v.id == R.id.not_interest) {
            NotInterestUtil.showNotInterestDialogForView(v, viewModel)
        } else if (v.id == R.id.channel_ll) {
            if (context != null) {
                var isStartedByLaunchAc = false
                val context: Activity = getContext() as Activity
                val name: String = context.javaClass.name
                // The column opens only under an activity whose class name contains
                // SplashActivity. This matches setDataToView, which enables channel_ll only in
                // that case.
                if (name.contains("SplashActivity")) {
                    isStartedByLaunchAc = true
                }
                if (isStartedByLaunchAc) {
                    if (BaseApplication.sIsXinhunan) {
                        SPIInstance.newsService.openColumnWithParams(false, viewModel!!.channel_name, viewModel!!.channel_id, "", "", "", null)
                    } else {
                        SPIInstance.newsService.openColumnWithParams(false, viewModel!!.channel_name, viewModel!!.channel_id, "", "", "", newsList!!.from)
                    }
                }
            }
        } else if (v.id == R.id.zan_ll) {
            // A zan already recorded in SharedPreferences sends nothing. Otherwise setNewsId is
            // handed the id, and the result arrives in addZanModel's listener.
            if (!SharedPreferencesTools.isNewsZan(viewModel!!.news_id)) {
                addZanModel.setNewsId(viewModel!!.news_id)
            }
        } else if (v.id == R.id.video_title) {
            // A recommended video whose router has isAtlas 4 ignores the tap. A null router lets
            // the tap go on.
            if (viewModel!!.isRecommendedVideo) {
                if (viewModel!!.router?.isAtlas == 4) return
            }
            if (BaseApplication.sIsXinhunan) {
                if (viewModel!!.router != null) {
                    IntentUtil.startActivityByRouter(context, viewModel!!.router)
                } else {
                    SPIInstance.umengService.openWebPage(BaseApplication.INSTANCE, viewModel!!.url)
                }
            } else {
                // Without sIsXinhunan, benType 2 opens the collection instead of routing.
                // Otherwise the router is used, or the url opens as a web page when the router is
                // null.
                if (viewModel!!.benType == 2) {
                    showVideoCollection()
                } else {
                    if (viewModel!!.router != null) {
                        IntentUtil.startActivityByRouter(context, viewModel!!.router)
                    } else {
                        SPIInstance.umengService.openWebPage(BaseApplication.INSTANCE, viewModel!!.url)
                    }
                }
            }
        } else if (v.id == R.id.comment_ll) {
            val iCommentService = VocServiceLoader.load(ICommentService::class.java)
            if (iCommentService != null) {
                // The shared player is paused while the comment dialog is shown and resumed when
                // it is dismissed.
                iCommentService.showCommentListDialog(context, viewModel!!.news_id, object : CommentShowCallBack {
                    override fun dismiss() {
                        VideoPlayer.getInstance().resume()
                    }

                    override fun show() {
                        VideoPlayer.getInstance().pause()
                    }
                })
            }
        } else if (v.id == R.id.iv_share) {
            CustomShare.share(context, viewModel!!.title.toString(), "", viewModel!!.url, "", this)
        } else if (v.id == R.id.prepare_view || v.id == R.id.player_container) {
            // In zhuanti mode, a tap on the preview navigates exactly like a title tap.
            if (fromZhuanTi) {
                if (viewModel!!.isRecommendedVideo) {
                    if (viewModel!!.router?.isAtlas == 4) return
                }
                if (BaseApplication.sIsXinhunan) {
                    if (viewModel!!.router != null) {
                        IntentUtil.startActivityByRouter(context, viewModel!!.router)
                    } else {
                        SPIInstance.umengService.openWebPage(BaseApplication.INSTANCE, viewModel!!.url)
                    }
                } else {
                    if (viewModel!!.benType == 2) {
                        showVideoCollection()
                    } else {
                        if (viewModel!!.router != null) {
                            IntentUtil.startActivityByRouter(context, viewModel!!.router)
                        } else {
                            SPIInstance.umengService.openWebPage(BaseApplication.INSTANCE, viewModel!!.url)
                        }
                    }
                }
            } else {
                // Releasing first detaches the shared player from any other item before
                // preparePlayer sets it up in this item's containers. The event then tells
                // subscribers that a recommended video started.
                VideoPlayer.getInstance().release()
                preparePlayer()
                RxBus.getDefault().post(RecommendedVideoViewPlayEvent())
            }
        } else if (v.id == R.id.not_interest) {
            NotInterestUtil.showNotInterestDialogForView(v, viewModel)
        }
    }

    /**
     * The state is reset to false before the asynchronous status check, so a recycled view never
     * shows the previous item's state. checkShoucangCallBack may later set it to true.
     */
    override fun setDataToView(data: VideoViewModel) {
        dataBinding.setViewModel(data)
        fromZhuanTi = !TextUtils.isEmpty(data.zhuanti_id)
        newsList = GsonUtils.fromJson<News_list>(viewModel!!.newsListString, News_list::class.java)
        setShoucangStatusFalse()
        // The news id is turned into a string, and an empty url or null title is sent as an empty
        // string.
        newsService.getFavoriteStatus("" + viewModel!!.news_id, if (TextUtils.isEmpty(viewModel!!.url)) "" else viewModel!!.url, if (viewModel!!.title != null) viewModel!!.title.toString() else "", checkShoucangCallBack)
        dataBinding.videoTitle.setOnClickListener(this)
        dataBinding.ivShare.setOnClickListener(this)
        dataBinding.zanLl.setOnClickListener(this)
        dataBinding.commentLl.setOnClickListener(this)
        dataBinding.channelLl.setOnClickListener(this)
        dataBinding.prepareView.setOnClickListener(this)
        dataBinding.notInterest.setOnClickListener(this)
        // The channel entry is highlighted, shows its arrow and is enabled only under a
        // SplashActivity host. Otherwise it is greyed and disabled, so onClick never sees a tap on
        // it.
        var isStartedByLaunchAc = false
        if (context != null) {
            val context: Activity = getContext() as Activity
            val name: String = context.javaClass.name
            if (name.contains("SplashActivity")) {
                isStartedByLaunchAc = true
            }
        }
        if (isStartedByLaunchAc) {
            dataBinding.tvChannel.setTextColor(Color.parseColor("#E11513"))
            dataBinding.tvChannelMore.visibility = View.VISIBLE
            dataBinding.channelLl.isEnabled = true
        } else {
            dataBinding.tvChannel.setTextColor(Color.parseColor("#9EA4A9"))
            dataBinding.tvChannelMore.visibility = View.GONE
            dataBinding.channelLl.isEnabled = false
        }
        // Live videos hide zan and pass their url to setLiveStatus. Other videos pass null and
        // show the stored zan state.
        if (viewModel!!.isLiveVideo()) {
            dataBinding.zanLl.visibility = View.GONE
            dataBinding.prepareView.setLiveStatus(viewModel!!.url, viewModel!!.liveStatus)
        } else {
            if (SharedPreferencesTools.isNewsZan(viewModel!!.news_id)) {
                dataBinding.ivZan.setImageResource(R.mipmap.ic_xs_zan_on)
                dataBinding.zanLl.isEnabled = false
            } else {
                dataBinding.zanLl.isEnabled = true
                dataBinding.ivZan.setImageResource(R.mipmap.ic_xs_zan_off)
            }
            dataBinding.zanLl.visibility = View.VISIBLE
            dataBinding.prepareView.setLiveStatus(null, viewModel!!.liveStatus)
        }
        dataBinding.prepareView.setPreData(viewModel!!.videoPackage)
        // Each bind replaces the listener on the shared player. The finished event carries the
        // data captured by the latest bind.
        VideoPlayer.getInstance().setPlayStateListener(object : SimpleVideoPlayStateListener() {
            override fun onPlayCompleted() {
                RxBus.getDefault().post(VideoViewPlayFinishedEvent(data))
            }
        })
    }

    /**
     * Delegates to toggleFavorite, so the same login and state rules apply.
     */
    override fun onShoucangClick() {
        toggleFavorite()
    }

    /**
     * Returns the same instance the callbacks and ShoucangHandler write to, so observers see every
     * change.
     */
    override fun getShoucangStatusLiveData(): MutableLiveData<Boolean?> {
        return shoucangStatusLiveData
    }

    override fun onRootClick(view: View) {

    }

    /**
     * 播放视频
     */
    fun preparePlayer() {
        // Does nothing without a view model or video package, or while VocVideoView reports a
        // banner video playing. History is recorded only when newsListString is non-empty and the
        // service loaded. The player is then set up on prepareView and playerContainer with the
        // live flag, and started.
        if (viewModel == null) return
        if (viewModel!!.videoPackage != null) {
            if (VocVideoView.isVideoPlaying()) {
                //banner 视频播放
            } else {
                if (!TextUtils.isEmpty(viewModel!!.newsListString)) {
                    if (historyService != null) {
                        historyService.takeHistoryAction(viewModel!!.router.newsId, viewModel!!.newsListString)
                    }
                }
                VideoPlayer.getInstance().setUp(context, viewModel!!.videoPackage, dataBinding.prepareView, dataBinding.playerContainer, viewModel!!.isLiveVideo(), false)
                VideoPlayer.getInstance().start()
            }
        }
    }

    /**
     * Synchronized on this view. It posts -1 only when a valid position (0 or more) was assigned,
     * and it does not change positionInRecyclerView itself.
     */
    @Synchronized
    fun stopPlayingAtPosition() {
        if (positionInRecyclerView >= 0) {
            RxBus.getDefault().post(VideoViewPlayEvent(-1))
        }
    }

    /**
     * Refreshes only when a zan is recorded. The count shown is support, but never below 1:
     * support "0" shows "1" and "7" shows "7". Empty support leaves the text as it is, and
     * non-numeric support is caught and also leaves it.
     */
    override fun onResume() {
        if (SharedPreferencesTools.isNewsZan(viewModel!!.news_id)) {
            dataBinding.ivZan.setImageResource(R.mipmap.ic_xs_zan_on)
            dataBinding.zanLl.isEnabled = false
            try {
                if (!TextUtils.isEmpty(viewModel!!.support)) {
                    val zanCount = viewModel!!.support
                    val parseInt = Integer.parseInt(zanCount)
                    val count = if (parseInt == 0) 1 else parseInt
                    dataBinding.tvZanCount.text = "" + count
                }
            } catch (e: NumberFormatException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The no-argument Handler uses the Looper of the thread that creates it. The WeakReference
     * lets a detached view be collected, and replies for it are then dropped.
     */
    class ShoucangHandler(videoView: VideoView?, isShowCang: Boolean) : Handler() {
        var viewRef: WeakReference<VideoView?> = WeakReference(videoView)
        /**
         * Filled from the constructor argument in init. It is the state value written when a reply
         * reports success.
         */
        var isShowCang = false
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (viewRef.get() == null) {
                return
            }
            // For -99, -1 and 1, msg.obj must be a String. Code 1 writes isShowCang to the state,
            // shows the message and posts FavoritesEvent, and other codes are ignored.
            when (msg.arg1) {
                -99, -1 -> MyToast.show(viewRef.get()!!.context, msg.obj as String)
                1 -> {
                    viewRef.get()!!.shoucangStatusLiveData.value = isShowCang
                    MyToast.show(viewRef.get()!!.context, msg.obj as String)
                    RxBus.getDefault().post(FavoritesEvent())
                }
                else -> {
                }
            }
        }

        init {
            this.isShowCang = isShowCang
        }
    }

    override fun setViewLayoutId(): Int {
        return R.layout.list_item_video
    }

    /**
     * Passes the whole view model to VideoColletionUtil.openVideo. It is reached from title or
     * preview taps when sIsXinhunan is not set and benType is 2.
     */
    fun showVideoCollection() {
        VideoColletionUtil.openVideo(viewModel!!)
    }

    fun isFromZhuanTi(): Boolean {
        return fromZhuanTi
    }

    /**
     * setDataToView recomputes the flag from zhuanti_id, so a value set here lasts only until the
     * next bind.
     */
    fun setFromZhuanTi(fromZhuanTi: Boolean) {
        this.fromZhuanTi = fromZhuanTi
    }

    /**
     * Releases the shared player even when it is playing another item.
     */
    override fun onDestroy() {
        VideoPlayer.getInstance().release()
    }

    /**
     * Pauses the shared player, whichever item it is playing.
     */
    override fun onPause() {
        VideoPlayer.getInstance().pause()
    }

    /**
     * Used by the newsService callbacks. ShoucangHandler posts the same event directly.
     */
    fun postFavoritesEvent() {
        RxBus.getDefault().post(FavoritesEvent())
    }
}
