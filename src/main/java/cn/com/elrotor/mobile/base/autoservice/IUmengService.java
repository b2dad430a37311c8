package cn.com.elrotor.mobile.base.autoservice;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import java.io.UnsupportedEncodingException;

/**
 * The share and web-page service (social_sdk_library's UmengService), found through
 * VocServiceLoader.
 */
public interface IUmengService {
    /** Opens url in the app's web page. */
    void openWebPage(Context context, String url);

    /** Opens url in the app's web page under the given title. */
    void openWebPage(Context context, String url, String title);

    /** Opens url in the app's web page; isShowTitle: the bar shows title rather than the page's own. */
    void openWebPage(Context context, String url, String title, Boolean isShowTitle);

    /** Opens url in the app's web page with what its share carries (content, pic, or BigPic when isBigPic is 1). */
    void openWebPage(Context context, String url, String title, String content, String pic, Integer isBigPic, String bigPic);

    /** Opens the share sheet for the bundle's title, content, img_url, poster_url and url. */
    void show(Context context, Bundle shareBundle);

    /** Opens the WeChat mini program the uri names (after the user confirms). */
    void openMiniProgram(Uri uri);

    /** Shares the WeChat mini program the uri names. */
    void shareMiniProgram(Uri uri) throws UnsupportedEncodingException;

    /** The page of an H5 bottom tab (its "title" and "url" come as arguments). */
    Fragment getH5MainFragment();
}
