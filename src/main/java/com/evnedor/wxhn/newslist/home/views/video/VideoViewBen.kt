/*
 * Shows one video entry of a news list and handles its taps: favoriting, liking, sharing, marking
 * as not interesting and opening a detail screen. setDataToView has to run before any other call,
 * because it creates the favorite LiveData that toggleFavorite, ShoucangHandler and
 * getShoucangStatusLiveData unwrap with !!, and it binds the view model that every other method
 * reads. A favorite request goes out through ShoucangUtil with a Messenger wrapping
 * ShoucangHandler. On success, that handler writes the new state back into the LiveData and posts
 * FavoritesEvent on RxBus. openVideoDetail turns the view model into BenVideoDetailParams JSON and
 * hands it to one of two video services, or opens the item's url as a web page when there is no
 * router or the item is live.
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
import cn.com.elrotor.composebase.rxbus.RxBus
import cn.com.elrotor.composebase.utils.GsonUtils
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.base.recyclerview.base.BaseNewsListItemView
import cn.com.elrotor.mobile.base.widget.GlideBlurTransformation
import cn.com.elrotor.mobile.base.widget.MyToast
import cn.com.elrotor.mobile.common.beans.videos.BenVideoDetailParams
import cn.com.elrotor.mobile.common.db.ShoucangUtil
import cn.com.elrotor.mobile.common.db.tables.News_list
import cn.com.elrotor.mobile.common.db.tables.Shoucang
import cn.com.elrotor.mobile.common.router.benshipin.BenShiPinService
import cn.com.elrotor.mobile.common.rxbusevent.FavoritesEvent
import cn.com.elrotor.mobile.common.rxbusevent.video.VideoViewPlayEvent
import cn.com.elrotor.mobile.common.spi.SPIInstance
import cn.com.elrotor.mobile.common.utils.CommonTools
import cn.com.elrotor.mobile.common.utils.DateUtil
import cn.com.elrotor.mobile.common.views.ZanAnimPopupView
import cn.com.elrotor.mobile.wxhn.statistical.Monitor
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.evnedor.wxhn.newslist.R
import com.evnedor.wxhn.newslist.databinding.ListItemVideoBenBinding
import com.evnedor.wxhn.newslist.home.utils.NotInterestUtil
import com.evnedor.wxhn.newslist.home.views.video.zan.VideoZanUtil
import com.elrotor.xhn.social_sdk_library.CustomShare
import com.elrotor.xhn.social_sdk_library.SharePopupViewInterface
import java.lang.ref.WeakReference

/**
 * 视频list视图类
 */
