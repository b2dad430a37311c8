/*
 * Shows one item's detail page: it reads the item id from the launching intent, fetches the detail
 * through WenZhengDetailModel, then loads the returned preview URL into an X5 WebView and fills in
 * the like and comment counts. onCreate must inflate viewBinding before the init methods run, and
 * it installs the WebView clients before loadDetail starts loading. Like, comment, refresh and
 * share go through onClick. Favorites are checked locally with ShoucangUtil and toggled by sending
 * a request. The reply comes back as a Message to a handler, which updates shoucangStatus and
 * posts a FavoritesEvent on RxBus.
 */
package cn.com.elrotor.mobile.zhengwu.zhengwu_main.activity

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.os.Messenger
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.lifecycle.MutableLiveData

import cn.com.elrotor.composebase.autoservice.VocServiceLoader
import cn.com.elrotor.composebase.beans.BaseBean
import cn.com.elrotor.composebase.mvvm.model.MvvmNetworkObserver
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.composebase.rxbus.RxBus
import cn.com.elrotor.composebase.utils.MD5Tools
import cn.com.elrotor.mobile.base.activity.BaseSlideBackActivity
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.autoservice.IZhengWuService
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils
import cn.com.elrotor.mobile.base.widget.MyToast
import cn.com.elrotor.mobile.common.beans.WZDetailBean
import cn.com.elrotor.mobile.common.db.ShoucangUtil
import cn.com.elrotor.mobile.common.db.tables.News_list
import cn.com.elrotor.mobile.common.db.tables.Shoucang
import cn.com.elrotor.mobile.common.router.loginutil.ILoginService
import cn.com.elrotor.mobile.common.rxbusevent.FavoritesEvent
import cn.com.elrotor.mobile.common.spi.SPIInstance
import cn.com.elrotor.mobile.common.utils.CommonTools
import cn.com.elrotor.mobile.common.x5webview.X5WebView
import cn.com.elrotor.mobile.zhengwu.R
import cn.com.elrotor.mobile.zhengwu.databinding.ActivityWenzhengDetailBinding
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.model.WenZhengDetailModel

import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback
import com.tencent.smtt.export.external.interfaces.JsResult
import com.tencent.smtt.sdk.CookieSyncManager
import com.tencent.smtt.sdk.WebView
import com.elrotor.xhn.social_sdk_library.CustomShare
import com.elrotor.xhn.social_sdk_library.JSObject
import com.elrotor.xhn.social_sdk_library.SharePopupViewInterface

import java.lang.ref.WeakReference

/**
 * 问政详情页面
 */
class WenZhengDetailActivity : BaseSlideBackActivity(), View.OnClickListener, SharePopupViewInterface {
    private val loginService = VocServiceLoader.load<ILoginService>(ILoginService::class.java)
    private val zhengWuService = VocServiceLoader.load<IZhengWuService>(IZhengWuService::class.java)
    private lateinit var viewBinding: ActivityWenzhengDetailBinding
    /**
     * Starts as the intent's "id" extra and is replaced by data.NewsID once the detail loads;
     * liking, commenting and getDetail all send this value.
     */
    var newsId: String = ""
    private var pendingFlag: Boolean = false
    private var title: String = ""
    private var summary: String = ""
    /**
     * Stays empty until the detail loads. While empty, loadDetail skips loading the page and
     * isDetailPageOrigin returns false.
     */
    private var url = ""
    var liked: Boolean = false
    /**
     * Set from the server's zanCount and then incremented locally after each successful like.
     */
    var zanCount = 0
    private val model = WenZhengDetailModel()
    /**
     * MD5 of the preview URL, used as the favorite's id for the lookup, add and cancel calls; it
     * stays empty until a non-empty URL arrives.
     */
    var urlMd5: String = ""
    /**
     * true means favorited. checkFavoriteStatus and both handlers write it, and the share popup
     * reads it through getShoucangStatusLiveData.
     */
    private val shoucangStatus = MutableLiveData<Boolean>()

    var uri: Uri? = null

