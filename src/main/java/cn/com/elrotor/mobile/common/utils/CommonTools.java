package cn.com.elrotor.mobile.common.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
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

    /** As loadImage, the picture cropped to the view with rounded corners of radius pixels. */
    public static void loadRoundedImage(Context context, String url, ImageView imageView, int placeholder, int error, int radius) {
        Glide.with(context).load(url).apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(Math.max(radius, 1)))
                .placeholder(placeholder).error(error)).into(imageView);
    }

    /** An avatar: url cropped to a circle in a 1dp ring of borderColor (the view's oval background). */
    public static void loadAvatar(Context context, String url, ImageView imageView, int placeholder, int error, int borderColor) {
        android.graphics.drawable.GradientDrawable ring = new android.graphics.drawable.GradientDrawable();
        ring.setShape(android.graphics.drawable.GradientDrawable.OVAL);
        ring.setColor(borderColor);
        imageView.setBackground(ring);
        int width = Math.round(context.getResources().getDisplayMetrics().density);
        imageView.setPadding(width, width, width, width);
        Glide.with(context).load(url).apply(RequestOptions.circleCropTransform().placeholder(placeholder).error(error)).into(imageView);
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

    /** A duration in seconds as "mm:ss", or "h:mm:ss" from an hour on (125 gives "02:05"). */
    public static String makeTime(int seconds) {
        int h = seconds / 3600, m = seconds % 3600 / 60, s = seconds % 60;
        return h > 0 ? String.format(java.util.Locale.US, "%d:%02d:%02d", h, m, s)
                : String.format(java.util.Locale.US, "%02d:%02d", m, s);
    }

    /** A text for display: its surrounding blanks trimmed ("" for null). */
    public static String formatText(String text) {
        return text == null ? "" : text.trim();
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