@SuppressLint("ViewConstructor")
class VideoViewBen(context: Context?, isAddEasySwipeMenuLayout: Boolean) :
    BaseNewsListItemView<ListItemVideoBenBinding, VideoViewModel>(
        context,
        isAddEasySwipeMenuLayout
    ),
    View.OnClickListener, SharePopupViewInterface {
    /**
     * -1 means no position has been set yet, and stopPlaying posts nothing while it stays
     * negative.
     */
    var recyclerPosition = -1
    /**
     * Set in setDataToView by decoding the view model's newsListString JSON.
     */
    var newsList: News_list? = null

    /**
     * Recreated on every setDataToView call, so a reused view does not keep the favorite state of
     * the item it showed before. Its value is written by ShoucangHandler after a successful add or
     * cancel.
     */
    private var shoucangStatusLiveData: MutableLiveData<Boolean>? = null

    override fun onPause() {
    }

    override fun onResume() {
    }

    /**
     * Throws NullPointerException if reached before setDataToView has created the LiveData.
     */
    override fun getShoucangStatusLiveData(): MutableLiveData<Boolean> {
        return shoucangStatusLiveData!!
    }

    /**
     * 设置该View在RecyclerView中的位置
     */
    fun setPositionInRecyclerView(position: Int) {
        recyclerPosition = position
    }

    override fun onShoucangClick() {
        toggleFavorite()
    }

    /**
     * The item is rebuilt from newsListString rather than from the view model's fields. If
     * decoding gives null, the user only sees a toast and no request is sent.
     */
    fun toggleFavorite() {
        val model: News_list? = GsonUtils.fromJson(
            viewModel.newsListString,
            News_list::class.java
        )
        if (model != null) {
            // The current LiveData value picks the direction: true sends a cancel request and
            // false sends an add request. A null value here throws because of the !! unwrap.
            if (shoucangStatusLiveData!!.value!!) {
                ShoucangUtil.sendCancelCollectStatus(
                    context,
                    SharedPreferencesTools.getUserInfo("oauth_token"),
                    model.newsID,
                    model.ClassID,
                    model.zt.toString() + "",
                    Messenger(ShoucangHandler(this, false))
                )
            } else {
                // Copies the display fields into a Shoucang record. itemType is derived from the
                // atlas, big-picture and picture flags, so the favorites list can choose a layout.
                val shoucang = Shoucang()
                shoucang.newsID = model.newsID
                shoucang.ClassID = model.ClassID
                shoucang.zt = model.zt
                shoucang.ClassCn = model.ClassCn
                shoucang.flag = model.flag
                shoucang.IsAtlas = model.IsAtlas
                shoucang.IsPic = model.IsPic
                shoucang.pic = model.pic
                shoucang.PublishTime = model.PublishTime
                shoucang.title = model.title
                shoucang.Url = model.Url
                shoucang.IsBigPic = model.IsBigPic
                shoucang.BigPic = model.BigPic
                shoucang.from = model.from
                shoucang.itemType = News_list.getFavItemType(
                    model.IsAtlas,
                    model.IsBigPic,
                    model.IsPic
                )
                // The video field is copied only when it is non-empty; otherwise the record keeps
                // its own default.
                if (!TextUtils.isEmpty(model.video)) shoucang.video = model.video
                ShoucangUtil.sendAddCollectStatus(
                    context,
                    SharedPreferencesTools.getUserInfo("oauth_token"),
                    shoucang,
                    Messenger(ShoucangHandler(this, true))
                )
            }
            // The analytics event is logged as soon as the request is sent, whatever its outcome,
            // and only when newsID is non-empty.
            if (!TextUtils.isEmpty(model.newsID)) {
                Monitor.getInstance()
                    .onEvent(
                        "video_list_fav",
                        Monitor.toEventParams(
                            Pair<String, String>("class_id", model.ClassID),
                            Pair<String, String>("news_id", model.newsID)
                        )
                    )
            }
        } else {
            MyToast.show(context, "无内容收藏")
        }
    }

    /**
     * Holds the view weakly, so a late reply does not keep a detached view alive. showCollect is
     * the state written on success: true after an add, false after a cancel.
     */
    class ShoucangHandler(videoView: VideoViewBen?, isShowCang: Boolean) : Handler() {
        var videoViewRef: WeakReference<VideoViewBen?>
        var showCollect: Boolean
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (videoViewRef.get() != null) {
                // arg1 codes: 1 updates the LiveData, shows a toast and posts FavoritesEvent; -99
                // and -1 only show msg.obj, which must be a String. Any other code is ignored.
                when (msg.arg1) {
                    -99 -> MyToast.show(videoViewRef.get()!!.context, msg.obj as String)
                    1 -> {
                        videoViewRef.get()!!.shoucangStatusLiveData!!.value = showCollect
                        MyToast.show(videoViewRef.get()!!.context, msg.obj as String)
                        RxBus.getDefault().post(FavoritesEvent())
                    }
                    -1 -> MyToast.show(videoViewRef.get()!!.context, msg.obj as String)
                }
            }
        }

        init {
            videoViewRef = WeakReference(videoView)
            showCollect = isShowCang
        }
    }

    /**
     * 当前视频是否完全可见，<br></br>
     * 通过Rect判断View是否可见的逻辑并不适用，当可滚动控件内部item数量有限且未占满控件时<br></br>
     * 子Item即使实际不可见，Rect也会认为此时item是可见的<br></br>
     * 所以单纯的Rect判断并不适用此场景，最终采用判断item的visibility属性结合Rect做出判断
     */
    val isFullyVisible: Boolean
        get() {
            // A GONE container is reported as not visible before any rectangle is measured,
            // because of the limitation described above.
            if (dataBinding.playerContainer.visibility == GONE) {
                return false
            }
            val rect = Rect()
            dataBinding.playerContainer.getLocalVisibleRect(rect)
            // Fully visible means the clipped rectangle starts at 0 and covers the whole height.
            // For example, a 400 px container with a visible rect of top 0 and height 250 gives
            // false.
            return rect.top == 0 && rect.height() == dataBinding.playerContainer.height
        }


    /**
     * 打开指定 videoId 的视频详细页面
     *
     */
    fun openVideoDetail() {
        // Detail screens are used only for non-live items with a router; every other case falls
        // through to the web page below.
        if (viewModel.router != null && !viewModel.isLiveVideo()) {
            val EvenData = BenVideoDetailParams()
            // Fixed values that describe the first page of a one-item list.
            EvenData.page = "1"
            EvenData.index = "0"
            EvenData.order = "0"
            EvenData.rTime = "0"
            EvenData.classId = viewModel.ClassID
            EvenData.videoId = viewModel.news_id
            val datas = ArrayList<BaseViewModel>()
            // newsListString is refreshed with the view model's current JSON before the model is
            // put into videoList.
            viewModel.newsListString = GsonUtils.toJsonString(viewModel)
            datas.add(viewModel)
            EvenData.videoList = datas
            EvenData.isSingle = false
            EvenData.isFromNewsList = true
            // benType 3 marks a personal-page source and 4 marks the BenKe home; both flags travel
            // inside the JSON.
            EvenData.isFromPersonal = viewModel.benType == 3
            EvenData.isFromeBenKeHome = viewModel.benType == 4
            // Serialized before the topic fields are set, so this JSON never carries topicId or
            // topicTitle.
            val data = GsonUtils.toJsonString(EvenData)
            // Items without media, or with benType 3, go to SPIInstance.videoService. Every other
            // item goes to BenShiPinService, loaded through VocServiceLoader.
            if (viewModel.media == null
                || viewModel.benType == 3
            ) {
                // Topic data is added only for a topic item with benType 3. For example, a topic
                // item with benType 4 and media present reaches BenShiPinService without topic
                // fields.
                if (viewModel.is_video_topic == 1 && viewModel.benType == 3) {
                    EvenData.topicId = viewModel.topic_id.toString() + ""
                    EvenData.topicTitle = viewModel.topic_title
                    val data_topic = GsonUtils.toJsonString(EvenData)
                    SPIInstance.videoService.openVideoDetail(data_topic)
                } else {
                    SPIInstance.videoService.openVideoDetail(data)
                }
            } else {
                VocServiceLoader.load(BenShiPinService::class.java)
                    .startVideoDetail(getContext(), data)
            }
            return
        }
        SPIInstance.umengService
            .openWebPage(BaseApplication.INSTANCE, viewModel.url)
    }

    /**
     * Posting -1 asks listeners to stop playback. It is posted only after
     * setPositionInRecyclerView has given this view a non-negative position, and it is
     * synchronized on this instance.
     */
    @Synchronized
    fun stopPlaying() {
        if (recyclerPosition >= 0) {
            RxBus.getDefault().post(VideoViewPlayEvent(-1))
        }
    }

    /**
     * Dispatches on the id of the tapped view. setDataToView attaches this listener only to the
     * title, like, channel, preview image and prepare views.
     */
    override fun onClick(v: View) {
        //分享
        if (v.id == R.id.btn_share) {
            // Passes this view as the SharePopupViewInterface callback, with the title and url of
            // the view model.
            CustomShare.share(
                context,
                viewModel.title.toString() + "",
                "", viewModel.url,
                "", this
            )
        } else if (v.id == R.id.not_interest) {
            //不感兴趣
            NotInterestUtil.showNotInterestDialogForView(v, viewModel)
        } else if (v.id == R.id.channel_ll) {

        } else if (v.id == R.id.zan_ll) { //点赞
            // Records the like through VideoZanUtil. The generic popup animation plays only when
            // the item supplies neither custom like icon.
            VideoZanUtil.addZan(viewModel.news_id)
            if (TextUtils.isEmpty(viewModel.icon_like) && TextUtils.isEmpty(viewModel.icon_liked)) {
                ZanAnimPopupView.showZanAnim()
            }
            var zanCount = 0
            // Parses the displayed count. Empty or non-digit text leaves zanCount at 0, so the
            // view then shows 1.
            try {
                zanCount = dataBinding.zanNum.text.toString().toInt()
            } catch (e: NumberFormatException) {
                e.printStackTrace()
            }
            dataBinding.zanNum.text = "" + (zanCount + 1)
            dataBinding.zanIcon
                .setImageResource(R.mipmap.ic_xs_zan_on_ben)
            // Disabling the row blocks a second like. On rebind, setDataToView restores this state
            // from SharedPreferencesTools.isNewsZan.
            dataBinding.zanLl.isEnabled = false
        } else if (v.id == R.id.video_title) {
            //跳转视频详情 or 跳转webview
            if (viewModel.isLiveVideo() || !(viewModel.isRecommendedVideo
                        && viewModel.router.isAtlas == 4)
            ) {
                openVideoDetail()
            }
        } else if (v.id == R.id.comment_ll) { //评论
        } else if (v.id == R.id.iv_share) { //分享
            // Uses the title from videoPackage and no share callback, unlike the btn_share branch.
            CustomShare.share(
                context,
                viewModel.videoPackage.title,
                "", viewModel.url,
                "", null
            )
        } else if (v.id == R.id.im_prepare || v.id == R.id.player_container || v.id ==
            R.id.prepare_view
        ) {
            //点击视频 或 播放按钮 打开视频详情
            openVideoDetail()
        } else if (v.id == R.id.not_interest) {
            //不感兴趣
            NotInterestUtil.showNotInterestDialogForView(v, viewModel)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun setDataToView(data: VideoViewModel) {
        // Fresh LiveData for each bind; see the field comment above.
        shoucangStatusLiveData = MutableLiveData()

        dataBinding.setViewModel(data)
        newsList = GsonUtils.fromJson(
            viewModel.newsListString,
            News_list::class.java
        )
        dataBinding.videoTitle.setOnClickListener(this)
        dataBinding.zanLl.setOnClickListener(this)
        dataBinding.channelLl.setOnClickListener(this)
        dataBinding.imPrepare.setOnClickListener(this)
        dataBinding.prepareView.setOnClickListener(this)
        // return@out leaves the block early, so the grey, disabled default below applies only when
        // the hosting Activity's class name does not contain "MainActivity". The cast assumes
        // context is an Activity and throws otherwise.
        run out@{
            if (null != context) {
                val context1: Activity = context as Activity
                val className = context1.javaClass.name
                if (className.contains("MainActivity")) {
                    dataBinding.channelName
                        .setTextColor(Color.parseColor("#E11513"))
                    dataBinding.channelLl.isEnabled = true
                    return@out
                }
            }
            dataBinding.channelName
                .setTextColor(Color.parseColor("#9EA4A9"))
            dataBinding.channelLl.isEnabled = false
        }
        // This channel name can still be replaced further down by a media account name.
        dataBinding.channelName.text = viewModel.channel_name
        // Live items hide the like row, show the second flipper child, and hand the live url,
        // status and package to prepareView.
        if (viewModel.isLiveVideo()) { //直播视频
            dataBinding.zanLl.visibility = GONE
            dataBinding.viewFlipper.displayedChild = 1
            dataBinding.prepareView.setLiveStatus(
                viewModel.url, viewModel.liveStatus
            )
            dataBinding.prepareView.setLivePackage(
                viewModel.livePackage, viewModel.pic
            )
            dataBinding.videoTitle.text = viewModel.title
            dataBinding.topicNum.visibility = GONE
            dataBinding.videoDuration.visibility = GONE
        } else {
            // The like state comes from the stored per-news flag, because this view may be reused
            // for a different item.
            if (SharedPreferencesTools.isNewsZan(viewModel.news_id)) {
                dataBinding.zanIcon
                    .setImageResource(R.mipmap.ic_xs_zan_on_ben)
                dataBinding.zanLl.isEnabled = false
            } else {
                dataBinding.zanLl.isEnabled = true
                dataBinding.zanIcon
                    .setImageResource(R.mipmap.ic_xs_zan_off_ben)
            }
            dataBinding.zanLl.visibility = View.VISIBLE
            dataBinding.viewFlipper.displayedChild = 0
            // Clears any live state left on prepareView by a live item shown earlier in this
            // reused view.
            dataBinding.prepareView.setLiveStatus(null, -1)
            // Topic items show the video count and the topic title, and use topic_pic both as the
            // preview image and, blurred, as the background.
            if (viewModel.is_video_topic == 1) {
                dataBinding.topicNum.text = viewModel.topic_num.toString() + "" + "个视频"
                dataBinding.topicNum.visibility = View.VISIBLE
                dataBinding.videoTitle.text = viewModel.topic_title
                CommonTools.loadImage(
                    context,
                    viewModel.topic_pic,
                    dataBinding.imPrepare,
                    R.drawable.default_pic,
                    R.drawable.default_pic)
                Glide.with(context)
                    .load(viewModel.topic_pic)
                    .apply(
                        RequestOptions.bitmapTransform(
                            GlideBlurTransformation(context)
                        )
                    ).into(dataBinding.blurBg)
            } else {
                CommonTools.loadImage(
                    context,
                    viewModel.pic,
                    dataBinding.imPrepare,
                    R.drawable.default_pic,
                    R.drawable.default_pic)
                dataBinding.videoTitle.text = viewModel.title
                dataBinding.topicNum.visibility = GONE
            }
            // The duration is read from videoPackage.video, so non-live items need that nested
            // object to be present.
            dataBinding.videoDuration.text =
                DateUtil.formatSeconds(
                    viewModel.videoPackage.video.duration
                )
            dataBinding.videoDuration.visibility = View.VISIBLE
            // A media account replaces the channel avatar and name. The topicid_media block runs
            // afterwards, so it wins when both flags are 1.
            if (viewModel.is_media == 1 && viewModel.media != null) {
                CommonTools.loadImage(
                    context,
                    viewModel.media!!.avatar,
                    dataBinding.channelAvatar, R.drawable.wxhn_logo,
                    R.drawable.wxhn_logo)
                dataBinding.channelName.text = viewModel.media!!.account_name
            }
            if (viewModel.topicid_is_media == 1 && viewModel.topicid_media != null) {
                CommonTools.loadImage(
                    context, viewModel.topicid_media!!.avatar, dataBinding.channelAvatar,
                    R.drawable.wxhn_logo,
                    R.drawable.wxhn_logo)
                dataBinding.channelName.text = viewModel.topicid_media!!.account_name
            }
        }
    }

    override fun onRootClick(view: View) {

    }

    /**
     * Supplies the layout whose generated binding class is ListItemVideoBenBinding.
     */
    override fun setViewLayoutId(): Int {
        return R.layout.list_item_video_ben
    }

}
