package cn.com.elrotor.mobile.xhnnews.gallery;

import android.content.Context;
import android.graphics.BitmapFactory;

/**
 * Long pictures in the photo set: the scale at which a picture file fills the screen's width.
 */
public class LongPicUtils {
    /** Screen width over the picture's width (1 when the file's size cannot be read). */
    public static float getInitialScale(Context context, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0) return 1f;
        return (float) context.getResources().getDisplayMetrics().widthPixels / options.outWidth;
    }
}
