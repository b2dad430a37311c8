/*
 * Shows a single-line title text that always reports itself as focused, whatever focus the window
 * actually has.
 */
package cn.com.elrotor.mobile.base.widget.floatingview.weight;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class AudioTitleView extends AppCompatTextView {
    public AudioTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AudioTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AudioTitleView(Context context) {
        // Delegates to the two-argument constructor with no attributes.
        this(context, null);
    }

    /**
     * A TextView runs a marquee only while it is focused or selected, so reporting focus lets a
     * marquee keep scrolling without real focus.
     */
    @Override
    public boolean isFocused() {
        return true;//始终视为已获取焦点
    }
}
