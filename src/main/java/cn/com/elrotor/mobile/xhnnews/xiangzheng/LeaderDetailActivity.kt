/*
 * Shows one leader's detail screen: a header with portrait, name and scrollable description, plus
 * a ViewPager of at most two pages (a related-news list and an intro page) chosen by two "1"/other
 * flags on the leader. onCreate must run initViews before populateViews, because initViews assigns
 * the lateinit views that populateViews and onResume use. The leader comes from the intent's JSON;
 * when BaseApplication.sIsXinhunan is set, it is replaced by a network resume fetched in
 * lifecycleScope, and only then are the views filled. The RadioGroup and the ViewPager are kept in
 * step by a listener on each, and the share button and RxBus poster events both read the current
 * leader.
 */
package cn.com.elrotor.mobile.xhnnews.xiangzheng

import android.content.res.Configuration
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager

import cn.com.elrotor.composebase.network.kotlincoroutine.networkresponse.NetworkResponse
import cn.com.elrotor.composebase.newslist.basenewslist.NewsListParams
import cn.com.elrotor.composebase.rxbus.Subscribe
import cn.com.elrotor.composebase.utils.GsonUtils
import cn.com.elrotor.mobile.base.activity.BaseSlideBackActivity
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils
import cn.com.elrotor.mobile.base.util.Tools
import cn.com.elrotor.mobile.base.widget.MyToast
import cn.com.elrotor.mobile.common.db.tables.XZ_leader
import cn.com.elrotor.mobile.common.router.newslist.NewsListStringType
import cn.com.elrotor.mobile.common.rxbusevent.SharePosterEvent
import cn.com.elrotor.mobile.common.spi.SPIInstance
import cn.com.elrotor.mobile.common.views.marqueeview.Utils
import cn.com.elrotor.mobile.common.x5webview.LongPicUtil
import cn.com.elrotor.mobile.network.xhn.XhnRmtApi
import cn.com.elrotor.mobile.wxhn.statistical.Monitor
import cn.com.elrotor.mobile.xhnnews.R
import cn.com.elrotor.mobile.xhnnews.api.xhnrmt.XhnRmtKotlinApiInterface
import cn.com.elrotor.mobile.xhnnews.xiangzheng.adapter.LeaderDetailAdapter

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.elrotor.xhn.social_sdk_library.CustomShare
import com.elrotor.xhn.social_sdk_library.CustomSharePic

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LeaderDetailActivity : BaseSlideBackActivity() {
    /**
     * Parsed from the intent in onCreate and, when sIsXinhunan is set, swapped for an object built
     * from the network response; while null, populateViews returns early and no pages are created.
     */
    var leader: XZ_leader? = null
    /**
     * Starts as the intent's "id" extra and is overwritten by leader.id when the intent JSON
     * parsed; it is the id sent to getLeaderResume.
     */
    var leaderId: String? = ""
    private lateinit var leaderImage: ImageView
    private lateinit var nameView: TextView
    private lateinit var descView: TextView
    private lateinit var tabGroup: RadioGroup
    private lateinit var relatedNewsButton: RadioButton
    private lateinit var introButton: RadioButton
    private lateinit var viewPager: ViewPager
    private var adapter: LeaderDetailAdapter? = null
    /**
     * Rebuilt on each populateViews call; pages are appended in the order their tabs are made
     * visible, so index 0 is the first visible tab.
     */
    private lateinit var fragments: ArrayList<Fragment>
    private lateinit var iconView: ImageView
    private lateinit var rightButton: ImageButton

    /**
     * Passes the whole leader, serialized to JSON under "leader_info", to LLJSFragment; call only
     * after leader is assigned, or the argument serializes a null leader.
     */
    private fun createIntroFragment(): Fragment {
        val fragment: Fragment = LLJSFragment()
        val bundle = Bundle()
        bundle.putString("leader_info", GsonUtils.toJsonString(leader))
        fragment.arguments = bundle
        return fragment
    }

    /**
     * Needs a non-null leader (each !! throws otherwise); the leader's title goes in as coverUrl
     * and its id as category, and sIsXinhunan picks which list type string the news module
     * receives as title.
     */
    private fun createRelatedNewsFragment(): Fragment {
        val params = NewsListParams().apply {
            coverUrl = leader!!.title
            category = leader!!.id.toString()
            title = if (BaseApplication.sIsXinhunan) {
                NewsListStringType.LEADER_RELATED_NEWS_AND_ZHUANGTI_TAG_NEWS_LIST.value
            } else {
                NewsListStringType.XIANGXIANG_LEADER_NEWS.value
            }
        }
        return SPIInstance.spiNewsListModule.getNewsListFragment(params)
    }

    /**
     * Receives SharePosterEvent from the bus registered by bindRxBus in onCreate; in landscape it
     * only shows a toast, otherwise it builds the poster view off the main thread and fills and
     * shares it on the main thread.
     */
    @Subscribe
    fun handleMessageFromRxbus(event: SharePosterEvent?) {
        if (event != null) {
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                MyToast.show("生成海报请先退出全屏")
                return
            }
            showCustomDialog(R.string.please_wait)
            val activity = this
            // createPosterView runs on the io scheduler, and the result is delivered on the main
            // thread, where views and Glide may be used.
            Observable.create<View?> { emitter ->
                emitter.onNext(LongPicUtil.createPosterView(activity))
            }.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer { view ->
                        if (view == null) {
                            MyToast.show("海报生产失败")
                        } else {
                            // The bitmap load is asynchronous, so onResourceReady fills the poster
                            // later, after dismissCustomDialog below has already run.
                            Glide.with(mContext).asBitmap().load(leader?.picUrl).into(object : SimpleTarget<Bitmap?>() {
                                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap?>?) {
                                    view.findViewById<TextView>(R.id.tv_title).text = leader?.title
                                    view.findViewById<TextView>(R.id.tv_type).text = leader?.absContent
                                    // The poster has no time for a leader, so that line is hidden.
                                    view.findViewById<TextView>(R.id.tv_time).visibility = View.GONE
                                    view.findViewById<TextView>(R.id.tv_qrcode).text = "分享自@" + BaseApplication.INSTANCE.resources.getString(R.string.application_name) + "客户端"
                                    // The QR code encodes the same ShareUrl that is passed to
                                    // sharePic.
                                    view.findViewById<ImageView>(R.id.im_qrcode).setImageBitmap(Tools.createQRCode(leader?.ShareUrl))
                                    CustomSharePic.sharePic(mContext, view, resource, leader?.ShareUrl, leader?.title)
                                }
                            })
                        }
                        dismissCustomDialog()
                    }, Consumer<Throwable> {
                        MyToast.show("海报生产失败")
                        dismissCustomDialog()
                    })
        }
    }

    /**
     * Does nothing unless leader, keyWords and absContent are all non-null. Example with
     * sIsXinhunan, class_status "1" and show_resume "0": fragments holds one news list,
     * relatedNewsButton is visible, introButton is gone, and tabGroup is hidden because there is
     * only one page.
     */
    private fun populateViews() {
        if (leader == null || leader!!.keyWords == null || leader!!.absContent == null) {
            return
        }
        // The share button is only made visible here; with an empty ShareUrl it keeps the
        // visibility set by the layout.
        if (!TextUtils.isEmpty(leader?.ShareUrl)) {
            rightButton.visibility = View.VISIBLE
        }
        nameView.text = leader!!.keyWords
        descView.text = leader!!.absContent
        val options: RequestOptions = RequestOptions()
                .placeholder(R.mipmap.icon_defult_xz_leader_head)
                .error(R.mipmap.icon_defult_xz_leader_head)
                .centerCrop()
        Glide.with(this)
                .load(leader!!.picUrl)
                .apply(options).into(leaderImage)
        // In both branches, the button shown first maps to fragment 0 and the button shown second
        // maps to the next fragment.
        fragments = ArrayList()
        if (BaseApplication.sIsXinhunan) {
            // 显示相关新闻
            if (TextUtils.equals(leader!!.class_status, "1")) {
                relatedNewsButton.visibility = View.VISIBLE
                fragments.add(createRelatedNewsFragment())
            } else {
                relatedNewsButton.visibility = View.GONE
            }
            // 显示简介
            if (TextUtils.equals(leader!!.show_resume, "1")) {
                introButton.visibility = View.VISIBLE
                fragments.add(createIntroFragment())
            } else {
                introButton.visibility = View.GONE
            }
        } else {
            // 两个tab的文字和顺序互换：简介在前，相关新闻在后
            relatedNewsButton.text = resources.getString(R.string.xiangzheng_leader_lljs)
            // In this branch relatedNewsButton carries the intro label and fragment, and
            // introButton carries the related-news label and fragment.
            introButton.text = resources.getString(R.string.xiangzheng_leader_related_news)
            if (TextUtils.equals(leader!!.show_resume, "1")) {
                // 显示简介
                relatedNewsButton.visibility = View.VISIBLE
                fragments.add(createIntroFragment())
            } else {
                relatedNewsButton.visibility = View.GONE
            }
            if (TextUtils.equals(leader!!.class_status, "1")) {
                introButton.visibility = View.VISIBLE
                fragments.add(createRelatedNewsFragment())
            } else {
                introButton.visibility = View.GONE
            }
        }
        // When only the second button is visible, it is checked so the visible tab appears
        // selected; the check fires the RadioGroup listener set in initViews.
        if (relatedNewsButton.visibility != View.VISIBLE) {
            if (introButton.visibility == View.VISIBLE) {
                tabGroup.check(R.id.rb_lljs)
            }
        }
        // Tabs are hidden for zero or one page, since there is nothing to switch between.
        tabGroup.visibility = if (fragments.size <= 1) View.GONE else View.VISIBLE
        adapter = LeaderDetailAdapter(supportFragmentManager, fragments)
        viewPager.adapter = adapter
    }

    /**
     * Looks up every view and attaches listeners; it must run before populateViews and onResume.
     * Text size is the dimension in pixels plus sTextSizeProgress.value, converted to sp; the !!
     * throws if that value is null.
     */
    private fun initViews() {
        common_left = findViewById(R.id.common_left)
        rightButton = findViewById(R.id.common_right)
        leaderImage = findViewById(R.id.iv_leader)
        nameView = findViewById(R.id.tv_name)
        descView = findViewById(R.id.tv_desc)

        nameView.setTextSize(
                Utils.px2sp(BaseApplication.INSTANCE, BaseApplication.INSTANCE.resources.getDimension(R.dimen.x16)
                        + BaseApplication.sTextSizeProgress.value!!))
        descView.setTextSize(
                Utils.px2sp(BaseApplication.INSTANCE, BaseApplication.INSTANCE.resources.getDimension(R.dimen.x14)
                        + BaseApplication.sTextSizeProgress.value!!))
        // Lets a long description scroll inside its own TextView.
        descView.movementMethod = ScrollingMovementMethod()
        tabGroup = findViewById(R.id.rg_xz_detail)
        relatedNewsButton = findViewById(R.id.rb_xgxw)
        introButton = findViewById(R.id.rb_lljs)
        viewPager = findViewById(R.id.vp_xz_detail)
        val activity: LeaderDetailActivity = this

        // Finishes the activity, then logs the back event.
        common_left.setOnClickListener {
            activity.finish()
            Monitor.getInstance().onEvent("xiangzheng_leader_back")
        }
        rightButton.setImageDrawable(resources.getDrawable(R.mipmap.icon_more))
        rightButton.setOnClickListener {
            CustomShare.share(
                    mContext,
                    leader?.title + "报道集",
                    leader?.absContent,
                    leader?.ShareUrl, "", false, false, false, false, null
            )
        }
        // Maps the checked button to a page, with rb_xgxw to page 0 and rb_lljs to page 1, and
        // logs a statistics event for each choice.
        tabGroup.setOnCheckedChangeListener { group, checkedId ->
            if (checkedId == R.id.rb_xgxw) {
                activity.viewPager.setCurrentItem(0)
                Monitor.getInstance().onEvent("xiangzheng_correlation")
            } else if (checkedId == R.id.rb_lljs) {
                activity.viewPager.setCurrentItem(1)
                Monitor.getInstance().onEvent("xiangzheng_introduce")
            }
        }
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            // Example: swiping to page 1 checks the RadioGroup child at index 2, and page 0 checks
            // child 0; checking re-enters the listener above, which sets the same page again.
            override fun onPageSelected(position: Int) {
                // 第二页对应RadioGroup中下标为2的子View
                tabGroup.check(tabGroup.getChildAt(if (position == 1) 2 else position).id)
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
    }

    /**
     * bindRxBus comes before anything else that could trigger poster events, and initViews comes
     * before any path that reaches populateViews.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_leader_detail)
        ImmersedStatusbarUtils.initAfterSetContentViewForActivity(this, true, false,
                findViewById(R.id.activity_leader_detail_main))
        bindRxBus()
        initViews()
        // The intent's "map" extra holds the leader as JSON; when it parses, its id replaces the
        // "id" extra.
        leader = GsonUtils.fromJson(intent.getStringExtra("map"), XZ_leader::class.java)
        leaderId = intent.getStringExtra("id")
        if (leader != null) {
            leaderId = leader!!.id
        }
        if (BaseApplication.sIsXinhunan) {
            // The request runs in lifecycleScope, so it is cancelled when the activity is
            // destroyed.
            lifecycleScope.launch {
                when (val response = XhnRmtApi.instance.createService(XhnRmtKotlinApiInterface::class.java)
                        .getLeaderResume(BaseApplication.sAppId, leaderId)) {
                    is NetworkResponse.Success -> {
                        // Rebuilding the leader and touching views are moved onto the main
                        // dispatcher.
                        lifecycleScope.launch(Dispatchers.Main) {
                            val data = response.body.data
                            // The network name fills both title and keyWords, so the keyWords
                            // check in populateViews passes whenever a name is returned.
                            leader = XZ_leader().apply {
                                id = data?.id
                                show_resume = data?.showResume
                                class_status = data?.classStatus
                                picUrl = data?.picUrl
                                title = data?.name
                                absContent = data?.absContent
                                keyWords = data?.name
                                leaderId = leader?.id
                                ShareUrl = data?.shareUrl
                            }
                            populateViews()
                        }
                    }
                    is NetworkResponse.ApiError -> {
                        MyToast.show(response.body?.toString())
                    }
                    is NetworkResponse.NetworkError -> {
                        MyToast.show(response.error?.message)
                    }
                    is NetworkResponse.UnknownError -> {
                        MyToast.show(response.error?.message)
                    }
                }
            }
        } else {
            populateViews()
        }
    }

    /**
     * Releases the bus subscription made in onCreate, so poster events stop reaching this
     * destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        unBindRxBus()
    }

    /**
     * Reapplies the same size formula as initViews, so a text-size change made elsewhere shows
     * when the user returns to this screen.
     */
    override fun onResume() {
        super.onResume()
        nameView.setTextSize(
                Utils.px2sp(BaseApplication.INSTANCE, BaseApplication.INSTANCE.resources.getDimension(R.dimen.x16)
                        + BaseApplication.sTextSizeProgress.value!!))
        descView.setTextSize(
                Utils.px2sp(BaseApplication.INSTANCE, BaseApplication.INSTANCE.resources.getDimension(R.dimen.x14)
                        + BaseApplication.sTextSizeProgress.value!!))
    }

    override fun onPause() {
        super.onPause()
    }
}
