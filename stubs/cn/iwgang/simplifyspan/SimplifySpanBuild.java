// Stand-in for SimplifySpan (cn.iwgang:simplifyspan), which no registry serves: builds a
// SpannableStringBuilder from plain text and label units.
package cn.iwgang.simplifyspan;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ReplacementSpan;

import cn.iwgang.simplifyspan.unit.SpecialLabelUnit;

/** Text and labels appended in order; build() gives the spanned text. */
public class SimplifySpanBuild {
    private final SpannableStringBuilder builder = new SpannableStringBuilder();

    public SimplifySpanBuild(String text) {
        if (text != null) builder.append(text);
    }

    public SimplifySpanBuild append(String text) {
        if (text != null) builder.append(text);
        return this;
    }

    /** Appends [unit] as one label span over its text. */
    public SimplifySpanBuild append(SpecialLabelUnit unit) {
        int start = builder.length();
        builder.append(unit.text.isEmpty() ? " " : unit.text);
        builder.setSpan(new LabelSpan(unit), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpannableStringBuilder build() {
        return builder;
    }

    private static final class LabelSpan extends ReplacementSpan {
        private final SpecialLabelUnit unit;
        private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        LabelSpan(SpecialLabelUnit unit) {
            this.unit = unit;
            textPaint.setColor(unit.textColor);
            textPaint.setTextSize(unit.textSize);
            bgPaint.setColor(unit.bgColor);
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            return Math.round(textPaint.measureText(unit.text) + unit.paddingLeft + unit.paddingRight);
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            Paint.FontMetrics metrics = textPaint.getFontMetrics();
            float height = metrics.descent - metrics.ascent + unit.padding * 2;
            float bgTop;
            if (unit.gravity == 3) bgTop = top;
            else if (unit.gravity == 1) bgTop = bottom - height;
            else bgTop = top + (bottom - top - height) / 2;
            float width = getSize(paint, text, start, end, null);
            canvas.drawRoundRect(new RectF(x, bgTop, x + width, bgTop + height), unit.labelBgRadius, unit.labelBgRadius, bgPaint);
            canvas.drawText(unit.text, x + unit.paddingLeft, bgTop + unit.padding - metrics.ascent, textPaint);
        }
    }
}
