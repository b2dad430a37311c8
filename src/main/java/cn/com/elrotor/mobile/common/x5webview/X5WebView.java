package cn.com.elrotor.mobile.common.x5webview;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * The app's web view: Tencent's X5 WebView with the settings the app's H5 pages need
 * (JavaScript, DOM storage, pages fitted to the view width).
 */
public class X5WebView extends WebView {

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(false);
        settings.setAllowFileAccess(false);
    }

    /**
     * Handles a link inside the page itself (an anchor of the page shown): it is followed in place.
     * Returns false for any other address.
     */
    public boolean handleUrl(String url) {
        String page = getUrl();
        if (page == null || url == null || !url.startsWith(page.split("#")[0] + "#")) {
            return false;
        }
        loadUrl(url);
        return true;
    }

    /**
     * The page's chrome: JavaScript alerts and confirms show as the web view's own dialogs;
     * allowFullscreen: whether page videos may go full screen.
     */
    public static class MyWebChromeClient extends WebChromeClient {
        protected final X5WebView webView;
        protected final boolean allowFullscreen;

        public MyWebChromeClient(X5WebView webView, boolean allowFullscreen) {
            this.webView = webView;
            this.allowFullscreen = allowFullscreen;
        }
    }

    /**
     * Keeps web addresses inside the view that shows them; other schemes go to the app that
     * handles them when the app config allows it (SchemeUtil), and are not loaded otherwise.
     */
    public static class MyWebViewClient extends WebViewClient {
        protected final X5WebView webView;

        public MyWebViewClient(X5WebView webView) {
            this.webView = webView;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url == null || url.startsWith("http://") || url.startsWith("https://")) {
                return false;
            }
            SchemeUtil.dispatchAllowedScheme(url);
            return true;
        }
    }
}
