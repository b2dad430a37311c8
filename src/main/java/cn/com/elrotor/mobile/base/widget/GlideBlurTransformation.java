/*
 * Blurs a picture for Glide by shrinking it to a quarter of each side, replacing each pixel with
 * the average of its 13×13 neighbourhood, then scaling the result back to the source size. All
 * instances are equal and share one hash and one disk-cache key built from ID, so Glide's caches
 * treat every instance as the same transformation.
 */
package cn.com.elrotor.mobile.base.widget;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * A Glide transformation that blurs the picture (a box blur over a quarter-size copy), for
 * blurred backgrounds behind posters and covers.
 */
public class GlideBlurTransformation extends BitmapTransformation {
    /**
     * ID feeds both hashCode and the disk-cache key, so changing this string changes the key under
     * which blurred results are stored and found.
     */
    private static final String ID = "cn.com.elrotor.mobile.base.widget.GlideBlurTransformation";
    /**
     * A radius of 6 gives a window 2×6+1 = 13 pixels wide, so each output pixel averages 169
     * samples of the quarter-size copy.
     */
    private static final int RADIUS = 6;

    public GlideBlurTransformation(Context context) {
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Integer division floored at 1: a source 3 pixels wide gives 3/4 = 0, raised to 1 so
        // createScaledBitmap gets a valid size.
        int w = Math.max(1, toTransform.getWidth() / 4);
        int h = Math.max(1, toTransform.getHeight() / 4);
        Bitmap small = Bitmap.createScaledBitmap(toTransform, w, h, true);
        int[] in = new int[w * h];
        int[] out = new int[w * h];
        small.getPixels(in, 0, w, 0, 0, w, h);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int dy = -RADIUS; dy <= RADIUS; dy++) {
                    int yy = Math.min(h - 1, Math.max(0, y + dy));
                    for (int dx = -RADIUS; dx <= RADIUS; dx++) {
                        // Sample coordinates outside the image are clamped to the nearest edge, so
                        // border pixels repeat and n always reaches 169.
                        int p = in[yy * w + Math.min(w - 1, Math.max(0, x + dx))];
                        a += p >>> 24; r += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff; n++;
                    }
                }
                // Each channel average truncates by integer division, and alpha is averaged like
                // the colour channels.
                out[y * w + x] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
        Bitmap blurred = Bitmap.createBitmap(out, w, h, Bitmap.Config.ARGB_8888);
        // Scaled back to the input's own size, not to outWidth and outHeight.
        return Bitmap.createScaledBitmap(blurred, toTransform.getWidth(), toTransform.getHeight(), true);
    }

    @Override
    public boolean equals(Object o) {
        // Any two instances are equal, which matches the constant hashCode below.
        return o instanceof GlideBlurTransformation;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(StandardCharsets.UTF_8));
    }
}
