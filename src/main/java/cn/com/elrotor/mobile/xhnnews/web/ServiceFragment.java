/*
 * Shows a service web page in an embedded web view under a top bar with avatar, back and refresh
 * controls. onCreateView builds everything once. It reads the title, custom-mode flag and url from
 * the arguments and falls back to a built-in address when the url is missing. It then inflates the
 * layout and calls init, which binds the bar, creates the web view with a script bridge and
 * clients, wires a loading/error tips helper and starts loading. The cached contentView, webView
 * and tipsHelper are shared by all callbacks. onResume redraws the avatar when the login state or
 * photo changed, and onDestroy detaches and destroys the web view.
 */
package cn.com.elrotor.mobile.xhnnews.web;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.elrotor.composebase.autoservice.VocServiceLoader;
import cn.com.elrotor.composebase.rxbus.RxBus;
import cn.com.elrotor.mobile.base.fragment.BaseFragment;
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.base.tips.DefaultTipsHelper;
import cn.com.elrotor.mobile.base.tips.TipsHelper;
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils;
import cn.com.elrotor.mobile.base.widget.MyToast;
import cn.com.elrotor.mobile.common.router.loginutil.BackEvent;
import cn.com.elrotor.mobile.common.router.loginutil.ILoginService;
import cn.com.elrotor.mobile.common.spi.SPIInstance;
import cn.com.elrotor.mobile.common.utils.CircleTransform;
import cn.com.elrotor.mobile.common.x5webview.X5WebView;
import cn.com.elrotor.mobile.wxhn.statistical.Monitor;
import cn.com.elrotor.mobile.xhnnews.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.elrotor.xhn.social_sdk_library.JSObject;

/**
 * 这个是服务的页面，显示一个网页
 */
public class ServiceFragment extends BaseFragment implements View.OnClickListener {
    public ImageView userHeadImage;
    public ImageView refreshImage;
    public TextView messageNumText;
    public TextView messageRedDot;
    public ImageView backImage;
    public TextView titleText;

    public String url = "";
    public String title = "";

    public ViewGroup webContainer;
    public X5WebView webView;
    public JSObject jsObject;
    public boolean loggedIn = false;//是否登录
    public String userPhoto = "";
    public boolean dingzhiMode = false;//是否是定制模式

    public TipsHelper tipsHelper;

    /**
     * Consumes a back key press only when the web history has a previous page, stepping back
     * within it. Otherwise it returns false so the host handles back normally. Only ACTION_DOWN is
     * examined, so key-up events always fall through.
     */
    public View.OnKeyListener onKeyListener = new View.OnKeyListener() {
        // 设置返回和跳出网页
        @Override
        public boolean onKey(View v, int keyCode, android.view.KeyEvent event) {
            if (event.getAction() == android.view.KeyEvent.ACTION_DOWN) {
                switch (keyCode) {
                    case android.view.KeyEvent.KEYCODE_BACK:
                        if (webView.canGoBack()) {
                            //如果webview历史记录中有前一个页面，则返回
                            webView.goBack();
                            return true;
                        }
                        break;
                }
            }
            return false;
        }
    };


    /**
     * The has_service_head resource chooses between showing the avatar and showing the back arrow.
     * The back arrow is toggled only when app_type is "0", so other types keep the layout's own
     * setting. loadUserHead relies on loggedIn, which onCreateView sets first.
     */
    public final void updateHeadVisibility() {
        if (getResources().getBoolean(R.bool.has_service_head)) {
            userHeadImage.setVisibility(View.VISIBLE);
            if(mContext.getString(R.string.app_type).equals("0")){
                backImage.setVisibility(View.GONE);
            }
            loadUserHead();
        } else {
            userHeadImage.setVisibility(View.GONE);
            if(mContext.getString(R.string.app_type).equals("0")){
                backImage.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Creates the web view in code and adds it to fill its container. The bridge object is exposed
     * to page scripts under the name "vmobile". It runs before tipsHelper is assigned, but the
     * client callbacks below only fire once init calls loadUrl, by which time the helper exists.
     */
    public final void initWebView() {
        webContainer = contentView.findViewById(R.id.webView);
        webView = new X5WebView(getContext(), null);
        webContainer.addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        jsObject = new JSObject(webView);
        webView.addJavascriptInterface(jsObject, "vmobile");
        webView.requestFocus();
        webView.requestFocusFromTouch();

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                // Hides the loading indicator that init or the refresh button turned on.
                tipsHelper.hideLoading();

            }


            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                super.onReceivedError(webView, i, s, s1);
                // Passes the error description s to the tips view, whose refresh hook reloads the
                // page.
                tipsHelper.showError(true, s);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                // Another site's page opens in a separate web page, so the vmobile bridge serves only
                // the service page's own host.
                if (s.startsWith("http") && !TextUtils.equals(Uri.parse(s).getHost(), Uri.parse(url).getHost()))
                    SPIInstance.getUmengService().openWebPage(getContext(), s);
                else if(webView != null)
                    webView.loadUrl(s);
                // Every navigation is handled here, and returning true stops the default loading.
                // An http(s) link whose host differs from the service url's host is opened
                // externally. Anything else, including other schemes, loads in this view. For
                // example, with url on host a.example, a link to b.example/x opens separately
                // while a.example/y loads in place.
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                 // The request-based callback delegates to the string overload, so both follow one
                 // rule.
                 return shouldOverrideUrlLoading(view, request.getUrl().toString());
             }

        });
        webView.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                MyToast.show(getActivity(), "s: " + url + "s1: " + userAgent + "s2: " + contentDisposition + "s3: " + mimetype + "l: " + contentLength);


