/*
 * Reads the intent extras in onCreate, then keeps one X5WebView in webView from creation until
 * onDestroy. The chrome client drives the progress bar and, when no fixed title applies, the title
 * bar text. Back presses go through the web view's own history first. The share button builds its
 * share from the extras plus the live page, so the shared link is the page being shown, including
 * one reached by following a link.
 */
package com.elrotor.xhn.social_sdk_library

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import cn.com.elrotor.mobile.base.activity.BaseSlideBackActivity
import cn.com.elrotor.mobile.common.x5webview.X5WebView
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView

/**
 * The in-app browser (route /social_sdk_library/web): shows "url" in the app's X5 web view under
 * a title bar with back and share. Extras: "title" (shown when "isShowTitle", else the page's own
 * title), "content" and "pic" (the share's description and thumbnail; "BigPic" instead of "pic"
 * when "IsBigPic" is 1), "isShowShare" (default true).
 */
class WebPageActivity : BaseSlideBackActivity(), View.OnClickListener {
    private var webView: X5WebView? = null
    private var title: String = ""
    private var isShowTitle = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_page)
        title = intent.getStringExtra("title").orEmpty()
        isShowTitle = intent.getBooleanExtra("isShowTitle", false)
        // With isShowTitle false the bar starts empty and waits for the page's title.
        initCommonTitleBar(if (isShowTitle) title else "", this)
        common_right.visibility = if (intent.getBooleanExtra("isShowShare", true)) View.VISIBLE else View.GONE
        val progressBar = findViewById<ProgressBar>(R.id.progressBar)
        // Built in code and added to webContainer below, so onDestroy has to detach it itself.
        val web = X5WebView(this, null)
        web.setWebViewClient(X5WebView.MyWebViewClient(web))
        web.setWebChromeClient(object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, progress: Int) {
                progressBar.progress = progress
                // The bar shows while the page loads and hides once progress reaches 100.
                progressBar.visibility = if (progress < 100) View.VISIBLE else View.GONE
            }

            override fun onReceivedTitle(view: WebView, pageTitle: String?) {
                // Page titles replace the bar text unless a non-empty fixed title is shown:
                // isShowTitle true with a title of "" still takes the page title.
                if (!isShowTitle || title.isEmpty()) common_center.text = pageTitle
            }
        })
        findViewById<FrameLayout>(R.id.webContainer).addView(web, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        webView = web
        // Without a url extra nothing is loaded.
        intent.getStringExtra("url")?.let { web.loadUrl(it) }
    }

    /** The page now shown (after the links followed in it). */
    val currentUrl: String
        get() = webView?.url ?: intent.getStringExtra("url").orEmpty()

    override fun onClick(v: View) {
        when (v.id) {
            R.id.common_left -> onBackPressed()
            R.id.common_right -> {
                // IsBigPic 1 picks the BigPic extra; any other value, 0 when the extra is absent,
                // picks pic.
                val pic = if (intent.getIntExtra("IsBigPic", 0) == 1) intent.getStringExtra("BigPic") else intent.getStringExtra("pic")
                // The title extra wins; without it the page's current title is shared.
                val shareTitle = title.ifEmpty { webView?.title.orEmpty() }
                CustomShare.share(this, shareTitle, intent.getStringExtra("content"), currentUrl, pic, null)
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        val web = webView
        // Steps back through the page history before leaving the screen.
        if (web != null && web.canGoBack()) web.goBack() else super.onBackPressed()
    }

    override fun onDestroy() {
        // Detached from its parent before destroy, and the field is cleared so that currentUrl
        // falls back to the extra.
        webView?.let {
            (it.parent as? ViewGroup)?.removeView(it)
            it.destroy()
        }
        webView = null
        super.onDestroy()
    }
}
