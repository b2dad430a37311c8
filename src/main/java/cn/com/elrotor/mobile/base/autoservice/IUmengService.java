package cn.com.elrotor.mobile.base.autoservice;

import android.content.Context;

/**
 * The share and web-page service (social_sdk_library's UmengService), found through
 * VocServiceLoader.
 */
public interface IUmengService {
    /** Opens url in the app's web page. */
    void openWebPage(Context context, String url);
}