                // Hands the download link to any app that can view it. If none exists, the
                // ActivityNotFoundException is swallowed and nothing happens.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // 没有可以处理该链接的应用
                }

            }
        });
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView, s);

                // Keeps the latest non-empty page title in the title field. titleText is not
                // updated here; init set it once from the arguments.
                if (!TextUtils.isEmpty(s))
                    title = s;
            }

            @Override
            public boolean onJsAlert(WebView webView, String s, String s1, JsResult jsResult) {
                return super.onJsAlert(null, s, s1, jsResult);
            }

            @Override
            public boolean onJsConfirm(WebView webView, String s, String s1, JsResult jsResult) {
                return super.onJsConfirm(webView, s, s1, jsResult);
            }
        });

    }


    
    /**
     * When logged in, loads the stored photo cropped to a circle and also refreshes userPhoto, so
     * onResume can detect later changes. When logged out, clears the image with resource 0.
     */
    public final void loadUserHead() {
        if (loggedIn) {
            userPhoto = SharedPreferencesTools.getUserInfo("photo");

            Glide.with(this).load(userPhoto).apply(new RequestOptions().transform(new CircleTransform(getActivity()))).into(userHeadImage);
        } else {
            userHeadImage.setImageResource(0);
        }
    }

    /**
     * Needs contentView already inflated. The title shown here is the one taken from the
     * arguments.
     */
    public final void init() {
        userHeadImage = contentView.findViewById(R.id.common_user_head_iv);
        backImage = contentView.findViewById(R.id.common_back_iv);
        refreshImage = contentView.findViewById(R.id.iv_refresh);
        titleText = contentView.findViewById(R.id.fragment_service_title);
        if (!TextUtils.isEmpty(title))
            titleText.setText(title);
        messageNumText = contentView.findViewById(R.id.message_num);
        messageRedDot = contentView.findViewById(R.id.message_red_dot);

        userHeadImage.setOnClickListener(this);
        backImage.setOnClickListener(this);
        refreshImage.setOnClickListener(this);

        initWebView();
        // Created after initWebView so it can wrap the already-built web view. Its refresh hook
        // reloads the current page.
        tipsHelper = new DefaultTipsHelper(getContext(), webView, new DefaultTipsHelper.RefreshListener() {
            @Override
            public void callRefresh() {
                webView.reload();
            }
        });


        webView.setOnKeyListener(onKeyListener);
        // The spinner goes up before loading starts; onPageFinished or onReceivedError later hides
        // it or replaces it with the error view.
        if (!TextUtils.isEmpty(url)) {
            tipsHelper.showLoading(true);
            webView.loadUrl(url);

        }

    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.common_user_head_iv) {
            // Tapping the avatar opens the login flow whether or not the user is already logged
            // in.
            VocServiceLoader.load(ILoginService.class).gotoLogin(getContext());
            Monitor.getInstance().onEvent("service_headportrait");
        } else if (view.getId() == R.id.iv_refresh) {
            tipsHelper.showLoading(true);
            Monitor.getInstance().onEvent("service_refresh");
            webView.reload();
        } else if (view.getId() == R.id.common_back_iv) {
            // Posts a back event on the bus instead of finishing anything here, so the subscribers
            // decide what back does.
            BackEvent backEvent = new BackEvent();
            backEvent.back = true;
            RxBus.getDefault().post(backEvent);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Login state and photo are re-read on every view creation, even when the cached view is
        // reused, so onResume compares against current values.
        loggedIn = SharedPreferencesTools.isLogin();
        userPhoto = SharedPreferencesTools.getUserInfo("photo");

        // Views are built only on the first call. Later calls return the cached contentView, with
        // its loaded web view, unchanged.
        if (contentView == null) {
            Bundle bundle = getArguments();
            if (bundle != null) {
                title = bundle.getString("title", "");
                dingzhiMode = bundle.getBoolean("isDingzhi", false);
                url = bundle.getString("url");
            }
            // A missing or empty url argument becomes the fixed custom-mode address when isDingzhi
            // is true. Otherwise it becomes the service_url string.
            if (TextUtils.isEmpty(url)) {
                if (dingzhiMode) {
                    url = "https://cloud.elrotor.com.cn/portal/special/hecheng";
                } else {
                    url = getString(R.string.service_url);
                }
            }
            contentView = inflater.inflate(R.layout.fragment_service, container, false);
            ImmersedStatusbarUtils.initAfterSetContentViewForFragment(getActivity(), contentView.findViewById(R.id.top_bar));
            init();

            updateHeadVisibility();
        }
        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the web view from its container before destroying it, then nulls the field so a
        // repeated call skips this block.
        if (webView != null) {
            webContainer.removeView(webView);
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the timed tab event begun in onResume, but only while mContext is set.
        if (mContext != null) {
            Monitor.getInstance().endEvent("tab_service_time");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws only when the head is enabled and the login state or the stored photo differs
        // from what was last recorded. For example, logging in on another screen flips isLogin to
        // true, so the avatar is reloaded on return.
        if (getResources().getBoolean(R.bool.has_service_head) && (loggedIn != SharedPreferencesTools.isLogin() || !userPhoto.equals(SharedPreferencesTools.getUserInfo("photo")))) {
            loggedIn = SharedPreferencesTools.isLogin();
            loadUserHead();
        }
        Monitor.getInstance().beginEvent("tab_service_time", null);
    }
}
