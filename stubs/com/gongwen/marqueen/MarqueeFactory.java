/*
 * Stands in for the marquee library com.gongwen:marqueelibrary (com.gongwen.marqueen), which no
 * registry serves. Only the members the app calls, under the names it calls them by: b(E) makes
 * the row for an item [generateMarqueeItemView], g(List) sets the items [setData].
 */
package com.gongwen.marqueen;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class MarqueeFactory<V extends View, E> {
    protected final Context mContext;
    final List<E> items = new ArrayList<>();
    MarqueeView marqueeView;

    public MarqueeFactory(Context context) {
        mContext = context;
    }

    /** The row that shows one item. */
    public abstract V b(E data);

    /** Shows these items, one row each, in the marquee this factory is set on. */
    public void g(List<E> data) {
        items.clear();
        if (data != null) items.addAll(data);
        if (marqueeView != null) marqueeView.refresh();
    }
}
