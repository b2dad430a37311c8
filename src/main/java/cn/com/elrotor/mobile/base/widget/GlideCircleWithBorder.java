/*
 * A Glide bitmap transformation that crops the centre of an image to a square, draws it as a
 * circle and, when built with a border width and colour, strokes a ring on top. The disk cache key
 * includes the border width and colour, so differently bordered results of the same source are
 * cached apart.
 */
package cn.com.elrotor.mobile.base.widget;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * Why: 带边框的圆形裁剪
 */
public class GlideCircleWithBorder extends BitmapTransformation {

    /**
     * Stays null when the no-argument constructor is used. In that case no ring is drawn and the
     * cache key uses "none".
     */
    private Paint mBorderPaint;
    private float mBorderWidth;

    private Bitmap circleCrop(BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        // The shorter side minus half the border width, truncated. For example, a 200x300 source
        // with a 4px border gives size 198, x = 1 and y = 51.
        int size = (int) (Math.min(source.getWidth(), source.getHeight()) - (mBorderWidth / 2));
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;

        Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);

        // The output is always size x size. The outWidth and outHeight that Glide requests are not
        // used.
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader
                .TileMode.CLAMP));
        paint.setAntiAlias(true);
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);

        //绘制圆形边框
        if (null != mBorderPaint) {
            // A stroke is centred on its path, so pulling the radius in by half the width keeps
            // the ring inside the bitmap. For example, with r = 99 and width 4, the ring spans
            // radii 95 to 99.
            float borderRadius = r - mBorderWidth / 2;
            canvas.drawCircle(r, r, borderRadius, mBorderPaint);
        }

        return result;
    }

    @Override
    public Bitmap transform(@NonNull BitmapPool pool, Bitmap toTransform, int outWidth, int
            outHeight) {
        return circleCrop(pool, toTransform);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The key must change whenever the output would change, so it is built from the border
        // width and colour.
        String key = getClass().getName() + ":" + mBorderWidth + ":"
                + (mBorderPaint == null ? "none" : String.valueOf(mBorderPaint.getColor()));
        messageDigest.update(key.getBytes(CHARSET));
    }

    public GlideCircleWithBorder() {
    }

    /**
     * @param dpValue 边框宽度
     * @param color   边框颜色
     */
    public GlideCircleWithBorder(final int dpValue, @ColorInt int color) {
        // Converts dp to pixels with the system display density; for example, 2dp at density 3
        // gives 6px.
        this.mBorderWidth = dpValue * Resources.getSystem().getDisplayMetrics().density;
        mBorderPaint = new Paint();
        mBorderPaint.setDither(true);
        mBorderPaint.setAntiAlias(true);
        mBorderPaint.setColor(color);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(mBorderWidth);
    }
}
