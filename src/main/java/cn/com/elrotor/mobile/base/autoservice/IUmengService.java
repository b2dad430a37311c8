package cn.com.elrotor.mobile.base.autoservice;

import android.content.Context;

import androidx.fragment.app.Fragment;

/**
 * The share and web-page service (social_sdk_library's UmengService), found through
 * VocServiceLoader.
 */
public interface IUmengService {
    /** Opens url in the app's web page. */
    void openWebPage(Context context, String url);

    /** Opens url in the app's web page under the given title. */
    void openWebPage(Context context, String url, String title);

    /** The page of an H5 bottom tab (its "title" and "url" come as arguments). */
    Fragment getH5MainFragment();
}
