package cn.com.elrotor.mobile.common.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text that shows its first maxLines lines (4 by default) and, when tapped while longer,
 * all of it; a second tap shrinks it again. The listener hears each change.
 */
public class ExpandableTextView extends AppCompatTextView {
    public interface OnExpandListener {
        void onExpand(ExpandableTextView view);

        void onShrink(ExpandableTextView view);
    }

    private static final int SHRUNK_LINES = 4;
    private OnExpandListener expandListener;
    private boolean expanded;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxLines(SHRUNK_LINES);
    }

    public void setExpandListener(OnExpandListener listener) {
        expandListener = listener;
    }

    /** Shows text; state 1 shows it expanded, 0 shrunk. */
    public void setContentText(CharSequence text, int state) {
        setText(text);
        setExpanded(state == 1);
    }

    /** 1 while expanded, 0 while shrunk. */
    public int getExpandState() {
        return expanded ? 1 : 0;
    }

    public void collapse() {
        setExpanded(false);
    }

    public void toggle() {
        setExpanded(!expanded);
    }

    private void setExpanded(boolean expand) {
        expanded = expand;
        setMaxLines(expand ? Integer.MAX_VALUE : SHRUNK_LINES);
        if (expandListener != null) {
            if (expand) expandListener.onExpand(this); else expandListener.onShrink(this);
        }
    }
}
