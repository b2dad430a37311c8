/*
 * Binds one video item's VideoViewModel to a video detail card and runs its controls: seek bar,
 * like, favorite, comment, share, channel and media links, the topic or collection entry, and a
 * timed points award. setDataToView is the entry point. It sets visibility and text from the
 * item's flags, wires the click listeners, starts a collection lookup through
 * VideoCollectionModelForXhnRmt and reads the stored favorite state. The player then calls
 * onPlayStateChanged and setProgress, while the seek bar listener uses seekDragging to stop those
 * updates during a drag. Favorite requests go out through ShoucangUtil with a Messenger, and the
 * two Handler subclasses write the reply into shoucangStatus and post a FavoritesEvent on RxBus.
 */
package com.evnedor.wxhn.newslist.home.views.video

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Message
import android.os.Messenger
import android.text.Html
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Pair
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.SeekBar

import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData

import cn.com.elrotor.composebase.autoservice.VocServiceLoader
import cn.com.elrotor.composebase.beans.BaseBean
import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.mvvm.model.PagingResult
import cn.com.elrotor.composebase.rxbus.RxBus
import cn.com.elrotor.composebase.utils.GsonUtils
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.autoservice.IXinHuNanHaoService
import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.base.customview.NewsType
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.base.widget.MyToast
import cn.com.elrotor.mobile.common.appinfo.AppInfoManager
import cn.com.elrotor.mobile.common.basicdata.usergrow.pointconfig.AppPointsInfo
import cn.com.elrotor.mobile.common.basicdata.usergrow.pointconfig.PointsApiUtil
import cn.com.elrotor.mobile.common.beans.NewsListBean
import cn.com.elrotor.mobile.common.beans.videos.BenVideoDetailParams
import cn.com.elrotor.mobile.common.db.ShoucangUtil
import cn.com.elrotor.mobile.common.db.tables.News_list
import cn.com.elrotor.mobile.common.db.tables.Shoucang
import cn.com.elrotor.mobile.common.router.IntentUtil
import cn.com.elrotor.mobile.common.router.comment.CommentShowCallBack
import cn.com.elrotor.mobile.common.router.comment.ICommentService
import cn.com.elrotor.mobile.common.rxbusevent.FavoritesEvent
import cn.com.elrotor.mobile.common.rxbusevent.JumpWitnessPersonal
import cn.com.elrotor.mobile.common.spi.SPIInstance
import cn.com.elrotor.mobile.common.utils.CommonTools
import cn.com.elrotor.mobile.common.utils.DateUtil
import cn.com.elrotor.mobile.common.views.ExpandableTextView
import cn.com.elrotor.mobile.common.views.ZanAnimPopupView
import cn.com.elrotor.mobile.common.views.videodetail.VideoDetailView
import cn.com.elrotor.mobile.video.VideoPlayer
import cn.com.elrotor.mobile.wxhn.statistical.Monitor

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.evnedor.wxhn.newslist.R
import com.evnedor.wxhn.newslist.databinding.BenVideoDetailViewV2Binding
import com.evnedor.wxhn.newslist.home.api.xhnrmt.beans.XhnRmtCollectionVideoData
import com.evnedor.wxhn.newslist.home.newslistwithbanner.models.VideoCollectionModelForXhnRmt
import com.evnedor.wxhn.newslist.home.views.video.zan.VideoZanUtil
import com.like.LikeButton
import com.like.OnLikeListener
import com.elrotor.xhn.social_sdk_library.CustomShare
import com.elrotor.xhn.social_sdk_library.SharePopupViewInterface

import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

import xyz.doikki.videoplayer.controller.IControlComponent

