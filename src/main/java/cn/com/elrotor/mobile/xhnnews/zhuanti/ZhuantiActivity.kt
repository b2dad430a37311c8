/*
 * Shows a topic page: it reads the topic id and picture extras from the launching Intent, asks
 * ZhuantiModel for the topic, and fills a header (image or banner, title, description, tag
 * shortcuts, optional video) plus a RecyclerView of tag sections with a sticky tab strip that
 * follows scrolling. When the topic has exactly one tag, a paged news-list model loads that tag's
 * items into modelListener and feeds load-more; otherwise all tag sections go to the adapter at
 * once. Throughout, BaseApplication.sIsXinhunan chooses between newsService/loginService calls and
 * ShoucangUtil calls answered through Messenger handlers, for both favorite status and toggling.
 * Views must exist before loadZhuantiData runs, and zhuanti must be bound before any favorite call
 * that dereferences it.
 */
package cn.com.elrotor.mobile.xhnnews.zhuanti

import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.os.Messenger
import android.text.TextUtils
import android.util.Pair
import android.view.View
import android.view.WindowManager
import android.widget.ExpandableListView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.com.elrotor.composebase.autoservice.VocServiceLoader
import cn.com.elrotor.composebase.beans.BaseBean
import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.mvvm.model.MvvmNetworkObserver
import cn.com.elrotor.composebase.mvvm.model.PagingResult
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.composebase.rxbus.RxBus
import cn.com.elrotor.composebase.rxbus.Subscribe
import cn.com.elrotor.mobile.base.activity.BaseSlideBackActivity
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.base.util.FontUtil
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils
import cn.com.elrotor.mobile.base.widget.FontTextView
import cn.com.elrotor.mobile.base.widget.MyToast
import cn.com.elrotor.mobile.common.beans.VideoPackage
import cn.com.elrotor.mobile.common.beans.XhnFavBaseBean
import cn.com.elrotor.mobile.common.db.ShoucangUtil
import cn.com.elrotor.mobile.common.db.tables.News_list
import cn.com.elrotor.mobile.common.db.tables.Shoucang
import cn.com.elrotor.mobile.common.db.tables.Zhuanti
import cn.com.elrotor.mobile.common.db.tables.Zhuanti_banner
import cn.com.elrotor.mobile.common.db.tables.Zhuanti_tag
import cn.com.elrotor.mobile.common.router.IntentUtil
import cn.com.elrotor.mobile.common.router.loginutil.ILoginService
import cn.com.elrotor.mobile.common.router.xhnnews.INewsService
import cn.com.elrotor.mobile.common.rxbusevent.FavoritesEvent
import cn.com.elrotor.mobile.common.rxbusevent.LoginEvent
import cn.com.elrotor.mobile.common.utils.CommonTools
import cn.com.elrotor.mobile.common.views.expandable.ExpandableTextViewWithLabel
import cn.com.elrotor.mobile.common.views.marqueeview.Utils
import cn.com.elrotor.mobile.video.VideoPlayer
import cn.com.elrotor.mobile.video.view.PrepareView
import cn.com.elrotor.mobile.wxhn.statistical.Monitor
import cn.com.elrotor.mobile.xhnnews.R
import cn.com.elrotor.mobile.xhnnews.databinding.ActivityZhuantiBinding
import cn.com.elrotor.mobile.xhnnews.zhuanti.bean.Xhn_Zhuanti
import cn.com.elrotor.mobile.xhnnews.zhuanti.model.ZhuantiModel

import co.lujun.androidtagview.TagContainerLayout
import co.lujun.androidtagview.TagView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.evnedor.wxhn.newslist.home.newslistwithbanner.models.LeaderRelatedNewsAndZhuantiTagNewsListModel
import com.evnedor.wxhn.newslist.home.newslistwithbanner.models.LeaderRelatedNewsAndZhuantiTagNewsListModelForXhnRmt
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.umeng.socialize.UMShareAPI
import com.elrotor.xhn.social_sdk_library.CustomShare
import com.elrotor.xhn.social_sdk_library.SharePopupViewInterface

import java.lang.ref.WeakReference

/**
 * Serves as its own click listener for the back, share and back-to-top buttons, as an
 * ExpandableListView child listener, and as the share popup host that reads favorite state from
 * favoriteLiveData.
 */
