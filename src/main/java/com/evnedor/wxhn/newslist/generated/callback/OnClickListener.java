package com.evnedor.wxhn.newslist.generated.callback;

import android.view.View;

/** A binding's click listener: hands the click, with the id of its source, to the binding. */
public final class OnClickListener implements View.OnClickListener {
    public interface Listener {
        void _internalCallbackOnClick(int sourceId, View callbackArg_0);
    }

    private final Listener mListener;
    private final int mSourceId;

    public OnClickListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(View callbackArg_0) {
        mListener._internalCallbackOnClick(mSourceId, callbackArg_0);
    }
}
