package cn.com.elrotor.mobile.base.tips;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.elrotor.mobile.base.R;
import cn.com.elrotor.mobile.base.widget.MyToast;

/**
 * TipsHelper that lays its pages over the content view: the content's parent when that is a
 * FrameLayout, otherwise a FrameLayout put in the content's place that holds the content.
 */
public class DefaultTipsHelper implements TipsHelper {

    /** Called when the user taps the error page to load again. */
    public interface RefreshListener {
        void callRefresh();
    }

    private final Context context;
    private final View content;
    private final RefreshListener refreshListener;
    private FrameLayout frame;
    private View loadingView;
    private TextView errorView;

    public DefaultTipsHelper(Context context, View content, RefreshListener refreshListener) {
        this.context = context;
        this.content = content;
        this.refreshListener = refreshListener;
    }

    private FrameLayout frame() {
        if (frame != null) return frame;
        ViewGroup parent = (ViewGroup) content.getParent();
        if (parent instanceof FrameLayout) {
            frame = (FrameLayout) parent;
        } else {
            frame = new FrameLayout(context);
            int index = parent.indexOfChild(content);
            ViewGroup.LayoutParams params = content.getLayoutParams();
            parent.removeView(content);
            frame.addView(content, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            parent.addView(frame, index, params);
        }
        return frame;
    }

    private void show(View tip) {
        if (tip.getParent() == null) {
            frame().addView(tip, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        tip.bringToFront();
        tip.setVisibility(View.VISIBLE);
    }

    private static void hide(View tip) {
        if (tip != null) tip.setVisibility(View.GONE);
    }

    @Override
    public void showLoading(boolean firstPage) {
        if (!firstPage) return;
        hide(errorView);
        if (loadingView == null) {
            FrameLayout loading = new FrameLayout(context);
            loading.setClickable(true);
            loading.setBackgroundResource(R.color.tips_background);
            loading.addView(new ProgressBar(context), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            loadingView = loading;
        }
        show(loadingView);
    }

    @Override
    public void hideLoading() {
        hide(loadingView);
    }

    @Override
    public void showError(boolean firstPage, String message) {
        hideLoading();
        if (!firstPage) {
            if (!TextUtils.isEmpty(message)) MyToast.show(context, message);
            return;
        }
        if (errorView == null) {
            errorView = new TextView(context);
            errorView.setGravity(Gravity.CENTER);
            errorView.setBackgroundResource(R.color.tips_background);
            errorView.setOnClickListener(v -> {
                hide(errorView);
                if (refreshListener != null) refreshListener.callRefresh();
            });
        }
        String retry = context.getString(R.string.tips_error_retry);
        errorView.setText(TextUtils.isEmpty(message) ? retry : message + "\n" + retry);
        show(errorView);
    }
}