class BenVideoDetailViewV3 : VideoDetailView<BenVideoDetailViewV2Binding, VideoViewModel>,
        SharePopupViewInterface, IControlComponent,
        SeekBar.OnSeekBarChangeListener {

    /**
     * Set only by collectionListener, when the first loaded entry is marked as a collection; the
     * layoutTopic click reads it to open the collection instead of a topic.
     */
    private var collectionData: XhnRmtCollectionVideoData? = null

    /**
     * Assigned anew on each loadCollection call, so only the model for the latest bound item is
     * kept here.
     */
    lateinit var collectionModel: VideoCollectionModelForXhnRmt

    /**
     * Holds the favorite state for the bound item. checkFavoriteStatus and the two handlers write
     * it, and getShoucangStatusLiveData exposes this same object.
     */
    val shoucangStatus: MutableLiveData<Boolean> = MutableLiveData()

    constructor(context: Context, attributes: AttributeSet) : super(context, attributes)
    constructor(context: Context, attributes: AttributeSet, defStyleAttr: Int) : super(
        context,
        attributes,
        defStyleAttr
    )

    /**
     * Adds or removes the bound item as a favorite, choosing by shoucangStatus. The request goes
     * out through ShoucangUtil, and the reply comes back through a Messenger to AddShoucangHandler
     * or DelShoucangHandler, which update shoucangStatus.
     */
    fun toggleFavorite() {
        // newsListString must hold a News_list JSON. If it parses to null, nothing is sent and a
        // toast is shown.
        // newsListString holds the list item the card came from (a NewsListBean.NewsItem).
        val news_list = GsonUtils.fromJson(viewModel.newsListString, NewsListBean.NewsItem::class.java)
            ?.let { News_list.parseNewsItem(News_list(), it, viewModel.ClassID, false) }
        if (news_list != null) {//取得当前新闻

            // A null value counts like false, so before checkFavoriteStatus has run a tap always
            // tries to add.
            if (shoucangStatus.value == true) {//已收藏过，则取消
                // The cancel request needs only the ids, the user's oauth_token and zt as a
                // string; its result arrives as a Message on DelShoucangHandler.
                ShoucangUtil.sendCancelCollectStatus(
                    getContext(),
                    SharedPreferencesTools.getUserInfo("oauth_token"),
                    news_list.newsID,
                    news_list.ClassID,
                    news_list.zt.toString(),
                    Messenger(DelShoucangHandler(this))
                );
            } else {// 加入收藏
                // Builds the stored favorite record field by field from the parsed News_list, so
                // any field left out here is missing from the saved favorite.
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
                // The record's item type is worked out from the three picture flags, not copied.
                shoucang.itemType = News_list.getFavItemType(
                    news_list.IsAtlas,
                    news_list.IsBigPic,
                    news_list.IsPic
                )
                // The video is copied only when it is non-empty, so an empty value leaves the
                // Shoucang default in place.
                if (!TextUtils.isEmpty(news_list.video)) {
                    shoucang.video = news_list.video
                }
                shoucang.livePackage = news_list.livePackage
                ShoucangUtil.sendAddCollectStatus(
                    getContext(),
                    SharedPreferencesTools.getUserInfo("oauth_token"),
                    shoucang,
                    Messenger(AddShoucangHandler(this))
                )
            }
            // The analytics event is logged right after the request is handed off, for both add
            // and cancel and whatever the result; an empty newsID skips it.
            if (!TextUtils.isEmpty(news_list.newsID)) {
                Monitor.getInstance().onEvent(
                    "video_list_fav",
                    Monitor.toEventParams(
                        Pair("class_id", news_list.ClassID),
                        Pair("news_id", news_list.newsID)
                    )
                )
            }
        } else {
            MyToast.show(getContext(), "无内容收藏")
        }
    }

    /**
     * Receives the add-favorite result. A weak reference lets the card be collected if it goes
     * away before the reply arrives, and a cleared reference drops the message.
     */
    class AddShoucangHandler(view: BenVideoDetailViewV3?) : Handler() {
        var viewRef: WeakReference<BenVideoDetailViewV3?> = WeakReference(view)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (viewRef.get() != null) {
                // arg1 1 sets the state to favorited, shows msg.obj as a toast and broadcasts the
                // change. -1 and -99 only show the toast, and any other code is ignored. msg.obj
                // must be a String in every case handled.
                when (msg.arg1) {
                    // 成功
                    1 -> {
                        viewRef.get()!!.shoucangStatus.setValue(true)
                        MyToast.show(msg.obj as String)
                        viewRef.get()!!.postFavoritesEvent()
                    }

                    // 失败
                    -1, -99 ->
                        MyToast.show(msg.obj as String)
                }
            }
        }


    }

    /**
     * Mirror of AddShoucangHandler for removal. On arg1 1 it clears the favorite state, then shows
     * the message and posts the same FavoritesEvent.
     */
    class DelShoucangHandler(view: BenVideoDetailViewV3?) : Handler() {
        var viewRef: WeakReference<BenVideoDetailViewV3?> = WeakReference(view)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (viewRef.get() != null) {
                when (msg.arg1) {
                    // 成功
                    1 -> {
                        viewRef.get()!!.shoucangStatus.setValue(false)
                        MyToast.show(msg.obj as String)
                        viewRef.get()!!.postFavoritesEvent()
                    }

                    // 失败
                    -1, -99 ->
                        MyToast.show(msg.obj as String)
                }
            }

        }
    }

    /**
     * Reads the stored favorite state synchronously. Only a return of 1 counts as favorited, and
     * any other value, including errors reported as other codes, sets false.
     */
    fun checkFavoriteStatus() {
        if (ShoucangUtil.isCollected(
                getContext(),
                viewModel.news_id,
                viewModel.ClassID,
                "0",
                ""
            ) == 1
        ) {
            shoucangStatus.setValue(true)
        } else {
            shoucangStatus.setValue(false)
        }
    }

    /**
     * True while the user drags the seek bar. setProgress returns early then, so player updates do
     * not move the thumb out from under the finger.
     */
    var seekDragging = false

    /**
     * Handles the result of loadCollection. Only the first entry is looked at, and it must have
     * collection.isCollection == true. The topic bar is switched to the collection title only when
     * both the news count and the title are non-null. A failed load is ignored, leaving whatever
     * setDataToView put in layoutTopic.
     */
    var collectionListener: IBaseModelListener<List<XhnRmtCollectionVideoData>> =
        object : IBaseModelListener<List<XhnRmtCollectionVideoData>> {
            override fun onLoadFinish(
                model: MvvmBaseModel<*, *>?,
                data: List<XhnRmtCollectionVideoData>?,
                vararg pageResult: PagingResult?
            ) {
                // Example: an empty list, or a first entry with isCollection null or false, leaves
                // collectionData unchanged.
                if (data != null && !data.isEmpty() && data[0].collection?.isCollection == true) {
                    collectionData = data[0]
                    data[0].collection?.news?.count?.let {
                        val lastNum = it.toInt()
                        collectionData?.collection?.data?.title?.let { updateCollectionView(true, it, lastNum) }
                    }
                }
            }

            override fun onLoadFail(
                model: MvvmBaseModel<*, *>?,
                erroeBean: BaseBean?,
                vararg pageResult: PagingResult?
            ) {
            }
        }

    /**
     * Shows the topic bar with the given title, or hides it when isCollection is false. When it
     * runs after setDataToView, it replaces the topic title set there.
     */
    fun updateCollectionView(isCollection: Boolean, collectionTitle: String, num: Int) {
        if (isCollection) {
            dataBinding.layoutTopic.visibility = View.VISIBLE
            dataBinding.tvTopicTitle.text = collectionTitle
        } else {
            dataBinding.layoutTopic.visibility = View.GONE
        }

    }

    /**
     * Shares the title, the abstract and the page URL, falling back to the video file URL when url
     * is empty. The sIsXinhunan branch passes no picture and no callback, while the other branch
     * passes viewModel.pic and this card as the popup interface.
     */
    override fun onShareClick() {
        if (BaseApplication.sIsXinhunan == true) {
            CustomShare.share(
                getContext() as Activity,
                viewModel.title.toString(),
                viewModel.absContent,
                if (!TextUtils.isEmpty(viewModel.url)) viewModel.url else viewModel.videoPackage.video.url,
                null,
                false,
                true,
                false,
                true,
                null
            )
        } else {
            CustomShare.share(
                getContext() as Activity,
                viewModel.title.toString(),
                viewModel.absContent,
                if (!TextUtils.isEmpty(viewModel.url)) viewModel.url else viewModel.videoPackage.video.url,
                viewModel.pic,
                false,
                true,
                false,
                true,
                this
            )
        }
    }

    /**
     * Opens the comment list for the news id, pausing the shared VideoPlayer while the dialog
     * shows and resuming it on dismiss. When the service loader returns null, nothing opens.
     */
    override fun commentClick() {
        if (getContext() != null) {
            VocServiceLoader.load<ICommentService>(ICommentService::class.java)?.showCommentListDialog(
                getContext(),
                viewModel.news_id,
                object : CommentShowCallBack {
                    override fun show() {
                        VideoPlayer.getInstance().pause()
                    }

                    override fun dismiss() {
                        VideoPlayer.getInstance().resume()
                    }
                })
        }
    }

    /**
     * Both favorite entry points from the base view go to the same toggle.
     */
    override fun onFavoriteClick() {
        toggleFavorite()
    }

    override fun onShoucangClick() = toggleFavorite()

    override fun onExtraClick() {
    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
    }

    /**
     * Stops the controller's progress polling and auto-hide during the drag; onStopTrackingTouch
     * starts both again.
     */
    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        seekDragging = true
        mControlWrapper?.stopProgress()
        mControlWrapper?.stopFadeOut()
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        // Maps the bar position to a playback time. Example: duration 120000 ms, progress 500 of
        // max 1000 gives 120000 * 500 / 1000 = 60000 ms. The multiply comes before the divide so
        // that integer division does not zero it.
        val progress: Long =
            mControlWrapper!!.getDuration() * dataBinding.seekBar.getProgress() / dataBinding.seekBar.getMax()
        mControlWrapper!!.seekTo(progress)
        // Cleared only after seekTo, so setProgress cannot write the old position back onto the
        // bar between release and seek.
        seekDragging = false
        mControlWrapper!!.startProgress()
        mControlWrapper!!.startFadeOut()
    }

    /**
     * The check-all id returns before super.onClick, so only this code handles it. The comment
     * layout opens the dialog and then also reaches super.onClick, as do all other ids.
     */
    override fun onClick(v: View) {
        when (v.getId()) {
            R.id.tv_checkall -> {
                // Recommended videos and router items with isAtlas 4 do nothing on check-all
                // unless they are live. Otherwise the router is used, or the url is opened as a
                // web page when there is no router.
                if (!viewModel.isLiveVideo() && (viewModel.isRecommendedVideo || viewModel.router.isAtlas == 4)) {
                    return
                }
                if (viewModel.router != null) {
                    IntentUtil.startActivityByRouter(getContext(), viewModel.router)
                } else {
                    SPIInstance.umengService.openWebPage(BaseApplication.INSTANCE, viewModel.url)
                }
                return
            }

            R.id.layout_comment -> {
                commentClick()
            }
        }

        super.onClick(v)
    }

    /**
     * The base handling runs first. Then idle (0) and pause (4) cancel a pending points timer.
     * Playing (3) shows the seek bar and starts the 10-second timer again, and completion (5)
     * resets both bar progresses.
     */
    override fun onPlayStateChanged(playState: Int) {
        super.onPlayStateChanged(playState)
        when (playState) {
            // 空闲
            0 -> {
                disposable?.dispose()
            }

            // 播放中
            3 -> {
                dataBinding.seekBar.setVisibility(View.VISIBLE)
                // Every return to the playing state restarts the full countdown. Example: pausing
                // at second 8 cancels the timer, and resuming needs another 10 seconds.
                scheduleWatchPoints()
            }

            // 暂停
            4 -> {
                disposable?.dispose()
            }

            // 播放完成
            5 -> {
                dataBinding.seekBar.setProgress(0)
                dataBinding.seekBar.setSecondaryProgress(0)
            }
        }
    }

    /**
     * Called by the controller with the duration and the position. The result is scaled to the
     * bar's max, and the bar is disabled while the duration is unknown (0 or less).
     */
    override fun setProgress(duration: Int, position: Int) {
        if (seekDragging) {
            return
        }
        if (duration > 0) {
            dataBinding.seekBar.setEnabled(true)
            // Example: position 30000, duration 120000 and max 1000 give 0.25 * 1000 = 250.
            // Computing in double keeps the fraction from truncating to 0.
            val pos = (1.0 * position / duration * dataBinding.seekBar.getMax()).toInt()
            dataBinding.seekBar.setProgress(pos)
        } else {
            dataBinding.seekBar.setEnabled(false)
        }
        val percent = mControlWrapper!!.getBufferedPercentage()
        // Example: a buffered percent of 40 sets secondary progress 400, and any value from 95 up
        // fills the bar to its max.
        if (percent >= 95) { //解决缓冲进度不能100%问题
            dataBinding.seekBar.setSecondaryProgress(dataBinding.seekBar.getMax());
        } else {
            dataBinding.seekBar.setSecondaryProgress(percent * 10);
        }

    }

    /**
     * Passing an empty collectionId lets the model look up the collection by news id alone. The
     * result goes to collectionListener.
     */
    fun loadCollection(newsId: String, collectionId: String = "") {
        collectionModel = VideoCollectionModelForXhnRmt(collectionListener, newsId, collectionId)
        collectionModel.refresh()
    }

    /**
     * Binds the item. Later steps override earlier ones where they touch the same view: the live
     * check hides check-all after the DETAIL_VIDEO step may have shown it, the router-media block
     * replaces the media layout set above, and collection results can replace the topic bar.
     */
    override fun setDataToView(data: VideoViewModel) {
        dataBinding.setViewModel(data)
        mScaledTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop()
        dataBinding.layoutMedia.setOnClickListener(this)
        dataBinding.layoutComment.setOnClickListener(this)
        dataBinding.layoutFavorite.setOnClickListener(this)
        dataBinding.layoutShare.setOnClickListener(this)
        // Hidden in sIsXinhunan builds, yet the listener is still attached on the next line.
        if (BaseApplication.sIsXinhunan == true) {
            dataBinding.layoutMore.setVisibility(View.GONE)
        }
        dataBinding.layoutMore.setOnClickListener(this)
        dataBinding.tvCheckall.setOnClickListener(this)
        dataBinding.seekBar.setOnSeekBarChangeListener(this)
        // Follows the same rules as the check-all button in onClick.
        dataBinding.layoutDetail.setOnClickListener {
            if (!viewModel.isLiveVideo() && (viewModel.isRecommendedVideo || viewModel.router.isAtlas == 4)) {
                return@setOnClickListener
            }
            if (viewModel.router != null) {
                IntentUtil.startActivityByRouter(getContext(), viewModel.router)
            } else {
                SPIInstance.umengService.openWebPage(BaseApplication.INSTANCE, viewModel.url)
            }
        }
        if (data.title != null && !TextUtils.isEmpty(data.title)) {
            dataBinding.tvTitle.setText(data.title.toString())
        } else {
            dataBinding.tvTitle.setText("")
        }
        //是否显示点赞
        if (BaseApplication.sIsXinhunan) {
            if (TextUtils.equals(data.can_support, "1")) {
                dataBinding.layoutZan.setVisibility(View.VISIBLE)
            } else {
                dataBinding.layoutZan.setVisibility(View.GONE)
            }
        } else {
            if (data.issupport == 1) {
                dataBinding.layoutZan.setVisibility(View.VISIBLE)
            } else {
                dataBinding.layoutZan.setVisibility(View.GONE)
            }
        }
        //替换点赞图片
        if (!TextUtils.isEmpty(data.icon_liked)) {
            Glide.with(getContext()!!)
                    .asDrawable()
                    .load(data.icon_liked)
                    .into(object : SimpleTarget<Drawable>() {
                        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                            dataBinding.likeButton.setLikeDrawable(resource)
                        }
                    })
        }

        if (!TextUtils.isEmpty(data.icon_like)) {
            Glide.with(getContext()!!)
                    .asDrawable()
                    .load(data.icon_like)
                    .into(object : SimpleTarget<Drawable>() {
                        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                            dataBinding.likeButton.setUnlikeDrawable(resource)
                        }
                    })
        }

        // In sIsXinhunan builds, comments are hidden only for can_comment "0", so a missing value
        // shows them. Other builds show them only when isreply is 1.
        if (BaseApplication.sIsXinhunan) {
            if (TextUtils.equals(data.can_comment, "0")) {
                dataBinding.layoutComment.setVisibility(View.GONE)
            }else{
                dataBinding.layoutComment.setVisibility(View.VISIBLE)
            }
        } else {
            if (data.isreply == 1) {//是否可发表评论
                dataBinding.layoutComment.setVisibility(View.VISIBLE)
            } else {
                dataBinding.layoutComment.setVisibility(View.GONE)
            }
        }

        if (data.is_goushou) {// 购手帐号
            dataBinding.ivGoushou.setVisibility(View.VISIBLE)
        } else {
            dataBinding.ivGoushou.setVisibility(View.GONE)
        }

        // The channel row shows when the isBenShiPin resource is true or the router is not a media
        // item. The else branch labels the row with a fixed account name and opens that account's
        // home.
        if (getResources().getBoolean(R.bool.isBenShiPin) || "1" != data.router?.isMedia) {
            if (!data.channel_name.isNullOrEmpty()) {//频道名称不为空
                dataBinding.layoutChannel.setVisibility(View.VISIBLE)
                if (BaseApplication.sIsXinhunan) {
                    dataBinding.tvChannelName.setText(data.channel_name)
                    dataBinding.channelDivider.setVisibility(View.VISIBLE)
                    dataBinding.tvPublishTime.setVisibility(View.VISIBLE)
                    if (!data.source.isNullOrEmpty()) {
                        dataBinding.tvSource.setText("来源：" + data.source)
                    }
                } else {
                    // Other builds show the source in the channel-name slot, falling back to the
                    // app name when the source is empty.
                    dataBinding.tvChannelName.setText("来源：" + if (data.source.isNullOrEmpty()) resources.getString(R.string.app_name) else data.source)
                    dataBinding.channelDivider.visibility = View.GONE
                    if (getResources().getBoolean(R.bool.isBenShiPin)) {
                        dataBinding.tvTime.setVisibility(View.VISIBLE)
                        dataBinding.tvTime.setText(DateUtil.formatPublishTime(data.publish_time))
                    }
                }

                dataBinding.tvPublishTime.setText(DateUtil.formatPublishTime(data.publish_time))
                dataBinding.layoutChannel.setOnClickListener {
                    SPIInstance.newsService.openColumnWithParams(false, data.channel_name, data.channel_id, null, null, null, null)
                }
            } else {
                dataBinding.layoutChannel.setVisibility(View.GONE)
            }
        } else {
            dataBinding.layoutChannel.setVisibility(View.VISIBLE)
            dataBinding.tvChannelName.setText("新湖南号")
            dataBinding.tvPublishTime.setVisibility(View.VISIBLE)
            dataBinding.channelDivider.visibility = View.VISIBLE
            dataBinding.tvPublishTime.setText(DateUtil.formatPublishTime(data.publish_time))

            dataBinding.layoutChannel.setOnClickListener {
                VocServiceLoader.load<IXinHuNanHaoService>(IXinHuNanHaoService::class.java)
                    .startXinHuNanHaoHome()
            }

        }

        if (data.isLiveVideo()) {
            // The live status strings 1 to 4 pass straight to the state view. A non-null
            // livePackage with any other status keeps the view visible without calling
            // setLiveState.
            if (data.livePackage != null) {//显示直播状态
                dataBinding.liveStateView.setVisibility(View.VISIBLE)
                if ("3" == data.livePackage?.getLivestatus()) {//3结束
                    dataBinding.liveStateView.setLiveState("3")
                } else if ("2" == data.livePackage?.getLivestatus()) {//暂停
                    dataBinding.liveStateView.setLiveState("2")
                } else if ("1" == data.livePackage?.getLivestatus()) {//直播中
                    dataBinding.liveStateView.setLiveState("1")
                } else if ("4" == data.livePackage?.getLivestatus()) {// 未开始
                    dataBinding.liveStateView.setLiveState("4")
                }
            } else {//隐藏直播状态
                dataBinding.liveStateView.setVisibility(View.GONE)
            }
        } else {
            dataBinding.liveStateView.setVisibility(View.GONE)
        }


        if (data.is_video_topic == 1) {
            dataBinding.layoutTopic.setVisibility(View.VISIBLE)
            dataBinding.tvTopicTitle.setText(data.topic_title)
        } else {
            dataBinding.layoutTopic.setVisibility(View.GONE)
        }

        if (data.isLiveVideo()) {
            // Switches the bottom area: child 1 for live items, child 0 for everything else.
            dataBinding.vsBottomContainer.displayedChild = 1
        } else {
            dataBinding.vsBottomContainer.displayedChild = 0
        }

        if (viewModel.router.newsType == NewsType.DETAIL_VIDEO) {
            dataBinding.tvCheckall.visibility = View.VISIBLE
        }
        if (!TextUtils.isEmpty(data.content)) {
            dataBinding.tvContent.setText(Html.fromHtml(data.content))
        }
        // 点赞
        if (SharedPreferencesTools.isNewsZan(data.news_id)) {
            var zanCount = 0
            try {
                zanCount = dataBinding.tvZanCount.getText().toString().toInt()
            } catch (e: java.lang.NumberFormatException) {
                e.printStackTrace()
            }
            dataBinding.likeButton.setEnabled(false)
            dataBinding.likeButton.setLiked(true)
            dataBinding.tvZanCount.setText("" + (zanCount + 1))
        } else {
            dataBinding.likeButton.setEnabled(true)
            dataBinding.likeButton.setLiked(false)
        }
        // This runs after the block above, so a non-empty getZanCount() replaces the text set
        // there. An empty count shows the "点赞" label only when there is no custom unliked icon.
        if (data.getZanCount().isEmpty()) {
            if (data.icon_like.isNullOrEmpty()) {
                dataBinding.tvZanCount.setText("点赞")
            }
        } else {
            dataBinding.tvZanCount.setText(data.getZanCount())
        }

        dataBinding.likeButton.setOnLikeListener(object : OnLikeListener {
            // Records the like, plays the popup animation only when neither custom icon is set,
            // then shows the count text plus one and disables the button, which allows one like
            // per binding.
            override fun liked(likeButton: LikeButton?) {
                VideoZanUtil.addZan(viewModel.news_id)
                if (TextUtils.isEmpty(viewModel.icon_like) && TextUtils.isEmpty(viewModel.icon_liked)) {
                    ZanAnimPopupView.showZanAnim()
                }
                var zanCount = 0
                try {
                    zanCount = dataBinding.tvZanCount.getText().toString().toInt()
                } catch (e: java.lang.NumberFormatException) {
                    e.printStackTrace()
                }
                dataBinding.likeButton.setEnabled(false)
                dataBinding.tvZanCount.setText("" + (zanCount + 1))
            }

            override fun unLiked(likeButton: LikeButton?) {
            }
        })
        // In sIsXinhunan builds, once collectionData has loaded, the tap opens the video detail
        // scoped to that collection and returns. Otherwise it opens the topic only when
        // is_video_topic is 1. Both paths need a non-null router.
        dataBinding.layoutTopic.setOnClickListener {
            if (BaseApplication.sIsXinhunan) {
                if (collectionData != null && data.router != null) {
                    var params = BenVideoDetailParams()
                    params.page = "1"
                    params.index = "0"
                    params.order = "0"
                    params.rTime = "0"
                    params.classId = data.ClassID
                    params.videoId = data.news_id
                    var videoListDatas = arrayListOf<BaseViewModel>()
                    videoListDatas.add(data)
                    params.videoList = videoListDatas
                    params.isSingle = false
                    params.isFromNewsList = true
                    params.collectionId = collectionData?.collection?.data?.id.toString()
                    params.collectionTitle = collectionData?.collection?.data?.title.toString()
                    val jsonStr = GsonUtils.toJsonString(params)
                    SPIInstance.videoService.openVideoDetail(jsonStr)
                    return@setOnClickListener
                }
            }
            if (data.is_video_topic == 1 && data.router != null) {
                var params = BenVideoDetailParams()
                params.page = "1"
                params.index = "0"
                params.order = "0"
                params.rTime = "0"
                params.classId = data.ClassID
                params.videoId = data.news_id
                var videoListDatas = arrayListOf<BaseViewModel>()
                // Stores the item's own JSON in newsListString before it is packed, so the opened
                // detail can parse it back, as toggleFavorite does.
                data.newsListString = GsonUtils.toJsonString(data)
                videoListDatas.add(data)
                params.videoList = videoListDatas
                params.isSingle = false
                params.isFromNewsList = true
                params.topicId = data.topic_id.toString()
                params.topicTitle = data.topic_title
                val jsonStr = GsonUtils.toJsonString(params)
                SPIInstance.videoService.openVideoDetail(jsonStr)
            }
        }

        Glide.with(getContext()).load(viewModel.pic)
            .placeholder(R.mipmap.ben_video_bg).into(dataBinding.ivCover)
        Glide.with(getContext()).load(R.mipmap.rhythm)
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(dataBinding.ivRhythm)
        // The media row has three sources in order: the item's media (opens the witness page
        // through RxBus), the topic's media (the empty listener replaces the one set earlier, so
        // taps do nothing), or hidden.
        if (data.media != null) {//显示媒体号信息
            dataBinding.layoutMedia.setVisibility(View.VISIBLE)
            CommonTools.loadAvatar(
                getContext(),
                viewModel.media?.avatar,
                dataBinding.ivMediaAvatar,
                R.drawable.icon_witness_head,
                R.drawable.icon_witness_head,
                ContextCompat.getColor(
                    getContext(), R.color.white
                )
            )
            dataBinding.layoutMedia.setOnClickListener(View.OnClickListener {
                //进到见证人主页
                RxBus.getDefault().post(JumpWitnessPersonal())
            })
        } else if (data.topicid_is_media == 1 && data.topicid_media != null) {
            dataBinding.layoutMedia.setVisibility(View.VISIBLE)
            CommonTools.loadAvatar(
                getContext(),
                viewModel.topicid_media?.avatar,
                dataBinding.ivMediaAvatar,
                R.drawable.icon_witness_head,
                R.drawable.icon_witness_head,
                ContextCompat.getColor(
                    getContext(), R.color.white
                )
            )
            dataBinding.layoutMedia.setOnClickListener {
            }
        } else {
            dataBinding.layoutMedia.setVisibility(View.GONE)
        }

        // Runs after the block above, so a router media item in non-BenShiPin builds always shows
        // the row with the router avatar and opens that account's personal home.
        if (!getResources().getBoolean(R.bool.isBenShiPin) && "1" == data.router.isMedia) {
            dataBinding.layoutMedia.setVisibility(View.VISIBLE)
            CommonTools.loadAvatar(
                getContext(), viewModel.router.mediaAvatar, dataBinding.ivMediaAvatar, R.mipmap.pc_default_head
                , R.mipmap.pc_default_head, ContextCompat.getColor(getContext(), R.color.white)
            )
            dataBinding.layoutMedia.setOnClickListener(View.OnClickListener {

                VocServiceLoader.load<IXinHuNanHaoService>(IXinHuNanHaoService::class.java)
                    .startXinHuNanHaoPersonalHome(data.router.mediaId)
            })
        }
        if (data.isLiveVideo()) {
            dataBinding.tvCheckall.setVisibility(View.GONE)
        }


        // A null or empty collection_id goes through the default argument, so the lookup uses the
        // news id alone.
        if (data.collection_id.isNullOrEmpty()) {
            loadCollection(data.news_id)
        } else {
            loadCollection(data.news_id, data.collection_id)
        }

        // Expanding the abstract lets the content area fill its parent and lifts the title to 99
        // lines; shrinking restores wrap height and 2 lines.
        dataBinding.tvAbstract.setExpandListener(object : ExpandableTextView.OnExpandListener {
            override fun onExpand(view: ExpandableTextView) {
                val params = dataBinding.layoutContent.layoutParams
                params.height = ViewGroup.LayoutParams.MATCH_PARENT
                dataBinding.layoutContent.layoutParams = params
                dataBinding.tvTitle.maxLines = 99
            }

            override fun onShrink(view: ExpandableTextView) {
                val params = dataBinding.layoutContent.layoutParams
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                dataBinding.layoutContent.layoutParams = params
                dataBinding.tvTitle.maxLines = 2
            }

        })

        // Tapping the content area collapses it only when it is expanded, and also folds the
        // abstract when its expandState is 1, so the two stay in step.
        dataBinding.layoutContent.setOnClickListener {
            val params = dataBinding.layoutContent.layoutParams
            if (params.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                dataBinding.layoutContent.layoutParams = params
                dataBinding.tvTitle.maxLines = 2
                if (dataBinding.tvAbstract.expandState == 1) {
                    dataBinding.tvAbstract.toggle()
                }
            }
        }
        dataBinding.tvTitle.setOnClickListener {
            val params = dataBinding.layoutContent.layoutParams
            if (dataBinding.tvTitle.maxLines == 2) {
                if (dataBinding.tvTitle.layout.getEllipsisCount(dataBinding.tvTitle.lineCount - 1) > 0) {
                    params.height = ViewGroup.LayoutParams.MATCH_PARENT
                    dataBinding.layoutContent.layoutParams = params
                    dataBinding.tvTitle.maxLines = 99
                }
            } else {
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                dataBinding.layoutContent.layoutParams = params
                dataBinding.tvTitle.maxLines = 2
            }
        }

        dataBinding.tvAbstract.setContentText(CommonTools.formatText(data.absContent ?: ""), 0)
        // The stored favorite state is read last, so shoucangStatus matches the newly bound item
        // before any tap.
        showLoading()
        checkFavoriteStatus()
    }

    /**
     * Holds the pending watch-points timer so that pause, idle or a new start can cancel it.
     */
    var disposable: Disposable? = null

    // 播放10秒后领取观看积分，每个用户每条新闻只领一次
    fun scheduleWatchPoints() {
        // Each gate must hold: points enabled, the rule present, the user logged in, and no flag
        // stored under the user's mobile joined to the news id. That key is what limits the award
        // to once per user and item.
        val mobile = SharedPreferencesTools.getUserInfo("mobile")
        if (AppInfoManager.isPointsEnabled()
            && AppPointsInfo.hasRule(AppPointsInfo.ruleIdShare)
            && SharedPreferencesTools.isLogin()
            && !SharedPreferencesTools.getCommonDataBoolean(
                mobile + viewModel.news_id,
                false
            )
        ) {
            // The 10-second wait runs on the io scheduler and the award on the main thread. Errors
            // are ignored, so nothing is stored and a later play can try again.
            Single.timer(10, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserver<Any> {
                    override fun onSubscribe(d: Disposable) {
                        // Keeping the Disposable lets onPlayStateChanged cancel the pending award
                        // on idle or pause; a timer still pending is replaced, not doubled.
                        disposable?.dispose()
                        disposable = d
                    }

                    fun awardPoints(t: Long) {
                        // The flag is stored before the request is made, so the gate in
                        // scheduleWatchPoints will not pass again for this user and item.
                        SharedPreferencesTools.setCommonDataBoolean(mobile + viewModel.news_id, true)
                        PointsApiUtil.requestPoints(AppPointsInfo.ruleIdShare)
                    }

                    override fun onError(e: Throwable) {
                    }

                    override fun onSuccess(t: Any) {
                        awardPoints((t as Number).toLong())
                    }
                })
        }
    }

    fun postFavoritesEvent() {
        RxBus.getDefault().post(FavoritesEvent())
    }

    /**
     * Returns the same LiveData instance that the handlers and checkFavoriteStatus write, so
     * observers see every update.
     */
    override fun getShoucangStatusLiveData(): MutableLiveData<Boolean> {
        return shoucangStatus
    }

    override fun setViewLayoutId(): Int {
        return R.layout.ben_video_detail_view_v2
    }
}