class ZhuantiActivity : BaseSlideBackActivity(), View.OnClickListener,
    ExpandableListView.OnChildClickListener, SharePopupViewInterface {
    /**
     * smoothScrollToSection sets this so that the one onScrolled callback caused by its
     * programmatic jump is skipped instead of picking a tab from the first visible row. The
     * listener then clears it.
     */
    private var ignoreScroll = false
    /**
     * Last topic bound by bindZhuantiData; null until the first successful load, and several
     * methods dereference it with !!, so they must run only after that.
     */
    private var zhuanti: Zhuanti? = null
    /**
     * Paged list model for the single-tag case when sIsXinhunan is true. bindZhuantiData creates
     * it once per topic load, and loadZhuantiData resets it to null so a reload builds a fresh
     * one.
     */
    private var leaderRelatedNewsXhnModel: LeaderRelatedNewsAndZhuantiTagNewsListModelForXhnRmt? =
        null
    /**
     * Same role as leaderRelatedNewsXhnModel, used when sIsXinhunan is false.
     */
    private var leaderRelatedNewsModel: LeaderRelatedNewsAndZhuantiTagNewsListModel? = null
    /**
     * Inflated in initHeadView and added to mRvAdapter as a header, so it sits at adapter position
     * 0 and every tag section is shifted down by one row.
     */
    private lateinit var headView: View
    private lateinit var headImageView: ImageView
    private lateinit var headBannerRl: RelativeLayout
    private lateinit var zhuantiBannerView: ZhuantiBannerView
    private lateinit var lineView: View
    private lateinit var tvTitle: FontTextView
    private lateinit var expandableTextViewWithLabel: ExpandableTextViewWithLabel
    private lateinit var videoFrameLayout: FrameLayout
    private lateinit var videoPrepareView: PrepareView

    /**
     * Holds the Zhuanti_tag sections; initRecyclerView must create it before initHeadView adds the
     * header to it.
     */
    private lateinit var mRvAdapter: ZhuantiRvAdapter

    /**
     * Empty list given to ZhuantiBannerView at construction; bindBanner later hands the banner
     * view the topic's own banner list.
     */
    private val bannerList = ArrayList<Zhuanti_banner>()

    private lateinit var zhuantiModel: ZhuantiModel
    private lateinit var viewBinding: ActivityZhuantiBinding
    private lateinit var mLinearLayoutManager: LinearLayoutManager

    // 专题id
    private var zhuantiId: String = ""

    /**
     * Picture from the "pic" extra, stored on a new favorite record; when empty, the record gets
     * IsPic 0.
     */
    private var picUrl: String = ""
    /**
     * Stays empty unless the Intent has a "from" key; it is passed to loadZhuanti and on to
     * ZhuantiMoreActivity.
     */
    private var from: String = ""

    // 布尔值   表示  是否内有大图
    private var isBigPic = 0

    /**
     * Value of the "BigPic" extra, copied onto the favorite record together with isBigPic.
     */
    private var bigPic: String = ""

    /**
     * Resolved through VocServiceLoader on first use, so the service is looked up only when a
     * favorite query, toggle or login event first needs it.
     */
    private val newsService: INewsService by lazy { VocServiceLoader.load(INewsService::class.java) }
    /**
     * Current favorite state, returned by getShoucangStatusLiveData. loadFavoriteStatus, the
     * favorite callbacks, both Handlers and onLoginEvent write it, and favoriteRequest reads it to
     * choose between add and cancel.
     */
    private val favoriteLiveData = MutableLiveData<Boolean>()
    override fun getShoucangStatusLiveData(): MutableLiveData<Boolean> {
        return favoriteLiveData
    }

    private val loginService: ILoginService by lazy {
        VocServiceLoader.load(ILoginService::class.java)
    }

    // 标签索引
    var tabIndex = -1

    /**
     * The binding is inflated and the status bar set against toolBar before initIntentData,
     * because that method attaches click listeners through viewBinding; initViews then starts the
     * first load.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityZhuantiBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        ImmersedStatusbarUtils.initAfterSetContentViewForActivity(
            this,
            true,
            false,
            viewBinding.toolBar
        )
        initIntentData()
        initViews()
    }

    /**
     * VideoPlayer is reached through getInstance rather than owned by the views, so playback is
     * stopped here explicitly, and the model is destroyed with the screen.
     */
    override fun onDestroy() {
        super.onDestroy()
        zhuantiModel.destroy()
        VideoPlayer.getInstance().stop()
    }

    /**
     * Only pauses playback; the full stop happens in onDestroy and before each reload in
     * loadZhuantiData.
     */
    override fun onPause() {
        super.onPause()
        VideoPlayer.getInstance().pause()
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Order matters: initRecyclerView creates mRvAdapter, which initHeadView needs for
     * addHeaderView, and loadZhuantiData comes last because its callbacks bind data into those
     * views.
     */
    private fun initViews() {
        initXhnTabLayout()
        initRecyclerView()
        initHeadView()
        loadZhuantiData()
    }

    /**
     * 设置专题列表页面的顶部吸附导航条
     */
    private fun initXhnTabLayout() {
        // The two app variants style the indicator differently: a white bar of R.dimen.x2 height,
        // or a drawable.
        if (!BaseApplication.sIsXinhunan) {
            viewBinding.mDslTabLayout.tabIndicator.indicatorColor = Color.WHITE
            viewBinding.mDslTabLayout.tabIndicator
                .indicatorHeight = resources.getDimension(R.dimen.x2).toInt()
        } else {
            viewBinding.mDslTabLayout.tabIndicator
                .indicatorDrawable = resources.getDrawable(R.mipmap.icon_tab_indicator)
        }
        // The fromUser check stops selection changes made by code, such as setCurrentItem from the
        // scroll listener, from triggering another scroll.
        viewBinding.mDslTabLayout?.configTabLayoutConfig {
            onSelectIndexChange = { fromIndex, selectIndexList, reselect, fromUser ->
                if (fromUser && selectIndexList.isNotEmpty()) {
                    smoothScrollToSection(selectIndexList[0])
                }
            }
        }
    }

    /**
     * Share popup callback; it goes through the same path as collectZhuanti.
     */
    override fun onShoucangClick() {
        collectZhuanti()
    }

    /**
     * The remote branch first resets the state to false so a previous value is not shown, and sets
     * it to true only when the service answers statecode 1 with data.status 1; any other answer
     * leaves it false. The local branch reads ShoucangUtil.isCollected synchronously and treats a
     * result of 1 as favorited.
     */
    private fun loadFavoriteStatus() {
        if (BaseApplication.sIsXinhunan) {
            favoriteLiveData.postValue(false)
            newsService.getFavoriteStatus(
                zhuantiId,
                zhuanti!!.url,
                zhuanti!!.title,
                object : MvvmNetworkObserver<BaseBean> {
                    override fun onSuccess(newsListBean: BaseBean, isFromCache: Boolean) {
                        if (newsListBean.statecode == 1) {
                            // Assumes the service returns an XhnFavBaseBean whenever statecode is
                            // 1.
                            val xhnFavBaseBean = newsListBean as XhnFavBaseBean
                            if (xhnFavBaseBean.data.status == 1) {
                                favoriteLiveData.postValue(true)
                            }
                        }
                    }

                    override fun onFailure(responseThrowable: ResponseThrowable?) {
                        // Errors with a null or empty message are dropped without a toast.
                        if (responseThrowable != null && !TextUtils.isEmpty(responseThrowable.message)) {
                            MyToast.show(responseThrowable.message)
                        }
                    }
                })
        } else {
            val reshu =
                ShoucangUtil.isCollected(this@ZhuantiActivity, zhuantiId, "", "1", "")
            favoriteLiveData.value = reshu == 1
        }
    }

    /**
     * Asks the paged model of the current variant for its next page. This does nothing when the
     * topic has zero or several tags, because neither model is created then.
     */
    fun loadMoreData() {
        if (BaseApplication.sIsXinhunan) {
            leaderRelatedNewsXhnModel?.loadNextPage()
        } else {
            leaderRelatedNewsModel?.loadNextPage()
        }
    }

    /**
     * 跳转到相应分类列表
     */
    fun scrollToTab(pos: Int) {
        // The sticky strip is hidden before the jump, and the scroll listener shows it again once
        // the header is off screen. stopScroll halts any fling so it cannot override the jump. The
        // back-to-top button passes -1, which maps to adapter row 0, the header.
        if (viewBinding.mDslTabLayout.visibility == View.VISIBLE) {
            viewBinding.mDslTabLayout.setVisibility(View.GONE)
        }
        viewBinding.rvZhuantiList.stopScroll()
        scrollListTo(pos)
    }

    /**
     * Jumps without animation, and only while the tab strip is visible. For example, tab 2 maps to
     * adapter row 3 because row 0 is the header; ignoreScroll makes the listener skip the
     * resulting onScrolled call so it does not reselect a tab from a partly visible row.
     */
    fun smoothScrollToSection(pos: Int) {
        if (viewBinding.mDslTabLayout.visibility == View.VISIBLE) {
            ignoreScroll = true
            (viewBinding.rvZhuantiList.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
                pos + 1, 0
            )
        }
    }

    /**
     * 绑定banner
     */
    private fun bindBanner(data: Zhuanti) {
        // A non-empty banner list swaps the static head image for the banner carousel; a null or
        // empty list shows the image.
        val bannerListData = data.bannerList
        if (bannerListData?.isNotEmpty() == true) {
            headImageView.setVisibility(View.GONE)
            headBannerRl.setVisibility(View.VISIBLE)
            // The cast requires the topic's banner list to be an ArrayList at runtime.
            zhuantiBannerView.setBannerList(data.bannerList as ArrayList<Zhuanti_banner>)
            zhuantiBannerView.notifyBannerChanged()
        } else {
            headBannerRl.setVisibility(View.GONE)
            headImageView.setVisibility(View.VISIBLE)
        }
    }

    /**
     * 专题数据绑定
     */
    private fun bindZhuantiData(data: Zhuanti) {
        // Must be assigned first, because loadFavoriteStatus, bindVideoHead and bindTagList read
        // zhuanti, some with !!.
        zhuanti = data
        viewBinding.btnShare.setVisibility(View.VISIBLE)
        loadFavoriteStatus()

        zhuanti?.tagList?.let {
            bindTabs(it)
        }
        zhuanti?.let {
            bindHeader(it)
        }

        bindVideoHead()

        // 查看是否自带一个标签
        val singTag = zhuanti?.tagList?.size == 1

        // With exactly one tag the page becomes a paged list: the tag's preloaded viewModels are
        // cleared, the check-all link is hidden, and a paged model fetches items by TagID into
        // modelListener. The null check limits this to once per topic load, since loadZhuantiData
        // nulls the model. With zero or several tags, or a null list, all sections go to the
        // adapter as loaded.
        if (singTag) {
            if (BaseApplication.sIsXinhunan) {
                if (leaderRelatedNewsXhnModel == null) {
                    viewBinding.refreshLay.setEnableLoadMore(true)
                    viewBinding.refreshLay.setEnableRefresh(true)
                    zhuanti?.tagList?.let {
                        it[0]?.viewModels?.clear()
                    }
                    mRvAdapter.setShowCheckAll(false)
                    leaderRelatedNewsXhnModel =
                        LeaderRelatedNewsAndZhuantiTagNewsListModelForXhnRmt(
                            modelListener as IBaseModelListener<List<BaseViewModel>>,
                            (data.tagList[0] as Zhuanti_tag).TagID
                        )
                    leaderRelatedNewsXhnModel!!.refresh()

                    viewBinding.refreshLay.setOnLoadMoreListener {
                        loadMoreData()
                    }
                }
            } else {
                if (leaderRelatedNewsModel == null) {
                    viewBinding.refreshLay.setEnableLoadMore(true)
                    viewBinding.refreshLay.setEnableRefresh(true)
                    zhuanti?.tagList?.let {
                        it[0]?.viewModels?.clear()
                    }
                    mRvAdapter.setShowCheckAll(false)
                    // Only the variant with sIsXinhunan false marks the adapter as single-tag.
                    mRvAdapter.setSingleTag(true)
                    leaderRelatedNewsModel = LeaderRelatedNewsAndZhuantiTagNewsListModel(
                        modelListener as IBaseModelListener<List<BaseViewModel>>,
                        (data.tagList[0] as Zhuanti_tag).TagID,
                        "0"
                    )
                    leaderRelatedNewsModel!!.refresh()

                    viewBinding.refreshLay.setOnLoadMoreListener {
                        loadMoreData()
                    }
                }
            }
        } else {
            // Load-more stays disabled on this path, so the sections show only the items that came
            // with the topic.
            mRvAdapter.setNewData(zhuanti?.tagList)
        }
    }

    /**
     * Receives pages from the single-tag models. Each non-empty page is appended to the first
     * tag's viewModels and the whole tag list is re-set on the adapter, so pages of 10 and 10
     * leave 20 items. A null or empty page, including the first, disables load-more and shows an
     * end-of-list toast. Every outcome, failures included, ends the refresh and load-more
     * spinners.
     */
    var modelListener: IBaseModelListener<*> =
        object : IBaseModelListener<List<BaseViewModel?>?> {
            override fun onLoadFinish(
                `object`: MvvmBaseModel<*, *>?,
                data: List<BaseViewModel?>?,
                vararg pagingResult: PagingResult?
            ) {
                // 加载完成
                if (data.isNullOrEmpty()) {
                    viewBinding.refreshLay.setEnableLoadMore(false)
                    MyToast.show("已经到底了！")
                } else {
                    zhuanti?.let {
                        (it.tagList[0]?.viewModels as MutableList).addAll(data)
                        mRvAdapter.setNewData(it.tagList)
                        mRvAdapter.notifyDataSetChanged()
                    }
                }
                viewBinding.refreshLay.finishRefresh()
                viewBinding.refreshLay.finishLoadMore()
            }

            // A failure only stops the spinners and leaves load-more enabled, so the user can pull
            // again to retry.
            override fun onLoadFail(
                `object`: MvvmBaseModel<*, *>?,
                errorBean: BaseBean?,
                vararg pagingResponse: PagingResult?
            ) {
                // 加载失败
                viewBinding.refreshLay.finishLoadMore()
                viewBinding.refreshLay.finishRefresh()
            }
        }

    // 绑定描述
    fun bindDescription(desc: String) {
        // An empty description hides the expandable view entirely instead of showing an empty box.
        if (!TextUtils.isEmpty(desc)) {
            expandableTextViewWithLabel.expandableTextView.setText(
                desc,
                TextView.BufferType.NORMAL
            )
            expandableTextViewWithLabel.setVisibility(View.VISIBLE)
        } else {
            expandableTextViewWithLabel.setVisibility(View.GONE)
        }
    }

    /**
     * Missing string extras become empty and IsBigPic defaults to 0. The launching Intent must
     * carry extras, since the "from" check dereferences them.
     */
    private fun initIntentData() {
        zhuantiModel =
            ZhuantiModel(mContext)
        zhuantiId = intent.getStringExtra("id") ?: ""
        picUrl = intent.getStringExtra("pic") ?: ""
        isBigPic = intent.getIntExtra("IsBigPic", 0)
        if (intent.extras!!.containsKey("from")) {
            from = intent.getStringExtra("from") ?: ""
        }
        bigPic = intent.getStringExtra("BigPic") ?: ""
        viewBinding.btnBack.setOnClickListener(this)
        viewBinding.btnShare.setOnClickListener(this)
        viewBinding.btnBackTop.setOnClickListener(this)
        // The lambda passed to initTips reloads the topic.
        initTips(viewBinding.rvZhuantiList) { loadZhuantiData() }
    }

    private fun initHeadView() {
        headView = View.inflate(mContext, R.layout.zhuanti_head_layout, null)
        headImageView = headView.findViewById(R.id.zhuanti_ad_img)
        headBannerRl = headView.findViewById(R.id.zhuanti_ad_banner)
        tvTitle = headView.findViewById(R.id.zhuanti_ad_title)
        // The title size is the app's text-size setting plus R.dimen.x17, converted from pixels to
        // sp; sTextSizeProgress must already hold a value here.
        val context = BaseApplication.INSTANCE!!
        val dimension = context.resources.getDimension(R.dimen.x17)
        tvTitle.setTextSize(
            Utils.px2sp(
                context,
                BaseApplication.sTextSizeProgress.value!!.toFloat() + dimension
            )
        )

        lineView = headView.findViewById<View>(R.id.zhuanti_activity_line_view)
        expandableTextViewWithLabel = headView.findViewById(R.id.expand_desc)


        videoFrameLayout = headView.findViewById<FrameLayout>(R.id.player_container)
        videoPrepareView = headView.findViewById<PrepareView>(R.id.prepare_view)

        // The banner view is built once with the empty bannerList and its layout placed under
        // headBannerRl; bindBanner later only updates its data.
        zhuantiBannerView = ZhuantiBannerView(mContext, bannerList)
        headBannerRl.addView(zhuantiBannerView.bannerLayout)
        // From here on the header occupies adapter position 0, which is why every section jump
        // adds 1 to the tab index.
        mRvAdapter.addHeaderView(headView)
    }

    private fun initRecyclerView() {
        // Load-more starts disabled, and only the single-tag branch of bindZhuantiData turns it
        // on. Pull-to-refresh reloads the whole topic.
        viewBinding.refreshLay.setEnableLoadMore(false)
        viewBinding.refreshLay.setOnRefreshListener { loadZhuantiData() }
        viewBinding.refreshLay.setRefreshHeader(ClassicsHeader(this))
        // zhuantiId is already set here, because onCreate runs initIntentData before initViews.
        mRvAdapter = ZhuantiRvAdapter(
            R.layout.zhuanti_expandable_parent_item,
            ArrayList(),
            zhuantiId
        )
        mRvAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN)
        viewBinding.rvZhuantiList.setHasFixedSize(true)
        viewBinding.rvZhuantiList.layoutManager = LinearLayoutManager(mContext)
        viewBinding.rvZhuantiList.addOnScrollListener(RecyclerViewListener())
        // Only the check-all view opens ZhuantiMoreActivity for that tag, passing the tag name and
        // id, the topic id and from; every child click then goes through afterViewClick.
        mRvAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.layout_check_all) {
                val name = (adapter.data[position] as Zhuanti_tag)
                val intent = Intent(mContext, ZhuantiMoreActivity::class.java)
                intent.putExtra("title", name.TagName)
                intent.putExtra("id", name.TagID)
                intent.putExtra("zhuanti_id", zhuantiId)
                intent.putExtra("from", from)
                mContext.startActivity(intent)
            }
            CommonTools.afterViewClick(view)
        }
        // Cached for the scroll listener and scrollListTo, which read positions from it.
        mLinearLayoutManager = viewBinding.rvZhuantiList.layoutManager as LinearLayoutManager
        viewBinding.rvZhuantiList.adapter = mRvAdapter
    }

    override fun onClick(view: View) {
        if (view.id == R.id.btnBack) {
            finish()
        } else if (view.id == R.id.btnShare) {
            shareZhuanti()
        } else if (view.id == R.id.btnBackTop) {
            // -1 makes scrollListTo land on row 0, the header.
            scrollToTab(-1)
        }
        CommonTools.afterViewClick(view)
    }

    /**
     * 专题分享
     */
    fun shareZhuanti() {
        // Does nothing before a topic has loaded. Otherwise it shares the title, share_desc, url
        // and share_img with this activity as the popup host, then logs the share event.
        zhuanti?.let {
            CustomShare.share(
                mContext,
                it.title,
                it.share_desc,
                it.url,
                it.share_img,
                this
            )
            Monitor.getInstance().onEvent("Categorylist_share")
        }
    }


    /**
     * Drives the sticky UI from the first visible adapter row. Row 0 is the header, so any row
     * above 0 means the header has scrolled off: the tab strip and back-to-top button appear and
     * tab row-1 is selected, so a first visible row of 3 selects tab 2. Scrolling back to the
     * header hides both.
     */
    internal inner class RecyclerViewListener :
        RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            if (!ignoreScroll) {
                if (mLinearLayoutManager.findFirstVisibleItemPosition() > 0) {
                    viewBinding.btnBackTop.setVisibility(View.VISIBLE)
                    viewBinding.mDslTabLayout.setVisibility(View.VISIBLE)
                    viewBinding.mDslTabLayout.setCurrentItem(
                        mLinearLayoutManager.findFirstVisibleItemPosition() - 1
                    )
                } else {
                    viewBinding.btnBackTop.setVisibility(View.GONE)
                    viewBinding.mDslTabLayout.setVisibility(View.GONE)
                }
            } else {
                // Each programmatic jump swallows exactly one callback.
                ignoreScroll = false
            }
        }
    }

    /**
     * 行点击事件
     */
    override fun onChildClick(
        parent: ExpandableListView,
        v: View,
        groupPosition: Int,
        childPosition: Int,
        id: Long
    ): Boolean {
        // Opens the router of the clicked news item in the clicked tag section; returning false
        // reports the click as not consumed.
        if (mRvAdapter.data.isNotEmpty()) {
            IntentUtil.startActivityByRouter(
                this,
                (mRvAdapter.data[groupPosition] as Zhuanti_tag).newsList[childPosition].router
            )
        }
        return false
    }

    /**
     * 获取专题数据
     */
    fun loadZhuantiData() {
        // Stops any playing video and shows loading before requesting the topic, and nulls the
        // paged model so the next bindZhuantiData builds one for the new data. An empty id shows
        // an error instead of requesting.
        if (!TextUtils.isEmpty(zhuantiId)) {
            showLoading(true)
            VideoPlayer.getInstance().stop()
            zhuantiModel.loadZhuanti(zhuantiId, networkObserver, from)
            if (BaseApplication.sIsXinhunan) {
                leaderRelatedNewsXhnModel = null
            } else {
                leaderRelatedNewsModel = null
            }
        } else {
            showError(true, "数据有误！")
        }
    }

    // 收藏,发送请求至数据层
    fun collectZhuanti() {
        // Requires a topic id; it reads the stored oauth_token and logs two analytics events, the
        // second carrying the id as topic_id.
        if (!TextUtils.isEmpty(zhuantiId)) {
            val tokenShare = SharedPreferencesTools.getUserInfo(
                "oauth_token"
            )
            favoriteRequest(tokenShare)
            Monitor.getInstance().onEvent("Categorylist_collect")
            Monitor.getInstance().onEvent("zhuanti_fav", Monitor.toEventParams(Pair("topic_id", zhuantiId)))
        } else {
            MyToast.show(this, "无内容收藏")
        }
    }

    /**
     * Toggles the favorite: when favoriteLiveData is true it cancels, otherwise it adds. In the
     * sIsXinhunan branch both actions need a login, and a logged-out user is sent to login with no
     * request. The other branch passes the token to ShoucangUtil and gets the answer through a
     * Messenger wrapping the matching Handler. The remote calls and the local add read zhuanti
     * with !!, so the topic must be loaded.
     */
    fun favoriteRequest(token: String) {
        if (favoriteLiveData.value == true) {
            if (BaseApplication.sIsXinhunan) {
                if (!SharedPreferencesTools.isLogin()) {
                    MyToast.show("您还未登录,请先登录")
                    loginService.gotoLogin(this)
                } else {
                    newsService.cancelFavorite(
                        zhuantiId,
                        zhuanti!!.url,
                        zhuanti!!.title,
                        object : MvvmNetworkObserver<BaseBean> {
                            override fun onSuccess(newsListBean: BaseBean, isFromCache: Boolean) {
                                favoriteLiveData.postValue(false)
                                // FavoritesEvent notifies other RxBus subscribers that the
                                // favorites changed.
                                RxBus.getDefault().post(FavoritesEvent())
                                MyToast.show(newsListBean.message)
                            }

                            override fun onFailure(responseThrowable: ResponseThrowable?) {
                                MyToast.show(responseThrowable!!.message)
                            }
                        })
                }
            } else {
                ShoucangUtil.sendCancelCollectStatus(
                    this@ZhuantiActivity, token, zhuantiId, "", "1",
                    Messenger(
                        DelShoucangHandler(
                            this
                        )
                    )
                )
            }
        } else {
            if (BaseApplication.sIsXinhunan) {
                if (!SharedPreferencesTools.isLogin()) {
                    MyToast.show("您还未登录,请先登录")
                    loginService.gotoLogin(this)
                } else {
                    newsService.addFavorite(
                        zhuantiId,
                        zhuanti!!.url,
                        zhuanti!!.title,
                        object : MvvmNetworkObserver<BaseBean> {
                            override fun onSuccess(newsListBean: BaseBean, isFromCache: Boolean) {
                                favoriteLiveData.value = true
                                RxBus.getDefault().post(FavoritesEvent())
                                MyToast.show(newsListBean.message)
                            }

                            override fun onFailure(responseThrowable: ResponseThrowable?) {
                                MyToast.show(responseThrowable!!.message)
                            }
                        })
                }
            } else {
                // Builds the stored favorite record from the topic and launch extras. IsPic
                // depends on whether picUrl is empty, and itemType is derived from 2, isBigPic and
                // IsPic.
                val shoucang = Shoucang()
                shoucang.newsID = zhuantiId
                shoucang.flag = 0
                shoucang.IsAtlas = 2
                shoucang.IsPic = if (picUrl.isNotEmpty()) 1 else 0
                shoucang.pic = picUrl
                shoucang.PublishTime = 0L
                shoucang.title = zhuanti!!.title
                shoucang.Url = zhuanti!!.url
                shoucang.IsBigPic = isBigPic
                shoucang.BigPic = bigPic
                shoucang.ClassCn = intent.getStringExtra("classCn")
                // This replaces the earlier 0 with the publishTime extra, which also defaults to
                // 0.
                shoucang.PublishTime = intent.getLongExtra("publishTime", 0)
                shoucang.itemType = News_list.getFavItemType(2, isBigPic, shoucang.IsPic)
                val token2 = SharedPreferencesTools.getUserInfo(
                    "oauth_token"
                )
                ShoucangUtil.sendAddCollectStatus(
                    this@ZhuantiActivity, token2, shoucang,
                    Messenger(
                        AddShoucangHandler(
                            this
                        )
                    )
                )
            }
        }
    }

    /**
     * Receives the add result posted through the Messenger. It holds the activity through a
     * WeakReference so a pending reply does not keep a finished activity alive, and it ignores the
     * message once that activity is gone. arg1 1 sets the favorite state, shows msg.obj and
     * broadcasts FavoritesEvent; -1 and -99 only show msg.obj; other codes are ignored. For these
     * codes msg.obj must be a String.
     */
    class AddShoucangHandler(zhuantiActivity: ZhuantiActivity) :
        Handler() {
        var activityRef: WeakReference<ZhuantiActivity> =
            WeakReference(zhuantiActivity)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (activityRef.get() != null) {
                when (msg.arg1) {
                    -1, -99 -> MyToast.show(
                        activityRef.get(),
                        msg.obj as String
                    )
                    1 -> {
                        activityRef.get()!!.favoriteLiveData.value = true
                        MyToast.show(
                            activityRef.get(),
                            msg.obj as String
                        )
                        RxBus.getDefault()
                            .post(FavoritesEvent())
                    }
                }
            }
        }
    }

    /**
     * Same as AddShoucangHandler, but for cancellation: success clears the favorite state.
     */
    class DelShoucangHandler(zhuantiActivity: ZhuantiActivity) :
        Handler() {
        var activityRef: WeakReference<ZhuantiActivity> =
            WeakReference(zhuantiActivity)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (activityRef.get() != null) {
                when (msg.arg1) {
                    -1, -99 -> MyToast.show(
                        activityRef.get(),
                        msg.obj as String
                    )
                    1 -> {
                        activityRef.get()!!.favoriteLiveData.value = false
                        MyToast.show(
                            activityRef.get(),
                            msg.obj as String
                        )
                        RxBus.getDefault()
                            .post(FavoritesEvent())
                    }
                }
            }
        }

    }

    /**
     * After a login, re-queries the favorite status so the state matches the account. It can only
     * set true, never false, and requires zhuanti to be loaded.
     */
    @Subscribe
    fun onLoginEvent(loginEvent: LoginEvent) {
        if (loginEvent.isLogin) {
            newsService.getFavoriteStatus(
                zhuantiId,
                zhuanti!!.url,
                zhuanti!!.title,
                object : MvvmNetworkObserver<BaseBean> {
                    override fun onSuccess(newsListBean: BaseBean, isFromCache: Boolean) {
                        if (newsListBean.statecode == 1) {
                            val xhnFavBaseBean = newsListBean as XhnFavBaseBean
                            if (xhnFavBaseBean.data.status == 1) {
                                favoriteLiveData.postValue(true)
                            }
                        }
                    }

                    override fun onFailure(responseThrowable: ResponseThrowable?) {
                        if (responseThrowable != null && !TextUtils.isEmpty(responseThrowable.message)) {
                            MyToast.show(responseThrowable.message)
                        }
                    }
                })
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards the results to UMShareAPI so the share SDK receives the results of the screens
        // it launched.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // The video player gets the back press first, and the activity handles it only when the
        // player does not consume it.
        if (!VideoPlayer.getInstance().handleBackPressed()) {
            super.onBackPressed()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The screen is kept on in landscape, and the flag is cleared on return to portrait.
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    /**
     * Receives the result of loadZhuanti. A response whose zhuanti is null binds nothing but still
     * hides loading. Both paths close whichever refresh or load-more state is active.
     */
    private val networkObserver: MvvmNetworkObserver<Xhn_Zhuanti> =
        object : MvvmNetworkObserver<Xhn_Zhuanti> {
            override fun onSuccess(
                xhnZhuanti: Xhn_Zhuanti,
                isFromCache: Boolean
            ) {
                val zhuanti = xhnZhuanti.zhuanti
                zhuanti?.let { bindZhuantiData(it) }
                hideLoading()
                if (viewBinding.refreshLay.isRefreshing) {
                    viewBinding.refreshLay.finishRefresh()
                }
                if (viewBinding.refreshLay.isLoading()) {
                    viewBinding.refreshLay.finishLoadMore()
                }
            }

            override fun onFailure(e: ResponseThrowable) {
                showError(true, e.message)
                hideLoading()
                if (viewBinding.refreshLay.isRefreshing) {
                    viewBinding.refreshLay.finishRefresh()
                }
                if (viewBinding.refreshLay.isLoading()) {
                    viewBinding.refreshLay.finishLoadMore()
                }
            }
        }

    private fun bindTabs(dataList: MutableList<Zhuanti_tag>?) {
        // Rebuilds the tab strip with one TextView per tag, in tag order, so tab i matches section
        // i. A null or empty list leaves the old tabs in place.
        if (dataList != null && dataList.isNotEmpty() && mContext != null) {
            viewBinding.mDslTabLayout.removeAllViews()
            for (data in dataList) {
                val textView =
                    View.inflate(mContext, R.layout.item_zhuanti_tablayout_view, null) as TextView
                textView.text = data.TagName
                viewBinding.mDslTabLayout?.addView(textView)
            }
        }
    }

    private fun bindVideoHead() {
        val video: VideoPackage
        // Only headType 1 with a non-empty video string shows the player frame instead of the head
        // image. The string is parsed into a VideoPackage titled with the topic, and playback
        // starts when the prepare view is tapped; in any other case the views are left unchanged.
        if (zhuanti!!.headType == 1) {
            if (!TextUtils.isEmpty(zhuanti!!.video)) {
                videoFrameLayout.setVisibility(View.VISIBLE)
                headImageView.setVisibility(View.GONE)
                video = VideoPackage.parser(zhuanti!!.video)
                video.title = zhuanti!!.title
                videoPrepareView.setPreData(video)
                videoPrepareView.setOnClickListener { v ->
                    VideoPlayer.getInstance().play(mContext, video, videoFrameLayout, false)
                }
            }
        }
    }

    private fun bindHeader(data: Zhuanti) {

        lineView.visibility = View.VISIBLE
        // The head image is loaded first, and bindBanner, or later bindVideoHead, may then hide
        // it.
        CommonTools.loadImage(mContext, data.picurl, headImageView, 0, 0)

        // Tag List
        bindTagList(data.tagList)

        tvTitle.text = data.title ?: ""
        data.descriptions.let {
            bindDescription(it)
        }
        bindBanner(data)
    }

    private fun bindTagList(dataList: MutableList<Zhuanti_tag>?) {
        // Shows header tag shortcuts in one of two forms. A positive lanmustyle gives a grid with
        // lanmustyle + 1 columns, so 2 gives 3 columns; zero, null or a negative value gives a
        // white-bordered tag cloud. In both forms a tap jumps to that tag's section through
        // scrollToTab.
        if (dataList != null && dataList.isNotEmpty()) {
            val recyclerView =
                headView.findViewById<RecyclerView>(R.id.zhuanti_head_recyclerView)
            val tagContainer =
                headView.findViewById<TagContainerLayout>(R.id.tag_list_id)
            val labelList = ArrayList<String>()
            for (data in dataList) labelList.add(data.TagName)

            if (zhuanti?.lanmustyle != 0 && zhuanti?.lanmustyle != null && zhuanti!!.lanmustyle > 0) {
                recyclerView.setVisibility(View.VISIBLE)
                tagContainer.setVisibility(View.GONE)
                val mAdapter =
                    ZhuantiTagAdapter(
                        labelList
                    )
                mAdapter.setOnItemClickListener { adapter, view, position ->
                    if (adapter.data
                            .isNotEmpty()
                    ) {
                        viewBinding.btnBackTop.setVisibility(View.VISIBLE)
                        viewBinding.mDslTabLayout.setVisibility(View.VISIBLE)
                        scrollToTab(position)
                    }
                }

                recyclerView.adapter = mAdapter
                recyclerView.layoutManager =
                    GridLayoutManager(
                        this@ZhuantiActivity,
                        zhuanti!!.lanmustyle + 1
                    )
            } else {
                recyclerView.setVisibility(View.GONE)
                tagContainer.setVisibility(View.VISIBLE)
                tagContainer.removeAllTags()
                tagContainer.setTheme(-1)
                tagContainer.setTagTypeface(FontUtil.getCustomFont())
                tagContainer.setTags(labelList)
                tagContainer.setBorderRadius(0F)
                tagContainer.setBorderColor(Color.WHITE)
                tagContainer.setOnTagClickListener(object :
                    TagView.OnTagClickListener {
                    override fun onTagClick(position: Int, text: String?) {
                        // The cloud checks mRvAdapter.data, whereas the grid checks its own
                        // adapter's labels.
                        if (mRvAdapter.data
                                .isNotEmpty()
                        ) {
                            viewBinding.btnBackTop.setVisibility(View.VISIBLE)
                            viewBinding.mDslTabLayout.setVisibility(View.VISIBLE)
                            scrollToTab(position)
                        }
                    }

                    override fun onTagLongClick(position: Int, text: String?) {}
                    override fun onTagCrossClick(position: Int) {}
                    override fun onSelectedTagDrag(position: Int, text: String?) {}
                })
            }
        }
    }

    private fun scrollListTo(pos: Int) {
        //滑动到指定位置
        mLinearLayoutManager.scrollToPositionWithOffset(pos + 1, 0)
        // The tab selection is delayed by 100 ms so it is applied after the scroll callbacks
        // triggered by the jump, which would otherwise set the tab themselves.
        Handler().postDelayed({
            viewBinding.mDslTabLayout.setCurrentItem(pos)
        }, 100)
    }
}