    fun likeArticle() {
        // Skips the request once the article is liked. The counter and
        // icon change only on success.
        if (liked) return
        model.likeArticle(newsId, object : MvvmNetworkObserver<BaseBean?> {
            override fun onSuccess(t: BaseBean?, isFromCache: Boolean) {
                findViewById<ImageView>(R.id.img_zan).setImageResource(R.mipmap.btn_liked)
                liked = true
                zanCount++
                findViewById<TextView>(R.id.tv_zan_sum).text = "${zanCount}"
            }

            override fun onFailure(e: ResponseThrowable) {
                Toast.makeText(this@WenZhengDetailActivity, e.message!!, Toast.LENGTH_SHORT).show()
            }
        })
    }

    private fun initIntentData() {
        val intent = intent
        newsId = intent.getStringExtra("id") ?: ""
        // initTips receives loadDetail as its callback, so that call fetches the same newsId
        // again.
        initTips(viewBinding.webView) { loadDetail() }
    }

    private fun initViews() {
        // This first check runs before url and urlMd5 are known; loadDetail repeats it once the
        // detail has set them.
        checkFavoriteStatus()
        findViewById<View>(R.id.ll_pinglun).visibility = View.GONE
        findViewById<View>(R.id.iv_share).visibility = View.GONE

        if (!BaseApplication.sIsXinhunan) {
            findViewById<View>(R.id.iv_biaoqing).visibility = View.GONE
        }
        findViewById<RelativeLayout>(R.id.ll_zan).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_pinglun).setOnClickListener(this)
    }

    @SuppressLint("JavascriptInterface")
    private fun initWebView() {
        val jsObject =
            JSObject(viewBinding.webView)
        // The bridge is registered on the WebView itself, so it is present for whatever page the
        // WebView loads.
        viewBinding.webView.addJavascriptInterface(jsObject, "vmobile")
        // Downloads are handed to any app that can view the URL; when none exists the exception is
        // caught and nothing happens.
        viewBinding.webView.setDownloadListener { url, userAgent, contentDisposition, mimetype, contentLength ->
            val intent = Intent()
            intent.action = "android.intent.action.VIEW"
            intent.data = Uri.parse(url)
            try {
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
            }
        }
        // The autoplay setting is changed only when the X5 extension is null.
        if (viewBinding.webView.x5WebViewExtension == null) {
            viewBinding.webView.settings.setMediaPlaybackRequiresUserGesture(false)
        }
        viewBinding.webView.setWebViewClient(object : X5WebView.MyWebViewClient(viewBinding.webView) {
            override fun shouldOverrideUrlLoading(view: WebView, link: String): Boolean {
                // Another site's page opens in a separate web page, so the vmobile bridge serves only
                // this page's own host.
                if (link.startsWith("http") && Uri.parse(link).host != Uri.parse(url).host) {
                    // While url is still empty its parsed host is null, so every http link counts
                    // as foreign and is opened here.
                    SPIInstance.umengService.openWebPage(mContext, link)
                    return true
                }
                return super.shouldOverrideUrlLoading(view, link)
            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                // When a page finishes, the flipper moves to child 1 and the loading view is
                // hidden.
                viewBinding.viewFlipper.displayedChild = 1
                hideLoading()
            }

            override fun onReceivedError(webView: WebView, errorCode: Int, description: String, failingUrl: String) {
                super.onReceivedError(webView, errorCode, description, failingUrl)
                showError(true, description)
            }
        })
        setupChromeClient()
        // getInstance is called only after createInstance has set up the instance for this
        // context.
        CookieSyncManager.createInstance(mContext)
        CookieSyncManager.getInstance().sync()
    }

    override fun onClick(v: View?) {
        // Every branch that does not return early falls through to afterViewClick below, including
        // the back button after finish.
        val rid = v?.id
        if (rid == R.id.title_back) {
            finish()
        } else if (rid == R.id.btn_pinglun || rid == R.id.rl_pinglun) {
            // When logged out, the method returns before afterViewClick runs, so the login
            // prompt is not throttled.
            if (!SharedPreferencesTools.isLogin()) {
                MyToast.show("您还未登录,请先登录")
                loginService.gotoLogin(this)

                return
            }
            zhengWuService.startZhengWuCommentPublishActivity(newsId, url, title)
        } else if (rid == R.id.ll_zan || rid == R.id.tv_zan_sum) {
            likeArticle()
        } else if (rid == R.id.web_page_refresh_vf) {
            loadDetail()
        } else if (rid == R.id.web_page_share_iv) {
            // Shares the WebView's current URL, which can differ from url after in-page
            // navigation.
            CustomShare.share(this, title, summary, viewBinding.webView.url, null, this)
        }
        // 避免快速点击
        v?.let { CommonTools.afterViewClick(it) }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityWenzhengDetailBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        ImmersedStatusbarUtils.initAfterSetContentViewForActivity(
            this,
            true,
            false,
            findViewById(R.id.detail_framelayout)
        )
        initIntentData()
        initViews()
        initWebView()
        showLoading(true)
        loadDetail()
    }

    fun checkFavoriteStatus() {
        // Only a count of exactly 1 marks the item as favorited; 0 or any other count sets false.
        val count = ShoucangUtil.isCollected(this, urlMd5, "", "0", url)
        shoucangStatus.value = count == 1
    }

    private fun loadDetail() {
        // On refresh the known page reloads at once while the detail is fetched again. On the
        // first load url is empty, so only the loading state shows.
        if (!TextUtils.isEmpty(url)) {
            viewBinding.webView.loadUrl(url)
            viewBinding.viewFlipper.displayedChild = 0
        } else {
            showLoading(true)
            viewBinding.viewFlipper.displayedChild = 1
        }
        model.getDetail(newsId, object : MvvmNetworkObserver<WZDetailBean> {
            override fun onSuccess(value: WZDetailBean, isFromCache: Boolean) {
                if (null != value.data) {
                   val data = value.data

                    // Server values overwrite the local like state, so a refresh resets zanCount
                    // and liked to what the server reports.
                    zanCount = data.zanCount
                    findViewById<TextView>(R.id.tv_zan_sum).text = "${data.zanCount}"
                    findViewById<TextView>(R.id.tv_comment_sum).text = "${data.commentCount}"
                    newsId = data.NewsID
                    title = data.Title
                    liked = data.liked
                    if (liked) {
                        findViewById<ImageView>(R.id.img_zan).setImageResource(R.mipmap.btn_liked)
                    }
                    url = data.priview_url
                    // An empty preview URL leaves urlMd5 at its previous value, so favorites keep
                    // using the old key.
                    if (url.isNotEmpty()) {
                        urlMd5 = MD5Tools.md5(url)
                    }
                    // Rechecked here because urlMd5 and url have just changed.
                    checkFavoriteStatus()
                    viewBinding.webView.loadUrl(url)
                    viewBinding.viewFlipper.displayedChild = 0
                } else {
                    showError(true, "数据丢失了！")
                }
                // Runs after both branches, so loading is hidden whether or not data was present.
                hideLoading()
            }

            override fun onFailure(e: ResponseThrowable?) {
                // A null exception shows the error with an empty message.
                showError(true, e?.message ?: "")
                hideLoading()
            }
        })
    }

    fun setupChromeClient() {
        viewBinding.webView.setWebChromeClient(object : X5WebView.MyWebChromeClient(viewBinding.webView, false) {
            override fun onGeolocationPermissionsShowPrompt(
                origin: String,
                callback: GeolocationPermissionsCallback
            ) {
                // Geolocation is granted without being retained only when the origin matches the
                // detail page. The base class prompt still runs for every origin.
                if (isDetailPageOrigin(origin)) {
                    callback.invoke(origin, true, false)
                }
                super.onGeolocationPermissionsShowPrompt(origin, callback)
            }

            override fun onJsConfirm(
                view: WebView,
                url: String,
                message: String,
                result: JsResult
            ): Boolean {
                // Returning true marks the confirm as handled, so the base dialog is not shown for
                // messages containing that text.
                if (message.contains("安装最新")) {
                    return true
                }
                return super.onJsConfirm(view, url, message, result)
            }
        })
    }

    private fun isDetailPageOrigin(origin: String?): Boolean {
        // Example: a page at https on host h without a port has port -1. An origin of https on h
        // also gives -1 and matches, while the same host on port 8443 gives 8443 and fails.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(origin)) return false
        val page = Uri.parse(url)
        val requested = Uri.parse(origin)
        return !TextUtils.isEmpty(page.host) &&
            page.scheme.equals(requested.scheme, ignoreCase = true) &&
            page.host.equals(requested.host, ignoreCase = true) &&
            page.port == requested.port
    }

    private fun toggleFavorite() {
        // Only a value of true cancels; null (not yet checked) or false adds.
        if (shoucangStatus.value == true) {
            ShoucangUtil.sendCancelCollectStatus(
                this@WenZhengDetailActivity,
                SharedPreferencesTools.getUserInfo("oauth_token"),
                urlMd5,
                "",
                "0",
                Messenger(DelShoucangHandler(this))
            )
        } else {
            val shoucang = Shoucang()
            // The record's newsID is the URL hash, not newsId, matching the key that isCollected
            // and the cancel call use.
            shoucang.newsID = urlMd5
            shoucang.flag = 1;
            shoucang.IsAtlas = 6
            shoucang.IsPic = 0
            // publishTime defaults to 0 when the intent lacks it, and classCn is null when that
            // extra is absent.
            shoucang.PublishTime = intent.getLongExtra("publishTime", 0L);
            shoucang.title = title
            shoucang.Url = url
            shoucang.pic = ""
            shoucang.IsBigPic = 0
            shoucang.BigPic = ""
            shoucang.isWz = true
            shoucang.ClassCn = intent.getStringExtra("classCn");
            // IsAtlas 6 and the 6 passed to getFavItemType are the same value, so the item type
            // follows the atlas flag.
            shoucang.itemType = News_list.getFavItemType(6, 0, 0);

            // The outcome arrives later as a Message to AddShoucangHandler through the Messenger;
            // shoucangStatus is not changed here.
            ShoucangUtil.sendAddCollectStatus(
                this@WenZhengDetailActivity,
                SharedPreferencesTools.getUserInfo("oauth_token"),
                shoucang,
                Messenger(AddShoucangHandler(this))
            )
        }
    }

    fun postFavoritesEvent() {
        // Posted after a successful add or cancel so other screens showing favorites can react.
        RxBus.getDefault().post(FavoritesEvent())
    }

    override fun onShoucangClick() {
        toggleFavorite()
    }

    /**
     * The share popup reads and observes favorite state through this same LiveData instance.
     */
    override fun getShoucangStatusLiveData(): MutableLiveData<Boolean> {
        return shoucangStatus
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Holds the activity weakly, so a pending reply does not keep a finished activity alive; the
     * reply is dropped once the activity is gone.
     */
    class DelShoucangHandler(activity: WenZhengDetailActivity?) : Handler() {
        var activityRef: WeakReference<WenZhengDetailActivity> = WeakReference<WenZhengDetailActivity>(activity)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (activityRef.get() == null) {
                return
            }
            // arg1 codes: 0 is ignored, -1 and -99 show the message text, and 1 marks the item as
            // not favorited, shows the text and posts the event.
            when (msg.arg1) {
                0 -> {
                }
                -1, -99 -> {
                    MyToast.show(activityRef.get(), (msg.obj as String))
                }
                1 -> {//取消收藏

                    activityRef.get()!!.shoucangStatus.value = false
                    MyToast.show(activityRef.get(), (msg.obj as String))
                    activityRef.get()!!.postFavoritesEvent()
                }
            }
        }
    }

    class AddShoucangHandler(activity: WenZhengDetailActivity?) : Handler() {
        var activityRef: WeakReference<WenZhengDetailActivity> =
            WeakReference<WenZhengDetailActivity>(activity)

        /**
         * Handles the same arg1 codes as DelShoucangHandler, except that code 1 sets
         * shoucangStatus to true.
         */
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (activityRef.get() == null) {
                return
            }
            when (msg.arg1) {
                0 -> {
                }
                -1, -99 -> {
                    MyToast.show(activityRef.get(), (msg.obj as String))
                }
                1 -> {//添加收藏
                    activityRef.get()!!.shoucangStatus.value = true
                    MyToast.show(activityRef.get(), (msg.obj as String))
                    activityRef.get()!!.postFavoritesEvent()

                }
            }
        }
    }


}
