/*
 * Plays a swipeable ViewPager of videos from a collection or topic, with a slide-up list of the
 * same items and like, favorite, share and poster actions. initViews runs initParams first.
 * initParams parses the JSON launch extra into BenVideoDetailParams, fills videoList from any
 * passed items and builds one of two models, chosen by BaseApplication.sIsXinhunan. Calling
 * refresh on that model sends the loaded items to modelListener or to this activity's
 * onLoadFinish. Both append to videoList and compilationItems and notify the two adapters.
 * Playback goes through the BenVideoPlayer singleton in playVideoAt, which keeps currentIndex, the
 * list selection and the index label in step. Favorite state is held in the shoucangStatus
 * LiveData and the favoriteFlipper, and is set by the observers built in init or by the two
 * Handler classes when a request returns.
 */
package cn.com.elrotor.mobile.xhnmedia.benshipin

import android.app.Activity
import android.content.res.Configuration
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.os.Messenger
import android.text.TextUtils
import android.util.Pair
import android.view.View
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import cn.com.elrotor.composebase.autoservice.VocServiceLoader
import cn.com.elrotor.composebase.beans.BaseBean
import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.mvvm.model.MvvmNetworkObserver
import cn.com.elrotor.composebase.mvvm.model.PagingResult
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.composebase.rxbus.RxBus
import cn.com.elrotor.composebase.rxbus.Subscribe
import cn.com.elrotor.composebase.utils.GsonUtils
import cn.com.elrotor.mobile.base.activity.BaseSlideBackActivity
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.autoservice.audiofloat.AudioServiceInstance
import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils
import cn.com.elrotor.mobile.base.util.Tools
import cn.com.elrotor.mobile.base.widget.MyToast
import cn.com.elrotor.mobile.common.beans.XhnFavBaseBean
import cn.com.elrotor.mobile.common.beans.videos.BenVideoDetailParams
import cn.com.elrotor.mobile.common.db.ShoucangUtil
import cn.com.elrotor.mobile.common.db.tables.News_list
import cn.com.elrotor.mobile.common.db.tables.Shoucang
import cn.com.elrotor.mobile.common.router.loginutil.ILoginService
import cn.com.elrotor.mobile.common.router.xhnnews.INewsService
import cn.com.elrotor.mobile.common.rxbusevent.FavoritesEvent
import cn.com.elrotor.mobile.common.rxbusevent.SharePosterEvent
import cn.com.elrotor.mobile.common.rxbusevent.WitnessPlayStatusEvent
import cn.com.elrotor.mobile.common.utils.DateUtil
import cn.com.elrotor.mobile.common.x5webview.LongPicUtil
import cn.com.elrotor.mobile.video.util.cache.PreloadManager
import cn.com.elrotor.mobile.wxhn.statistical.Monitor
import cn.com.elrotor.mobile.xhnmedia.R
import cn.com.elrotor.mobile.xhnmedia.databinding.ActivityBenCompilationVideoBinding

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.evnedor.wxhn.newslist.home.api.xhnrmt.beans.XhnRmtCollectionVideoData
import com.evnedor.wxhn.newslist.home.newslistwithbanner.models.BenCompilationModel
import com.evnedor.wxhn.newslist.home.newslistwithbanner.models.VideoCollectionModelForXhnRmt
import com.evnedor.wxhn.newslist.home.utils.XhnRmtNewsListConverterUtil
import com.evnedor.wxhn.newslist.home.views.collectionvideo.CollectionData
import com.evnedor.wxhn.newslist.home.views.video.VideoViewModel
import com.evnedor.wxhn.newslist.home.views.video.zan.VideoZanUtil
import com.evnedor.wxhn.newslist.willremove.wenzheng.BenCompilationAdapter
import com.evnedor.wxhn.newslist.willremove.wenzheng.BenTiktok2Adapter
import com.like.LikeButton
import com.like.OnLikeListener
import com.elrotor.xhn.social_sdk_library.CustomShare
import com.elrotor.xhn.social_sdk_library.CustomSharePic
import com.elrotor.xhn.social_sdk_library.SharePopupViewInterface

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.lang.ref.WeakReference

/**
 * Serves as the IBaseModelListener for BenCompilationModel, whose constructor receives this
 * activity. It also acts as the SharePopupViewInterface passed to CustomShare, so it supplies
 * getShoucangStatusLiveData and onShoucangClick.
 */
