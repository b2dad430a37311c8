// Stand-in for SimplifySpan (cn.iwgang:simplifyspan), which no registry serves: a text label drawn
// on a rounded background inside a span.
package cn.iwgang.simplifyspan.unit;

/** A label: text in textColor and textSize (px) on a bgColor background with rounded corners. */
public class SpecialLabelUnit {
    public final String text;
    public final int textColor;
    public final float textSize;
    public final int bgColor;
    public float labelBgRadius;
    public int padding;
    public int paddingLeft;
    public int paddingRight;
    public int gravity;

    public SpecialLabelUnit(String text, int textColor, float textSize, int bgColor) {
        this.text = text == null ? "" : text;
        this.textColor = textColor;
        this.textSize = textSize;
        this.bgColor = bgColor;
    }

    public SpecialLabelUnit setLabelBgRadius(float radius) {
        labelBgRadius = radius;
        return this;
    }

    /** Vertical padding of the background around the text, px. */
    public SpecialLabelUnit setPadding(int padding) {
        this.padding = padding;
        return this;
    }

    public SpecialLabelUnit setPaddingLeft(int paddingLeft) {
        this.paddingLeft = paddingLeft;
        return this;
    }

    public SpecialLabelUnit setPaddingRight(int paddingRight) {
        this.paddingRight = paddingRight;
        return this;
    }

    /** SpecialGravity: 1 bottom, 2 centre, 3 top of the line. */
    public SpecialLabelUnit setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }
}
