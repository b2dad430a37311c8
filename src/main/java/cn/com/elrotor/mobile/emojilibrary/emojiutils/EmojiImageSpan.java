/*
 * Draws an emoji drawable inline with text, centred on the vertical middle of the font's
 * ascent-to-descent band, with optional gaps before and after it. getSize reports the width and
 * stretches the line's font metrics to fit the drawable, and draw then places it around the same
 * centre.
 */
package cn.com.elrotor.mobile.emojilibrary.emojiutils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

/**
 * 表情ImageSpan，可在表情前后留出间距并垂直居中
 */

public class EmojiImageSpan extends ImageSpan {

    public final int paddingLeft;
    public final int paddingRight;
    public Drawable drawable;

    public EmojiImageSpan(Drawable drawable) {
        this(drawable, 0, 0);
    }

    public EmojiImageSpan(@NonNull Drawable drawable, int paddingLeft, int paddingRight) {
        super(drawable);
        this.paddingLeft = paddingLeft;
        this.paddingRight = paddingRight;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        canvas.save();
        Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
        int fontHeight = fmPaint.descent - fmPaint.ascent;
        // 下面这种算法可保证emoji表情在TextView中居中
        int centerY = y + fmPaint.descent - fontHeight / 2 - (drawable.getBounds().bottom - drawable.getBounds().top) / 2;

        // With baseline y=100, ascent -20, descent 6 and a 30px-high drawable, centerY is
        // 100+6-13-15=78, so the drawable spans 78..108 around the text middle 93 (when its bounds
        // start at 0).
        canvas.translate(x + paddingLeft, centerY);

        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable drawable = getDrawable();
        Rect rect = drawable.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            // 保证emoji表情在TextView中居中
            int fontHeight = fmPaint.descent - fmPaint.ascent;
            int drHeight = rect.bottom - rect.top;
            // With ascent -20, descent 6 and a 30px drawable, centerY is -7, so ascent becomes -22
            // and descent 8, making the line tall enough for the drawable.
            int centerY = fmPaint.ascent + fontHeight / 2;

            fm.ascent = centerY - drHeight / 2;
            fm.top = fm.ascent;
            fm.bottom = centerY + drHeight / 2;
            fm.descent = fm.bottom;
        }
        // rect.right serves as the width, so the bounds are expected to start at x=0; paddingRight
        // only reserves trailing space, since draw never uses it.
        return rect.right + paddingLeft + paddingRight;
    }
}
