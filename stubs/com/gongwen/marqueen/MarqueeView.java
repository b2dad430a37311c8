/*
 * Stands in for the marquee view of com.gongwen:marqueelibrary (com.gongwen.marqueen), which no
 * registry serves: a ViewFlipper that shows its factory's rows one after another and hands a tapped
 * row's item to its listener. d(in, out) sets the animations [setInAndOutAnim].
 */
package com.gongwen.marqueen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ViewFlipper;

public class MarqueeView extends ViewFlipper {
    /** Told of a tapped row: its view, its item and its position. */
    public interface OnItemClickListener {
        void onItemClickListener(View view, Object data, int position);
    }

    private MarqueeFactory<?, ?> factory;
    private OnItemClickListener listener;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The animations a row comes in and goes out with. */
    public void d(int inAnimResId, int outAnimResId) {
        setInAnimation(getContext(), inAnimResId);
        setOutAnimation(getContext(), outAnimResId);
    }

    public void setMarqueeFactory(MarqueeFactory<?, ?> factory) {
        this.factory = factory;
        factory.marqueeView = this;
        refresh();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /** Makes a row for each of the factory's items. */
    void refresh() {
        removeAllViews();
        addRows(factory);
    }

    private <V extends View, E> void addRows(MarqueeFactory<V, E> factory) {
        for (int i = 0; i < factory.items.size(); i++) {
            E item = factory.items.get(i);
            int position = i;
            V row = factory.b(item);
            row.setOnClickListener(v -> {
                if (listener != null) listener.onItemClickListener(v, item, position);
            });
            addView(row);
        }
    }
}
