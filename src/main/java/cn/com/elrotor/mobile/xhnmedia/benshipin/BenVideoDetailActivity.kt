/*
 * Shows a vertical pager of short videos, plays the selected page through the shared
 * BenVideoPlayer, and appends further pages of videos as the viewer nears the end. Startup runs
 * onCreate, then loadInitialData, which calls initParams to parse the launch parameters and pick a
 * data source before setupViewPager builds the adapter. The source is either the recommended-video
 * model, a single-video detail load that falls back to a news list, or a personal, home or news
 * list model. Loaded items land in videoList, which the adapter reads directly. index, loading and
 * reachedEnd are shared by the paging callbacks, the page listener and playPosition.
 */
package cn.com.elrotor.mobile.xhnmedia.benshipin

import android.content.res.Configuration
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import cn.com.elrotor.composebase.beans.BaseBean
import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.mvvm.model.PagingResult
import cn.com.elrotor.composebase.rxbus.RxBus
import cn.com.elrotor.composebase.rxbus.Subscribe
import cn.com.elrotor.composebase.utils.GsonUtils
import cn.com.elrotor.mobile.base.activity.BaseSlideBackActivity
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.autoservice.audiofloat.AudioServiceInstance
import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.base.model.BaseCallbackInterface
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils
import cn.com.elrotor.mobile.base.util.Tools
import cn.com.elrotor.mobile.base.widget.MyToast
import cn.com.elrotor.mobile.common.beans.videos.BenVideoDetailParams
import cn.com.elrotor.mobile.common.rxbusevent.BenKeTmpEvent
import cn.com.elrotor.mobile.common.rxbusevent.SharePosterEvent
import cn.com.elrotor.mobile.common.rxbusevent.WitnessPlayStatusEvent
import cn.com.elrotor.mobile.common.utils.DateUtil
import cn.com.elrotor.mobile.common.x5webview.LongPicUtil
import cn.com.elrotor.mobile.video.util.cache.PreloadManager
import cn.com.elrotor.mobile.xhnmedia.R
import cn.com.elrotor.mobile.xhnmedia.databinding.ActivityBenVideoDetailBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.evnedor.wxhn.newslist.home.newslistwithbanner.models.BenKeHomeModelV2
import com.evnedor.wxhn.newslist.home.newslistwithbanner.models.XHNHPersonalPageListModel
import com.evnedor.wxhn.newslist.home.views.video.VideoViewModel
import com.evnedor.wxhn.newslist.recommendedVideos.RecommendedVideoData
import com.evnedor.wxhn.newslist.recommendedVideos.RecommendedVideoModelForXhnRmt
import com.evnedor.wxhn.newslist.willremove.newslistwithbanner.NewsListWithBannerModel
import com.evnedor.wxhn.newslist.willremove.wenzheng.BenTiktok2Adapter
import com.elrotor.xhn.social_sdk_library.CustomSharePic
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class BenVideoDetailActivity : BaseSlideBackActivity(), IBaseModelListener<List<BaseViewModel>> {
    var page: Int = 0
    /**
     * Position of the page currently playing; only playPosition changes it after launch, and only
     * once it finds an attached holder for that position.
     */
    var index: Int = 0
    /**
     * Set before a next-page request and cleared by every load callback; while true,
     * loadMoreVideos sends no further request outside the Xinhunan path.
     */
    var loading: Boolean = false
    /**
     * Set once a load returns an empty or short page; it is never reset, so paging stops for the
     * life of the screen.
     */
    var reachedEnd: Boolean = false
    lateinit var videoDetailParams: BenVideoDetailParams
    lateinit var mTiktok2Adapter: BenTiktok2Adapter
    lateinit var mPreloadManager: PreloadManager
    lateinit var newsListModel: NewsListWithBannerModel
    lateinit var benKePersonalListModel: XHNHPersonalPageListModel
    lateinit var benKeHomeModel: BenKeHomeModelV2
    lateinit var recommendedVideoModelForXhnRmt: RecommendedVideoModelForXhnRmt
    lateinit var viewBinding: ActivityBenVideoDetailBinding
    /**
     * Backing list handed to BenTiktok2Adapter by reference, so every append must be followed by
     * notifyDataSetChanged.
     */
    var videoList: ArrayList<VideoViewModel> = ArrayList()
    var videoId: String = ""
    var benNewsDetailModel: BenNewsDetailModel = BenNewsDetailModel()

    /**
     * Separate listener that appends every VideoViewModel in a result without the duplicate
     * filtering that the activity's own onLoadFinish applies.
     */
    var listener: IBaseModelListener<List<BaseViewModel>> =
        object : IBaseModelListener<List<BaseViewModel>> {
            override fun onLoadFinish(
                // 最新的视频数据更新
                model: MvvmBaseModel<*, *>?,
                data: List<BaseViewModel>?,
                vararg pageResult: PagingResult?,
            ) {
                if (data != null) {
                    if (data.isNotEmpty()) {
                        data.forEach { item ->
                            if (item is VideoViewModel) {
                                videoList.add(item)
                            }
                        }
                        mTiktok2Adapter.notifyDataSetChanged()

                        // A page shorter than 10 items is taken as the last one; for example, 7
                        // results set reachedEnd, while exactly 10 leave paging open.
                        if (data.size < 10) {
                            reachedEnd = true
                        }
                    } else {
                        reachedEnd = true
                    }
                }
                loading = false
            }

            override fun onLoadFail(
                model: MvvmBaseModel<*, *>?,
                erroeBean: BaseBean?,
                vararg pageResult: PagingResult?,
            ) {
                loading = false
            }
        }

    /**
     * Receives the result of the single-video detail load that initParams starts when no list was
     * passed in.
     */
    private var videoCallback: BaseCallbackInterface<Any> = object : BaseCallbackInterface<Any> {
        override fun onSuccess(value: Any) {

            // The cast throws unless the value is a VideoViewModel, so the detail load must
            // deliver that type.
            value as VideoViewModel
            videoList.add(value)
            mTiktok2Adapter.notifyDataSetChanged()
            // The list holds only this one video at this point, so the requested index is used as
            // the starting page.
            viewBinding.viewPager.currentItem = videoDetailParams.index.toInt()
            // Playback is posted so that it runs after the pager has laid out and tagged its child
            // views, which playPosition searches.
            viewBinding.viewPager.post {
                playPosition(videoDetailParams.index.toInt())
            }

            // After success or failure alike, the news list for the class is loaded to follow the
            // single video.
            initNewsListModel()
        }

        override fun onFailure(cacheAndError: Any) {
            MyToast.show("啊哦！找不到该视频了！！")
            initNewsListModel()
        }

        override fun onFinish() {

        }
    }

    /**
     * Must run after initParams, because the adapter takes videoList and the isFromNewsList flag
     * from the parsed params.
     */
    private fun setupViewPager() {
        val isNewsList =  videoDetailParams.isFromNewsList
        mTiktok2Adapter = BenTiktok2Adapter(videoList,isNewsList)
        viewBinding.viewPager?.let {
            // Keeps up to four pages on each side attached, which widens the set of children that
            // playPosition can find.
            it.offscreenPageLimit = 4
            it.adapter = mTiktok2Adapter
            it.overScrollMode = View.OVER_SCROLL_NEVER
            it.setOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                // Scrolling forward or back.
                var scrollingForward = false
                var lastPage = 0
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                    // While dragging toward the next page, position stays equal to lastPage, so
                    // the flag keeps its old value.
                    if (position == lastPage) {
                        return
                    }
                    // Dragging toward an earlier page reports position = lastPage - 1, which makes
                    // the flag true.
                    scrollingForward = position < lastPage
                }

                override fun onPageScrollStateChanged(state: Int) {
                    // The page at the start of a drag is recorded so that onPageScrolled can
                    // compare against it.
                    if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                        lastPage = viewBinding.viewPager.currentItem
                    }
                    // Preloading pauses while the pager is dragging or settling and resumes once
                    // it is idle, each time around the playing index.
                    if (state == ViewPager.SCROLL_STATE_IDLE) {
                        mPreloadManager.resumePreload(index, scrollingForward)
                    } else {
                        mPreloadManager.pausePreload(index, scrollingForward)
                    }
                }

                override fun onPageSelected(position: Int) {
                    // Reselecting the page that is already playing does not restart it.
                    if (position == index) {
                        return
                    }
                    playPosition(position)
                    // Paging starts two pages before the end; with 10 videos, selecting position 8
                    // or 9 requests more.
                    if (position >= videoList.size - 2) {
                        // 需要加载更多视频
                        loadMoreVideos()
                    }
                }
            })

        }
    }

    /**
     * Main load callback for every model created with this activity as its listener, covering both
     * first loads and next pages.
     */
    override fun onLoadFinish(
        // 最新的视频数据更新
        model: MvvmBaseModel<*, *>?,
        data: List<BaseViewModel>?,
        vararg pageResult: PagingResult?,
    ) {
        if (data != null) {
            if (data.isNotEmpty()) {
                pageResult.getOrNull(0)?.let {
                }
                // Recorded before appending so that only the first batch to fill an empty list
                // jumps to index and starts playback.
                val wasEmpty = videoList.isEmpty()
                data.forEach { item ->
                    if (BaseApplication.sIsXinhunan) {
                        if (item is RecommendedVideoData) {
                            if (item.baseViewModel is VideoViewModel) {
                                // The video wrapped in a RecommendedVideoData entry is added only
                                // while the list is still empty, so it becomes the first page and
                                // is not repeated by later pages.
                                if (videoList.isEmpty()) {
                                    videoList.add(item.baseViewModel as VideoViewModel)
                                }
                            }
                            item.items.forEach {
                                if (it is VideoViewModel) {
                                    videoList.add(it)
                                }
                            }
                        }
                    } else {

                        //推荐列表，不新增同一个视频
                        if (item is VideoViewModel && !TextUtils.equals(item.news_id, videoId)) {
                            videoList.add(item)
                        }
                    }
                }

                val list: ArrayList<String> = arrayListOf()
                videoList.forEach {
                    list.add(it.title.toString())
                }
                GsonUtils.toJsonString(list)
                mTiktok2Adapter.notifyDataSetChanged()
                // When earlier pages already existed, the new items are appended silently and the
                // current page keeps playing.
                if (wasEmpty) {
                    viewBinding.viewPager.currentItem = index
                    viewBinding.viewPager.post {
                        playPosition(index)
                    }
                }

                if (data.size < 10) {
                    reachedEnd = true
                }
            } else {
                reachedEnd = true
            }
        }
        loading = false
    }

    /**
     * Searches only the attached children, so a position outside the offscreen window plays
     * nothing and leaves index unchanged.
     */
    fun playPosition(position: Int) {
        for (i in 0 until viewBinding.viewPager.childCount) {
            val holder = viewBinding.viewPager.getChildAt(i).tag as BenTiktok2Adapter.ViewHolder
            if (holder.position == position) {
                // The position must be inside videoList; the holder and the model at the same
                // position are handed to the shared player.
                BenVideoPlayer.get().play(holder, videoList[position])
                index = position
                break
            }
        }
    }

    private fun loadMoreVideos() {
        if (BaseApplication.sIsXinhunan) {
            // This path requests the next page without checking loading or reachedEnd.
            recommendedVideoModelForXhnRmt.loadNextPage()
        } else {

            if (videoDetailParams.isSingle) {
                // 单个视频播放
                return
            }
            // Prevents overlapping requests and any request after a short page, since every load
            // callback clears loading.
            if (loading || reachedEnd) {
                return
            }

            loading = true
            // The same flag order as in initParams chooses the model, so the model that was
            // created there is the one paged here.
            if (videoDetailParams.isFromPersonal) {
                benKePersonalListModel.loadNextPage()
            } else if (videoDetailParams.isFromeBenKeHome) {
                benKeHomeModel.loadNextPage()
            } else {
                newsListModel.loadNextPage()

            }
        }
    }

    override fun onBackPressed() {
        // BenKeTmpEvent is posted after the back navigation has been handled by the base class.
        super.onBackPressed()
        RxBus.getDefault().post(BenKeTmpEvent())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be inflated before setContentView, and before loadInitialData, which
        // uses viewBinding.
        viewBinding = ActivityBenVideoDetailBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        ImmersedStatusbarUtils.initAfterSetContentView(this, false)

        // RxBus is bound before the data loads and is unbound in onDestroy.
        bindRxBus()
        loadInitialData()

        // 音频播放状态变为1时暂停视频
        if (AudioServiceInstance.audioPlayerService != null) {
            // The observer uses this activity as its lifecycle owner, and it is registered only if
            // the audio service already exists when the screen is created.
            AudioServiceInstance.audioPlayerService!!.playStateObservable.observe(this) {
                if (AudioServiceInstance.audioPlayerService!!.playStateObservable.value == 1) {
                    BenVideoPlayer.get().pause()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The player is a shared instance, so it is released when this screen is destroyed.
        BenVideoPlayer.get().release()
        unBindRxBus()
    }

    override fun onLoadFail(
        // 刷新数据失败
        model: MvvmBaseModel<*, *>?,
        errorBean: BaseBean?,
        vararg pageResult: PagingResult?,
    ) {
        // Clearing loading lets the next page selection near the end retry the request.
        loading = false
        MyToast.show(errorBean?.message)
    }

    override fun onPause() {
        super.onPause()
        BenVideoPlayer.get().pause()
    }

    /**
     * Replaces newsListModel with a news list for the class in the params.
     */
    private fun initNewsListModel() {
        val classId = videoDetailParams.classId
        newsListModel =
            NewsListWithBannerModel(this as IBaseModelListener<List<BaseViewModel?>?>, "", classId, "0")
        // A single-video screen never pages (see loadMoreVideos).
        if (!videoDetailParams.isSingle) {
            loading = true
            newsListModel.refresh()
        }
    }

    @Subscribe
    fun handleMessageFromRxbus(event: SharePosterEvent?) {
        // Null events are ignored.
        event ?: return
        // Poster creation is refused in landscape, before the progress dialog is shown.
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            MyToast.show("生成海报请先退出全屏")
            return
        }
        showCustomDialog(R.string.please_wait)

        // The poster view is built on an IO thread, and the result is handled on the main thread.
        Observable.create<View> { emitter ->
            val longPicView = LongPicUtil.createPosterView(this)
            emitter.onNext(longPicView)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer {

                if (it == null) {
                    MyToast.show("海报生产失败")
                } else {
                    // The cover of the video at the current index is loaded as a bitmap; if that
                    // load fails, onResourceReady never runs and nothing is shared.
                    Glide.with(mContext).asBitmap()
                        .load(videoList[index].pic)
                        .into(object : SimpleTarget<Bitmap>() {
                            override fun onResourceReady(
                                resource: Bitmap,
                                transition: Transition<in Bitmap>?,
                            ) {
                                val tvTitle: TextView = it.findViewById(R.id.tv_title)
                                tvTitle.setText(videoList[index].title)
                                val tvTime: TextView = it.findViewById(R.id.tv_time)
                                // The publish time is formatted as, for example, 2024-01-31 18:05.
                                tvTime.setText(DateUtil.formatDate(videoList[index].publish_time,"yyyy-MM-dd HH:mm"))
                                val tvQRCode: TextView = it.findViewById(R.id.tv_qrcode)
                                tvQRCode.setText("分享自@" + BaseApplication.INSTANCE!!.resources.getString(R.string.application_name) + "客户端")
                                val qrCodeImageview: ImageView = it.findViewById(R.id.im_qrcode)
                                // The QR code encodes the video's url, which is the same url
                                // passed to the share call.
                                qrCodeImageview.setImageBitmap(Tools.createQRCode(videoList[index].url))
                                CustomSharePic.sharePic(mContext, it, resource,videoList[index].url,videoList[index].title.toString())
                            }
                        })
                }
                // 释放对话框
                dismissCustomDialog()
            }, Consumer<Throwable> {
                MyToast.show("海报生产失败")
                dismissCustomDialog()
            })
    }

    @Subscribe
    fun onWitnessPlayStatus(event: WitnessPlayStatusEvent) {
        // A play event resumes the page at the current index, and any other event pauses the
        // shared player.
        if (event.isPlay) {
            playPosition(index)
        } else {
            BenVideoPlayer.get().pause()
        }
    }

    private fun initParams() {
        mPreloadManager = PreloadManager.getInstance(mContext)
        // The params arrive as a JSON string in the benVideoParams intent extra, so the activity
        // expects that extra to be present.
        videoDetailParams =
            GsonUtils.fromJsonWithExclude(intent.getStringExtra("benVideoParams"), BenVideoDetailParams::class.java)
        page = videoDetailParams.page.toInt()
        index = videoDetailParams.index.toInt()
        videoId = videoDetailParams.videoId
        // In the Xinhunan build only the recommended-video model is created, and the other models
        // are left uninitialized.
        if (BaseApplication.sIsXinhunan) {
            recommendedVideoModelForXhnRmt = RecommendedVideoModelForXhnRmt(
                this,
                videoId,
                videoDetailParams.classId
            )
        } else {
            if (resources.getBoolean(R.bool.isBenShiPin)) {
                // With no list passed in, the single video is fetched, and videoCallback later
                // fills the list and builds the news list model.
                if (videoDetailParams.videoList.isEmpty()) {
                    benNewsDetailModel.loadVideoDetail(
                        videoDetailParams.videoId,
                        videoDetailParams.classId,
                        videoCallback
                    )
                } else {
                    val list: ArrayList<VideoViewModel> = arrayListOf()

                    videoDetailParams.videoList.forEach {
                        val videoViewModel =
                            GsonUtils.fromJsonWithExclude(it.newsListString, VideoViewModel::class.java)
                        // Entries whose JSON does not parse are skipped.
                        videoViewModel ?: return@forEach
                        list.add(videoViewModel)
                    }
                    // The params list is replaced with the parsed models, so that the element read
                    // next can be cast to VideoViewModel.
                    videoDetailParams.videoList.clear()
                    videoDetailParams.videoList.addAll(list)
                    videoList.addAll(list)



                    if (videoDetailParams.isFromPersonal) {
                        // The personal list is keyed by the account id of the first passed-in
                        // video's media.
                        val temp = videoDetailParams.videoList[0] as VideoViewModel
                        val accountId = temp.media?.account_id
                        benKePersonalListModel = XHNHPersonalPageListModel(
                            this as IBaseModelListener<List<BaseViewModel?>?>,
                            accountId,
                            "3"
                        )
                    } else if (videoDetailParams.isFromeBenKeHome) {
                        benKeHomeModel = BenKeHomeModelV2(this as IBaseModelListener<List<BaseViewModel?>?>)
                    } else {
                        newsListModel =
                            NewsListWithBannerModel(
                                this as IBaseModelListener<List<BaseViewModel?>?>,
                                "",
                                videoDetailParams.classId,
                                "0"
                            )
                    }
                }
            }
        }
    }

    private fun loadInitialData() {
        initParams()
        viewBinding.btnBack.setOnClickListener {
            onBackPressed()
        }
        setupViewPager()

        // Videos passed in through the params are shown right away at the requested index, without
        // waiting for the network.
        if (videoList.isNotEmpty()) {
            viewBinding.viewPager.currentItem = videoDetailParams.index.toInt()
            viewBinding.viewPager.post {
                playPosition(videoDetailParams.index.toInt())
            }
        }

        // The recommended model refreshes in every case; the other sources refresh only when
        // videos were passed in.
        if (BaseApplication.sIsXinhunan) {
            recommendedVideoModelForXhnRmt.refresh()
        } else {
            if (videoList.isNotEmpty()) {
                if (videoDetailParams.isFromPersonal) {
                    benKePersonalListModel.refresh()
                } else if (videoDetailParams.isFromeBenKeHome) {
                    benKeHomeModel.refresh()
                } else if (videoDetailParams.isFromNewsList) {
                    newsListModel.refresh()
                }
            }
        }
    }
}
