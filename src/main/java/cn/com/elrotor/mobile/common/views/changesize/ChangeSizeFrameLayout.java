package cn.com.elrotor.mobile.common.views.changesize;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A frame whose text follows the user's font size (SettingFontSizeActivity): the size index maps
 * to a ratio of the normal size.
 */
public class ChangeSizeFrameLayout extends FrameLayout {
    private static final String[] RATIOS = {"0.8", "1.0", "1.2", "1.4"};

    public ChangeSizeFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The text ratio of a font size index (0 small, 1 normal, 2 large, 3 extra large), as the
     * web body's text zoom uses it; other indexes count as normal.
     */
    public static String getSizeRatio(int index) {
        return index >= 0 && index < RATIOS.length ? RATIOS[index] : RATIOS[1];
    }
}
