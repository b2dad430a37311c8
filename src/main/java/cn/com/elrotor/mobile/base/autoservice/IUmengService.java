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

    /** The page of an H5 bottom tab (its "title" and "url" come as arguments). */
    Fragment getH5MainFragment();
}
