package cn.com.elrotor.mobile.common.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import coil.Coil;
import coil.request.ImageRequest;

/**
 * Common view helpers.
 */
public class CommonTools {
    /**
     * Loads url into imageView with Glide; placeholder shows while it loads, error when it fails
     * (0 for none).
     */
    public static void loadImage(Context context, String url, ImageView imageView, int placeholder, int error) {
        Glide.with(context).load(url).apply(new RequestOptions().placeholder(placeholder).error(error)).into(imageView);
    }

    /** After a tap has been handled: the view takes no further tap for half a second (no double opening). */
    public static void afterViewClick(android.view.View view) {
        view.setEnabled(false);
        view.postDelayed(() -> view.setEnabled(true), 500);
    }

    /**
     * Fetches url into the image cache of the Compose images (Coil) ahead of showing it, so the
     * first frame of a splash ad needs no download.
     */
    public static void preloadImage(Context context, String url) {
        Coil.imageLoader(context).enqueue(new ImageRequest.Builder(context).data(url).build());
    }

    /** The text as a Spannable for a TextView ("" for null). */
    public static android.text.Spannable toSpannable(String text) {
        return new android.text.SpannableString(text == null ? "" : text);
    }

    /** A count for display: "12", "1.2万" from ten thousand on. */
    public static String formatNumber(int number) {
        if (number < 10000) return String.valueOf(number);
        return String.format(java.util.Locale.CHINA, "%.1f万", number / 10000f);
    }

    /** A short press-and-release scale of the tapped view. */
    public static void animateClick(android.view.View view) {
        view.animate().scaleX(1.2f).scaleY(1.2f).setDuration(100)
                .withEndAction(() -> view.animate().scaleX(1f).scaleY(1f).setDuration(100)).start();
    }

    private static com.lxj.xpopup.impl.LoadingPopupView loading;

    /** Shows one loading popup with msg over the activity (replacing a previous one). */
    public static void showLoading(Context context, String msg) {
        dismissLoading();
        loading = cn.com.elrotor.mobile.base.widget.commondialog.CommonDialog.Companion.createLoadingView(context, msg, true);
        loading.show();
    }

    /** Closes the popup of showLoading, if any. */
    public static void dismissLoading() {
        if (loading != null) {
            loading.dismiss();
            loading = null;
        }
    }
}
