/*
 * Abstract Drawable base whose subclasses draw with one shared Paint, which is filled,
 * anti-aliased and gray until setColor is called. Alpha and color filter go straight to that
 * paint. Opacity is always reported as translucent, so callers never treat the drawable as opaque.
 */
package cn.com.elrotor.composebase.swiperefreshlayout.header.classic;

import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * 支持透明度与颜色过滤
 *
 */
public abstract class PaintDrawable extends Drawable {

    public Paint paint = new Paint();

    public PaintDrawable() {
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setColor(0xFFAAAAAA);
    }

    public void setColor(int color) {
        paint.setColor(color);
    }


    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);
    }
}
