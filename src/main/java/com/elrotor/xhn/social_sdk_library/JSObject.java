package com.elrotor.xhn.social_sdk_library;

import android.webkit.JavascriptInterface;

import cn.com.elrotor.composebase.autoservice.VocServiceLoader;
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.common.router.loginutil.ILoginService;

import com.tencent.smtt.sdk.WebView;

/**
 * The native object that the app's H5 pages reach as window.vmobile: the login state and the login page.
 */
public class JSObject {
    private final WebView webView;

    public JSObject(WebView webView) {
        this.webView = webView;
    }

    @JavascriptInterface
    public boolean isLogin() {
        return SharedPreferencesTools.isLogin();
    }

    /** Opens the login page. */
    @JavascriptInterface
    public void login() {
        webView.post(() -> VocServiceLoader.load(ILoginService.class).gotoLogin(webView.getContext()));
    }
}