class BenCompilationVideoActivity : BaseSlideBackActivity(), SharePopupViewInterface,
    IBaseModelListener<List<BaseViewModel>> {
    lateinit var viewBinding: ActivityBenCompilationVideoBinding
    lateinit var mPreloadManager: PreloadManager
    var page: Int = 0
    // 当前播放的视频
    var currentIndex = 0

    /**
     * Cleared at the end of every load callback, whether the load succeeded or failed.
     */
    var loading = false
    /**
     * Set when a load returns an empty or null list, or fewer than 10 items.
     */
    var reachedEnd = false

    /**
     * First video parsed from the passed list. It stays null when no list was passed. Its null
     * state decides whether modelListener moves the pager. onLoadFinish and the non-sIsXinhunan
     * branches of shareVideo and toggleFavorite rely on it being set.
     */
    var mVideoViewModel: VideoViewModel? = null

    lateinit var mTiktok2Adapter: BenTiktok2Adapter
    lateinit var mBenCompilationAdapter: BenCompilationAdapter
    lateinit var videoDetailParams: BenVideoDetailParams

    /**
     * Both adapters keep references to these two lists rather than copies of them. Appending to a
     * list and calling notifyDataSetChanged is therefore enough to show new items.
     */
    val videoList = ArrayList<VideoViewModel>()
    val compilationItems = ArrayList<BaseViewModel>()

    lateinit var newsListModel: BenCompilationModel
    var topicId = ""
    var topicTitle = ""
    lateinit var videoCollectionModelForXhnRmt: VideoCollectionModelForXhnRmt
    var collectionId = ""
    var collectionTitle = ""
    var collectionUrl = ""
    var collectionPic = ""
    var collectionDesc = ""

    val newsService: INewsService = VocServiceLoader.load(INewsService::class.java)
    val loginService: ILoginService = VocServiceLoader.load(ILoginService::class.java)
    /**
     * Declared without initializers. The init block at the end of the class assigns all three
     * during construction, before initParams passes favoriteStatusObserver to getFavoriteStatus.
     */
    var favoriteStatusObserver: MvvmNetworkObserver<BaseBean>
    var favoriteAddObserver: MvvmNetworkObserver<BaseBean>
    var favoriteRemoveObserver: MvvmNetworkObserver<BaseBean>

    var benVideoParamsJson: String = ""
    var pageTitle: String = ""
    /**
     * While true, the first successful load slides the list sheet in once and then sets this to
     * false. initParams turns it off when a specific videoId is requested.
     */
    var showControls: Boolean = true

    /**
     * Holds no value until initParams sets it to false. The !! reads in toggleFavorite depend on
     * that first assignment.
     */
    val shoucangStatus = MutableLiveData<Boolean>()
    override fun getShoucangStatusLiveData(): MutableLiveData<Boolean> {
        return shoucangStatus
    }

    /**
     * Reads the launch extra, copies the topic and collection fields, requests the favorite
     * status, and stops if there is nothing to play. It then converts the passed list and creates
     * the model that initViews will refresh.
     */
    fun initParams() {
        mPreloadManager = PreloadManager.getInstance(mContext)
        benVideoParamsJson = intent.getStringExtra("benVideoParams").toString()
        // Returning here leaves videoDetailParams and both models unassigned. initViews checks
        // benVideoParamsJson for this reason before it touches them.
        if (benVideoParamsJson.isEmpty()) {
            showError(true)
            return
        }
        videoDetailParams =
            GsonUtils.fromJsonWithExclude(benVideoParamsJson, BenVideoDetailParams::class.java)
        topicId = videoDetailParams.topicId
        topicTitle = videoDetailParams.topicTitle
        // Setting this before the status request gives toggleFavorite a non-null value even if the
        // request never answers.
        shoucangStatus.setValue(false)
        page = videoDetailParams.page.toInt()
        currentIndex = videoDetailParams.index.toInt()

        // The collection fields are copied only when a collectionId is present. Otherwise they
        // stay empty, so the status request below is sent with an empty url and title.
        if (videoDetailParams.collectionId.length > 0) {
            collectionTitle = videoDetailParams.collectionTitle
            collectionId = videoDetailParams.collectionId
            collectionUrl = videoDetailParams.collectionUrl
        }
        //获取收藏状态
        newsService.getFavoriteStatus(
            "0",
            if (collectionUrl.isEmpty()) "" else collectionUrl,
            collectionTitle,
            favoriteStatusObserver
        )

        // With no collection and no passed videos there is nothing to play. initParams returns
        // right after finish(), so the steps below do not run on the empty list.
        if (videoDetailParams.collectionId.length == 0) {
            if (videoDetailParams.videoList.isEmpty()) {
                run {
                    Toast.makeText(mContext, "数据错误", Toast.LENGTH_SHORT).show()
                    (mContext as Activity).finish()
                    return
                }
            }
        }

        // Each entry carries its own JSON in newsListString. Entries that parse to null are
        // skipped, so videoList can end up shorter than the passed list.
        if (videoDetailParams.videoList.isNotEmpty()) {
            //如果携带了集合内的播放列表，就用这个
            videoDetailParams.videoList.forEach {
                val videoViewModel =
                    GsonUtils.fromJsonWithExclude(it.newsListString, VideoViewModel::class.java)
                videoViewModel?.let { videoList.add(videoViewModel) }
            }
            if (videoList.isNotEmpty()) {
                mVideoViewModel = videoList[0]
            }
        }
        // On the sIsXinhunan path, results go to modelListener, and the model is seeded with the
        // first passed news_id and the collectionId. Otherwise BenCompilationModel reports to this
        // activity's onLoadFinish and onLoadFail.
        if (BaseApplication.sIsXinhunan) {
            if (!videoDetailParams.videoId.isNullOrEmpty()) {
                //指定打开视频不显示
                showControls = false
            }
            videoCollectionModelForXhnRmt =
                VideoCollectionModelForXhnRmt(
                    modelListener,
                    if (mVideoViewModel != null) mVideoViewModel!!.news_id else "",
                    collectionId
                )
        } else {
            newsListModel = BenCompilationModel(this, topicId)
        }
    }


    /**
     * Wires the buttons, restores the like state, sets the title and builds the adapters. It then
     * moves the pager to the requested index and starts the first load.
     */
    fun initViews() {
        initParams()
        // initParams returns early on an empty extra or unusable data, before videoDetailParams
        // or the models are assigned. This stops everything below from reading those lateinit
        // properties.
        if (benVideoParamsJson.isEmpty() || isFinishing) return

        viewBinding.btnBack.setOnClickListener {
            onBackPressed()
        }
        viewBinding.btnCompilationList.setOnClickListener {
            // Toggles the list sheet. The mask is shown and hidden together with it, and the mask,
            // the close button and a list selection all use the same slide-out animation to hide
            // it.
            if (viewBinding.layoutCompilationList.getVisibility() === View.VISIBLE) {
                viewBinding.layoutCompilationList.setVisibility(View.GONE)
                viewBinding.layoutCompilationList.startAnimation(
                    AnimationUtils.loadAnimation(
                        this@BenCompilationVideoActivity, R.anim.anim_bottom_out
                    )
                )
                viewBinding.viewMask.setVisibility(View.GONE)
            } else {
                viewBinding.layoutCompilationList.setVisibility(View.VISIBLE)
                viewBinding.layoutCompilationList.startAnimation(
                    AnimationUtils.loadAnimation(
                        this@BenCompilationVideoActivity, R.anim.anim_bottom_in
                    )
                )
                viewBinding.viewMask.setVisibility(View.VISIBLE)
            }
        }
        viewBinding.viewMask.setOnClickListener {
            viewBinding.layoutCompilationList.setVisibility(View.GONE)
            viewBinding.layoutCompilationList.startAnimation(
                AnimationUtils.loadAnimation(
                    this@BenCompilationVideoActivity,
                    R.anim.anim_bottom_out
                )
            )
            viewBinding.viewMask.setVisibility(View.GONE)
        }
        viewBinding.btnFavorite.setOnClickListener {
            // 收藏
            toggleFavorite()
        }
        viewBinding.btnCloseList.setOnClickListener {
            viewBinding.layoutCompilationList.setVisibility(View.GONE)
            viewBinding.layoutCompilationList.startAnimation(
                AnimationUtils.loadAnimation(
                    this@BenCompilationVideoActivity, R.anim.anim_bottom_out
                )
            )
            viewBinding.viewMask.setVisibility(View.GONE)
        }
        viewBinding.btnShare.setOnClickListener {
            // 分享
            shareVideo()
        }
        //点赞相关
        if (SharedPreferencesTools.isNewsZan(videoDetailParams.topicId)) {
            var zan: Int
            try {
                zan = viewBinding.tvZanNum.getText().toString().toInt()
            } catch (e1: NumberFormatException) {
                e1.printStackTrace()
                zan = 0
            }
            viewBinding.btnZan.setEnabled(false)
            viewBinding.btnZan.setLiked(true)
            viewBinding.tvZanNum.setText("" + (zan + 1))
        } else {
            viewBinding.btnZan.setEnabled(true)
            viewBinding.btnZan.setLiked(false)
            viewBinding.tvZanNum.setText("" + 0)
        }
        // unLiked does nothing. Once liked, the button is disabled, so it cannot be liked twice
        // from this screen.
        viewBinding.btnZan.setOnLikeListener(object : OnLikeListener {
            override fun unLiked(likeButton: LikeButton?) {
            }

            override fun liked(likeButton: LikeButton?) {
                // Records the like for the topic before the label is updated. The count shown on
                // screen is only the label's number plus one and is never read back from storage.
                VideoZanUtil.addZan(videoDetailParams.topicId)
                var zan: Int
                try {
                    zan = viewBinding.tvZanNum.getText().toString().toInt()
                } catch (e: NumberFormatException) {
                    e.printStackTrace()
                    zan = 0
                }
                viewBinding.btnZan.setEnabled(false)
                viewBinding.tvZanNum.setText("" + (zan + 1))
            }
        })
        //标题相关
        if (collectionId.isNotEmpty()) {
            viewBinding.tvTitle.setText(collectionTitle)
        } else {
            viewBinding.tvTitle.setText(topicTitle)
        }
        // The adapters must exist before setCurrentItem. playVideoAt is posted because it looks up
        // the pager's attached child views, which exist only after the pager has laid out its
        // pages.
        setupAdapters()
        viewBinding.viewPager.setCurrentItem(videoDetailParams.index.toInt())
        viewBinding.viewPager.post(Runnable { playVideoAt(videoDetailParams.index.toInt()) })
        //获取列表数据
        if (BaseApplication.sIsXinhunan) {
            videoCollectionModelForXhnRmt.refresh()
        } else {
            newsListModel.refresh()
        }
    }

    /**
     * Every call to finish posts WitnessPlayStatusEvent(true) after the activity is marked
     * finishing.
     */
    override fun finish() {
        super.finish()
        RxBus.getDefault().post(WitnessPlayStatusEvent(true))
    }

    /**
     * Builds the pager adapter over videoList and the list adapter over compilationItems, then
     * wires item clicks and the page listener.
     */
    fun setupAdapters() {
        val isFromNewsList = videoDetailParams.isFromNewsList
        mTiktok2Adapter = BenTiktok2Adapter(videoList, isFromNewsList)
        mBenCompilationAdapter =
            BenCompilationAdapter(R.layout.item_compilation_layout, compilationItems)
        // playVideoAt runs before the smooth scroll, so currentIndex already equals position when
        // onPageSelected fires, and the video does not restart. If that page is not yet attached,
        // currentIndex stays the same and onPageSelected plays it when the pager lands.
        mBenCompilationAdapter.setOnItemClickListener { adapter, view, position ->
            run {
                if (position != currentIndex) {
                    playVideoAt(position)
                    viewBinding.viewPager.setCurrentItem(position, true)
                    viewBinding.layoutCompilationList.setVisibility(View.GONE)
                    viewBinding.layoutCompilationList.startAnimation(
                        AnimationUtils.loadAnimation(
                            this@BenCompilationVideoActivity, R.anim.anim_bottom_out
                        )
                    )
                    viewBinding.viewMask.setVisibility(View.GONE)
                }
            }
        }
        // Tapping a video page opens the list sheet with the mask.
        mTiktok2Adapter.setItemClickListener {
            run {
                viewBinding.layoutCompilationList.setVisibility(View.VISIBLE)
                viewBinding.layoutCompilationList.startAnimation(
                    AnimationUtils.loadAnimation(
                        this@BenCompilationVideoActivity, R.anim.anim_bottom_in
                    )
                )
                viewBinding.viewMask.setVisibility(View.VISIBLE)
            }
        }

        // ViewPager
        val viewPager: ViewPager = viewBinding.viewPager
        // Adapter
        viewPager.setOffscreenPageLimit(4)
        viewPager.setAdapter(mTiktok2Adapter)
        viewPager.setOverScrollMode(View.OVER_SCROLL_NEVER)
        // lastPosition is captured when a drag starts. scrollingForward becomes true when
        // onPageScrolled reports a position below lastPosition. For example, with lastPosition 3,
        // a drag toward page 2 reports 2 and sets the flag to true. A drag toward page 4 keeps
        // reporting 3, hits the early return and leaves the flag unchanged.
        viewPager.setOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            var lastPosition: Int = 0
            var scrollingForward: Boolean = false
            override fun onPageScrollStateChanged(state: Int) {
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    lastPosition = viewBinding.viewPager.currentItem
                }

                // Preloading is paused while the pager is dragging or settling and resumed once it
                // is idle, each time using currentIndex and the last direction.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    mPreloadManager.resumePreload(currentIndex, scrollingForward)
                } else {
                    mPreloadManager.pausePreload(
                        currentIndex, scrollingForward
                    )
                }
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                if (position == lastPosition) {
                    return
                }

                scrollingForward = (position < lastPosition)
            }

            override fun onPageSelected(position: Int) {
                // Skips a page that playVideoAt has already started, for example one chosen from
                // the list.
                if (position == currentIndex) {
                    return
                }
                playVideoAt(position)
            }
        })

        // RecyclerView
        val recyclerView: RecyclerView = viewBinding.recyclerView
        recyclerView.setHasFixedSize(true)
        recyclerView.setLayoutManager(LinearLayoutManager(mContext))
        recyclerView.setAdapter(mBenCompilationAdapter)
    }

    /**
     * Handles results from VideoCollectionModelForXhnRmt, using only the first element of data.
     * Collection info from the server overwrites the collection fields, so later share and
     * favorite calls use the server values. Only items that convert to VideoViewModel are
     * appended.
     */
    val modelListener = object : IBaseModelListener<List<XhnRmtCollectionVideoData>> {
        override fun onLoadFinish(
            model: MvvmBaseModel<*, *>?,
            data: List<XhnRmtCollectionVideoData>?,
            vararg pageResult: PagingResult?
        ) {
            if (!data.isNullOrEmpty()) {
                // The success flag guards only the count label and the info fields. The news list
                // below is processed either way.
                if (data[0].collection?.success == true) {
                    // For a total of 25, the label reads "/25" followed by a fixed suffix.
                    data[0].collection?.news?.total?.toInt()?.let {
                        viewBinding.tvTotalCount.setText("/" + it + "个视频")
                    }
                    //初始化标题
                    data[0].collection?.info?.let {
                        collectionId = it.id.toString()
                        collectionTitle = it.title.toString()
                        collectionUrl = it.url.toString()
                        collectionDesc = it.desc.toString()
                        collectionPic = it.pic.toString()
                    }
                }
                //列表数据
                data[0].collection?.news?.list?.let { items ->
                    if (items.isNotEmpty()) {
                        // 只统计视频条目的位置
                        var videoIndex = 0
                        for (i in items.indices) {
                            val item = items[i]
                            // Items with a null type produce no model. The router assignment is
                            // skipped for them through the safe call.
                            val viewModel = item.type?.let {
                                XhnRmtNewsListConverterUtil.toVideoModel(
                                    item,
                                    it,
                                    false,
                                    CollectionData(collectionId, "", "")
                                )
                            }
                            viewModel?.router = XhnRmtNewsListConverterUtil.buildRouter(item)
                            if (viewModel is VideoViewModel) {
                                viewModel.is_video_topic = 1
                                viewModel.topic_title = collectionTitle
                                viewModel.collection_id = collectionId
                                videoList.add(viewModel)
                                // 如果需要打开指定视频，就设置为当前
                                if (viewModel.news_id == videoDetailParams.videoId) {
                                    currentIndex = videoList.size - 1
                                }
                                videoIndex++
                            }
                        }
                        // Appends the whole of videoList, not just the items added from this page.
                        compilationItems.addAll(videoList)
                        mTiktok2Adapter.notifyDataSetChanged()
                        mBenCompilationAdapter.notifyDataSetChanged()
                        // When videos were passed in, initViews has already positioned the pager,
                        // so it is moved only when none were passed. The play call is posted so
                        // the new pages are attached first.
                        if (mVideoViewModel == null) {
                            viewBinding.viewPager.setCurrentItem(currentIndex)
                            viewBinding.viewPager.post { playVideoAt(currentIndex) }
                        }
                        // A page of 7 items marks the end. A page of exactly 10 leaves reachedEnd
                        // false.
                        if (items.size < 10) { // no more pages
                            reachedEnd = true
                        }
                    } else {
                        reachedEnd = true
                    }
                } ?: run {
                    reachedEnd = true
                }
                if (showControls) {
                    viewBinding.layoutCompilationList.setVisibility(View.VISIBLE)
                    viewBinding.layoutCompilationList.startAnimation(
                        AnimationUtils.loadAnimation(
                            mContext, R.anim.anim_bottom_in
                        )
                    )
                    viewBinding.viewMask.setVisibility(View.VISIBLE)
                    showControls = false
                }
            }
            loading = false
        }

        override fun onLoadFail(
            model: MvvmBaseModel<*, *>?,
            erroeBean: BaseBean?,
            vararg pageResult: PagingResult?
        ) {
            loading = false
        }

    }


    /**
     * Handles BenCompilationModel results. An empty list marks the end, while a null list only
     * clears loading. Items matching the requested videoId are dropped, and topic fields are
     * copied from mVideoViewModel, so this method requires that it was set in initParams.
     */
    override fun onLoadFinish(
        model: MvvmBaseModel<*, *>?,
        data: List<BaseViewModel>?,
        vararg pageResult: PagingResult?
    ) {
        if (data == null || data.isEmpty()) {
            if (data != null) {
                reachedEnd = true
            }
            loading = false
            return
        }
        // 跳过已指定打开的视频
        if (BaseApplication.sIsXinhunan) {
            for (item in data) {
                if (item is VideoViewModel && item.news_id != videoDetailParams.videoId) {
                    item.is_video_topic = 1
                    item.topic_title = mVideoViewModel!!.topic_title
                    videoList.add(item)
                }
            }
        } else {
            // This branch also copies topic_num, topic_pic and topic_url, which shareVideo later
            // uses for the share.
            for (item in data) {
                if (item is VideoViewModel && item.news_id != videoDetailParams.videoId) {
                    item.is_video_topic = 1
                    item.topic_title = mVideoViewModel!!.topic_title
                    item.topic_num = mVideoViewModel!!.topic_num
                    item.topic_pic = mVideoViewModel!!.topic_pic
                    item.topic_url = mVideoViewModel!!.topic_url
                    videoList.add(item)
                }
            }
        }
        compilationItems.addAll(videoList)
        mTiktok2Adapter.notifyDataSetChanged()
        mBenCompilationAdapter.notifyDataSetChanged()
        // Unlike modelListener, which uses the server total, this count comes from the local list
        // size.
        viewBinding.tvTotalCount.setText("/" + compilationItems.size + "个视频")
        if (showControls) {
            viewBinding.layoutCompilationList.setVisibility(View.VISIBLE)
            viewBinding.layoutCompilationList.startAnimation(
                AnimationUtils.loadAnimation(
                    this@BenCompilationVideoActivity, R.anim.anim_bottom_in
                )
            )
            viewBinding.viewMask.setVisibility(View.VISIBLE)
            showControls = false
        }
        if (data.size < 10) { // no more pages
            reachedEnd = true
        }
        loading = false
        return
    }

    /**
     * Leaves reachedEnd and the lists untouched, so a failed page shows nothing to the user.
     */
    override fun onLoadFail(
        model: MvvmBaseModel<*, *>?,
        erroeBean: BaseBean?,
        vararg pageResult: PagingResult?
    ) {
        this.loading = false
        return
    }

    /**
     * Receives events through the subscription that bindRxBus sets up in onCreate. The poster view
     * is built on the io scheduler and then filled on the main thread from the current video's
     * cover bitmap, title, publish time and a QR code of its url.
     */
    @Subscribe
    fun onSharePosterEvent(event: SharePosterEvent?) {
        if (event != null) {
            // In landscape, the poster is refused with a toast and no dialog is shown.
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                MyToast.show("生成海报请先退出全屏")
            } else {
                showCustomDialog(R.string.please_wait)
                val activity = this
                val observable =
                    Observable.create { emitter: ObservableEmitter<View> ->
                        val view = LongPicUtil.createPosterView(activity)
                        emitter.onNext(view)
                    }
                val consumer = Consumer<View?> { view ->
                    if (view == null) {
                        MyToast.show("海报生产失败")
                    } else {
                        // The cover bitmap loads asynchronously. All fields are filled and
                        // sharePic is called only in onResourceReady, and each field reads
                        // videoList at currentIndex when the bitmap arrives.
                        Glide.with(mContext)
                            .asBitmap()
                            .load(videoList[currentIndex].pic)
                            .into(object : SimpleTarget<Bitmap>() {
                                override fun onResourceReady(
                                    resource: Bitmap,
                                    transition: Transition<in Bitmap>?
                                ) {
                                    val tvTitle: TextView = view.findViewById(R.id.tv_title)
                                    tvTitle.text = videoList[currentIndex].title

                                    val tvTime: TextView = view.findViewById(R.id.tv_time)
                                    tvTime.text = DateUtil.formatDate(
                                        videoList[currentIndex].publish_time,
                                        "yyyy-MM-dd HH:mm"
                                    )

                                    val tvQrcode: TextView = view.findViewById(R.id.tv_qrcode)
                                    tvQrcode.text =
                                        "分享自@" + BaseApplication.INSTANCE!!
                                            .getResources()
                                            .getString(R.string.application_name) +
                                                "客户端"

                                    val imQrcode: ImageView = view.findViewById(R.id.im_qrcode)
                                    imQrcode.setImageBitmap(
                                        Tools.createQRCode(
                                            videoList[currentIndex]
                                                .url
                                        )
                                    )

                                    val url = videoList[currentIndex].url
                                    CustomSharePic.sharePic(
                                        mContext,
                                        view,
                                        resource,
                                        url,
                                        videoList[currentIndex].title.toString()
                                    )
                                }
                            }
                            )
                    }
                    // Dismisses the wait dialog as soon as the Glide request starts, not when the
                    // bitmap arrives.
                    dismissCustomDialog()
                }
                observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(consumer, Consumer<Throwable> {
                        MyToast.show("海报生产失败")
                        dismissCustomDialog()
                    })
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityBenCompilationVideoBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        ImmersedStatusbarUtils.initAfterSetContentView(this, false)
        // The RxBus subscription is bound before initViews, so poster events can be received once
        // the pager exists. It is unbound in onDestroy.
        bindRxBus()
        initViews()
        // Observed with this activity as lifecycle owner, so LiveData drops the observer when the
        // activity is destroyed. The value is read again from the service rather than from the
        // lambda argument. One observer object per page: a lambda that captures nothing would be one
        // shared instance, which LiveData refuses for a second page's lifecycle.
        AudioServiceInstance.audioPlayerService?.let {
            // When the audio service reports state 1, the shared video player is paused.
            it.playStateObservable.observe(this, object : Observer<Int> { override fun onChanged(value: Int) {
                AudioServiceInstance.audioPlayerService!!.playStateObservable.value?.let {
                    if (it == 1) {
                        BenVideoPlayer.getInstance().pause()
                    }
                }
            } })
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        unBindRxBus()
    }

    override fun onPause() {
        super.onPause()
        // Pauses the shared singleton player whenever the activity leaves the foreground.
        BenVideoPlayer.getInstance().pause()
    }


    /**
     * Flipper child 0 is the unfavorited icon and child 1 is the favorited one. The LiveData and
     * the icon are always set together.
     */
    private fun showUnfavoritedState() {
        shoucangStatus.setValue(false)
        viewBinding.favoriteFlipper.setDisplayedChild(0)
    }

    private fun showFavoritedState() {
        shoucangStatus.setValue(true)
        viewBinding.favoriteFlipper.setDisplayedChild(1)
    }

    /**
     * On sIsXinhunan with a collection title, the collection is shared and null is passed as the
     * popup interface. Otherwise the topic from mVideoViewModel is shared, with this activity
     * passed so the popup can read and toggle the favorite state.
     */
    fun shareVideo() {
        if (BaseApplication.sIsXinhunan) {
            if (collectionTitle.length > 0) {
                CustomShare.share(
                    this,
                    collectionTitle,// title
                    if (collectionDesc.length > 0) collectionDesc else "",// content
                    collectionUrl,// url
                    collectionPic, false, true, false, true, null
                )
                return
            }
        }
        CustomShare.share(
            this,
            mVideoViewModel!!.topic_title,// title
            "",// content
            mVideoViewModel!!.topic_url,// url
            mVideoViewModel!!.topic_pic, false, true, false, true, this
        )
    }

    /**
     * Marks position in the list, then scans the pager's attached children, whose tags must be
     * BenTiktok2Adapter.ViewHolder. The one holding position is played. For position 0 the label
     * shows 1. If no attached child matches, only the list selection changes.
     */
    fun playVideoAt(position: Int) {
        val totalCount = viewBinding.viewPager.getChildCount()
        mBenCompilationAdapter.selectedPosition = position
        mBenCompilationAdapter.notifyDataSetChanged()
        for (i in 0 until totalCount) {
            val viewHolder = viewBinding.viewPager.getChildAt(i).tag as BenTiktok2Adapter.ViewHolder
            if (viewHolder.position == position) {
                val player: BenVideoPlayer = BenVideoPlayer.getInstance()
                player.play(
                    viewHolder, videoList[position]
                )
                currentIndex = position
                viewBinding.tvCurrentIndex.setText((currentIndex + 1).toString())
                break
            }
        }
    }

    /**
     * On sIsXinhunan, both adding and removing require login and go to the server by collection
     * url and title, and the observers update the state. Otherwise the current video's News_list
     * JSON drives a local Shoucang add or cancel, whose result arrives at the Handler classes.
     */
    fun toggleFavorite() {
        if (BaseApplication.sIsXinhunan) {
            if (shoucangStatus.value!!) {
                if (!SharedPreferencesTools.isLogin()) {
                    MyToast.show("您还未登录,请先登录")
                    loginService.gotoLogin(this)
                    return
                }
                newsService.removeFavorite(
                    "0",
                    collectionUrl,
                    collectionTitle,
                    favoriteRemoveObserver
                )
            } else {
                if (BaseApplication.sIsXinhunan) {
                    if (!SharedPreferencesTools.isLogin()) {
                        MyToast.show("您还未登录,请先登录")
                        loginService.gotoLogin(this)
                        return
                    }
                    newsService.addFavorite(
                        "0",
                        collectionUrl,
                        collectionTitle,
                        favoriteAddObserver
                    )
                }
            }
        } else {
            var newsList =
                GsonUtils.fromJson(mVideoViewModel!!.newsListString, News_list::class.java)
            // A null parse shows a toast and nothing else. No request or monitor event follows.
            if (null != newsList) {
                val burypointSearchWord = newsList.newsID
                if (shoucangStatus.value!!) {
                    ShoucangUtil.sendCancelCollectStatus(
                        this,
                        SharedPreferencesTools.getUserInfo("oauth_token"),
                        newsList.newsID,
                        newsList.ClassID,
                        newsList.zt.toString(),
                        Messenger(DelShoucangHandler(this))
                    )
                } else {
                    val shoucang = Shoucang()
                    shoucang.newsID = newsList.newsID
                    shoucang.ClassID = newsList.ClassID
                    shoucang.zt = newsList.zt
                    shoucang.ClassCn = newsList.ClassCn
                    shoucang.flag = newsList.flag
                    shoucang.IsAtlas = newsList.IsAtlas
                    shoucang.IsPic = newsList.IsPic
                    shoucang.pic = newsList.pic
                    shoucang.PublishTime = newsList.PublishTime
                    shoucang.title = newsList.title
                    shoucang.Url = newsList.Url
                    shoucang.IsBigPic = newsList.IsBigPic
                    shoucang.BigPic = newsList.BigPic
                    shoucang.from = newsList.from
                    // The item type is derived from the atlas, big-picture and picture flags
                    // instead of being copied.
                    shoucang.itemType = News_list.getFavItemType(
                        newsList.IsAtlas,
                        newsList.IsBigPic,
                        newsList.IsPic
                    )
                    // The video field is copied only when non-empty, so an empty value leaves the
                    // field's default in place.
                    if (!TextUtils.isEmpty(newsList.video)) shoucang.video = newsList.video
                    shoucang.livePackage = newsList.livePackage
                    ShoucangUtil.sendAddCollectStatus(
                        this,
                        SharedPreferencesTools.getUserInfo("oauth_token"),
                        shoucang,
                        Messenger(AddShoucangHandler(this))
                    )
                }
                // The monitor event fires for both add and cancel whenever newsID is non-empty,
                // before either result is known.
                if (!TextUtils.isEmpty(burypointSearchWord)) {
                    Monitor.getInstance().onEvent(
                        "video_list_fav",
                        Monitor.toEventParams(
                            Pair("class_id", newsList.ClassID),
                            Pair("news_id", newsList.newsID)
                        )
                    )
                }
            } else {
                MyToast.show(this, "无内容收藏")
            }
        }
    }

    /**
     * Lets the share popup toggle the favorite through the same path as the favorite button.
     */
    override fun onShoucangClick() {
        toggleFavorite()
    }

    /**
     * Holds the activity through a WeakReference, so a pending reply does not keep a closed
     * activity alive. arg1 1 shows the favorited state. -99 and -1 show msg.obj as a toast, and
     * any other code is ignored. msg.obj is expected to be a String.
     */
    class AddShoucangHandler(view: BenCompilationVideoActivity?) :
        Handler() {
        var activityRef: WeakReference<BenCompilationVideoActivity> = WeakReference(view)
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (activityRef.get() != null) {
                when (msg.arg1) {
                    -99, -1 -> {
                        MyToast.show(msg.obj as String)
                        //提示失败
                    }

                    1 -> {
                        //提示成功
                        activityRef.get()!!.showFavoritedState()
                        MyToast.show(msg.obj as String)
                    }
                }
            }
        }
    }

    /**
     * Mirrors AddShoucangHandler, but switches to the unfavorited state when arg1 is 1.
     */
    class DelShoucangHandler(view: BenCompilationVideoActivity?) :
        Handler() {
        var activityRef: WeakReference<BenCompilationVideoActivity> = WeakReference(view)


        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (activityRef.get() != null) {
                when (msg.arg1) {
                    -99, -1 -> {
                        MyToast.show(msg.obj as String)
                        //提示失败
                    }

                    1 -> {
                        //提示成功
                        activityRef.get()!!.showUnfavoritedState()
                        MyToast.show(msg.obj as String)
                    }
                }
            }
        }
    }

    /**
     * Runs during construction, after the property initializers declared above it.
     */
    init {
        favoriteStatusObserver = object : MvvmNetworkObserver<BaseBean> {
            override fun onSuccess(t: BaseBean, fromCache: Boolean) {
                // Shows the favorited state only when both statecode and data.status are 1. The
                // cast assumes the status response is an XhnFavBaseBean.
                if (t.statecode == 1 && (t as XhnFavBaseBean).data.status == 1) {
                    showFavoritedState()
                } else {
                    showUnfavoritedState()
                }
            }

            // A failed status check falls back to the unfavorited state after showing any error
            // message.
            override fun onFailure(e: ResponseThrowable?) {
                if (e != null && !TextUtils.isEmpty(e.message)) {
                    MyToast.show(e.message)
                }
                showUnfavoritedState()
            }
        }
        favoriteAddObserver = object : MvvmNetworkObserver<BaseBean> {
            // Only statecode 1 changes the state and posts FavoritesEvent. Any other statecode
            // leaves the icon and the LiveData as they were, without a toast.
            override fun onSuccess(t: BaseBean, fromCache: Boolean) {
                if (t.statecode == 1) {
                    showFavoritedState()
                    postFavoritesEvent()
                    if (!TextUtils.isEmpty(t.message)) {
                        MyToast.show(t.message)
                    }
                }
            }

            override fun onFailure(e: ResponseThrowable?) {
                if (e != null && !TextUtils.isEmpty(e.message)) {
                    MyToast.show(e.message)
                }
            }
        }
        favoriteRemoveObserver = object : MvvmNetworkObserver<BaseBean> {
            // Mirrors the add observer: on statecode 1 it switches to the unfavorited state and
            // posts FavoritesEvent.
            override fun onSuccess(t: BaseBean, fromCache: Boolean) {
                if (t.statecode == 1) {
                    showUnfavoritedState()
                    postFavoritesEvent()
                    if (!TextUtils.isEmpty(t.message)) {
                        MyToast.show(t.message)
                    }
                }
            }

            override fun onFailure(e: ResponseThrowable?) {
                if (e != null && !TextUtils.isEmpty(e.message)) {
                    MyToast.show(e.message)
                }
            }
        }
    }

    /**
     * Notifies other RxBus subscribers after a successful server-side add or remove. The local
     * Shoucang handlers do not call it.
     */
    fun postFavoritesEvent() {
        RxBus.getDefault().post(FavoritesEvent())
    }

}
