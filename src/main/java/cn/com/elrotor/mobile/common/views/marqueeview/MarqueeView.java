package cn.com.elrotor.mobile.common.views.marqueeview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.List;

/**
 * One line that rolls through a list of entries (IMarqueeItem, else their text), one every three
 * seconds; a tap on the line reports the entry it shows.
 */
public class MarqueeView extends ViewFlipper {
    public interface OnItemClickListener {
        void onItemClick(int position, TextView textView);
    }

    private final List<Object> items = new ArrayList<>();
    private float textSizeSp = 14;
    private OnItemClickListener onItemClickListener;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(3000);
    }

    /** The size of the lines' text, in pixels. */
    public void setItemTextSize(float px) {
        textSizeSp = Utils.px2sp(getContext(), px);
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        }
    }

    public void clearItems() {
        stopFlipping();
        removeAllViews();
        items.clear();
    }

    /** Shows the first entry again. */
    public void resetScroll() {
        if (getChildCount() > 0) setDisplayedChild(0);
    }

    /** Shows [list], one line per entry, and starts rolling when there is more than one. */
    public void startWithList(List<?> list) {
        clearItems();
        items.addAll(list);
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            TextView line = new TextView(getContext());
            line.setText(item instanceof IMarqueeItem ? ((IMarqueeItem) item).getMarqueeText() : String.valueOf(item));
            line.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
            line.setSingleLine();
            line.setEllipsize(TextUtils.TruncateAt.END);
            line.setGravity(Gravity.CENTER_VERTICAL);
            final int position = i;
            line.setOnClickListener(v -> {
                if (onItemClickListener != null) onItemClickListener.onItemClick(position, (TextView) v);
            });
            addView(line);
        }
        if (items.size() > 1) startFlipping();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }
}
