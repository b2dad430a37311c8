/*
 * Builds one status layer (spinner, message, button) in the constructor and reuses it for every
 * status page; each show method fills in its texts and listener through the private show. A single
 * state field records which page is up. Each hide call passes its own state, and the layer comes
 * down only if that page is still the one shown. The listeners given at construction are the only
 * targets for taps, and a null listener leaves its page with no button.
 */
package cn.com.elrotor.mobile.base.tips;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.elrotor.mobile.base.R;

/**
 * Status pages laid over a content view: loading, empty, error (retry) and not logged in (login).
 * The content view is wrapped in a FrameLayout, in its place in its parent, that also holds the
 * status layer.
 */
public class DefaultTipsHelper implements TipsHelper {

    public interface RefreshListener {
        void callRefresh();
    }

    public interface NoDataListener {
        void onNoDataClick();
    }

    public interface ToLoginListener {
        void toLogin();
    }

    /**
     * NONE means the layer is hidden: show sets the new state and hide puts it back to NONE.
     */
    private enum State { NONE, LOADING, EMPTY, ERROR, NO_LOGIN }

    private final RefreshListener refreshListener;
    private final NoDataListener noDataListener;
    private final ToLoginListener toLoginListener;
    private final FrameLayout layer;
    private final LinearLayout box;
    private final ProgressBar progress;
    private final TextView message;
    private final Button action;
    private State state = State.NONE;

    public DefaultTipsHelper(Context context, View view, RefreshListener refreshListener) {
        this(context, view, refreshListener, null, null);
    }

    public DefaultTipsHelper(Context context, View view, RefreshListener refreshListener, NoDataListener noDataListener) {
        this(context, view, refreshListener, noDataListener, null);
    }

    public DefaultTipsHelper(Context context, View view, RefreshListener refreshListener, NoDataListener noDataListener, ToLoginListener toLoginListener) {
        this.refreshListener = refreshListener;
        this.noDataListener = noDataListener;
        this.toLoginListener = toLoginListener;
        layer = new FrameLayout(context);
        // A clickable layer takes the taps itself, so while a status page is up, touches do not
        // reach the content view underneath.
        layer.setClickable(true);
        // Starts hidden; the first show call makes it visible.
        layer.setVisibility(View.GONE);
        box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER_HORIZONTAL);
        progress = new ProgressBar(context);
        message = new TextView(context);
        message.setGravity(Gravity.CENTER);
        message.setTextColor(Color.GRAY);
        action = new Button(context);
        box.addView(progress);
        box.addView(message);
        box.addView(action, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        layer.addView(box, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        // The wrapper takes the content view's place in its parent and its layout params, so the
        // page's layout does not change; if the view has no parent yet, the wrapper is left
        // unattached.
        FrameLayout wrapper = new FrameLayout(context);
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(view);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            parent.removeViewAt(index);
            parent.addView(wrapper, index, params);
        }
        // Adding the content first and the layer second makes the layer draw on top of the
        // content.
        wrapper.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        wrapper.addView(layer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Keeps the tips [px] below the top of the content. */
    public void setPaddingTop(int px) {
        // Only the top padding changes; the other three sides are kept as they are.
        layer.setPadding(layer.getPaddingLeft(), px, layer.getPaddingRight(), layer.getPaddingBottom());
    }

    /** Takes the tips layer off the page (its page is going away). */
    public void onDestroy() {
        // Removes only the layer from the wrapper; the content view stays where it is.
        if (layer.getParent() instanceof ViewGroup) {
            ((ViewGroup) layer.getParent()).removeView(layer);
        }
    }

    /** @param empty true when there is no content yet, so the layer covers the content view */
    public void showLoading(boolean empty) {
        // With empty false the background stays transparent, so the content already shown remains
        // visible around the spinner, but taps on it are still blocked.
        show(State.LOADING, empty, null, null, null);
    }

    public void hideLoading() {
        hide(State.LOADING);
    }

    public void showEmpty() {
        showEmpty(R.string.tips_empty);
    }

    public void showEmpty(int stringId) {
        // No button text is passed here, so show attaches the no-data listener to the message:
        // tapping the text calls onNoDataClick.
        show(State.EMPTY, true, layer.getContext().getString(stringId), null,
                noDataListener == null ? null : v -> noDataListener.onNoDataClick());
    }

    /** The empty page as a picture; with showButton, a button (buttonText) for the no-data listener. */
    public void showEmpty(int imageId, boolean showButton, String buttonText) {
        // The text is "" rather than null, so the message stays visible and can carry the picture;
        // the button appears only when showButton is true and a no-data listener exists.
        show(State.EMPTY, true, "", showButton ? buttonText : null,
                noDataListener == null ? null : v -> noDataListener.onNoDataClick());
        // The picture is set after show because show first clears any drawable left from an
        // earlier page.
        message.setCompoundDrawablesWithIntrinsicBounds(0, imageId, 0, 0);
    }

    public void hideEmpty() {
        hide(State.EMPTY);
    }

    public void showError(boolean isOffline) {
        showError(isOffline, null);
    }

    public void showError(boolean isOffline, String errorMessage) {
        // A null or empty message falls back to a stock text: showError(true, "") shows
        // tips_offline and showError(false, null) shows tips_error.
        String text = errorMessage != null && !errorMessage.isEmpty() ? errorMessage
                : layer.getContext().getString(isOffline ? R.string.tips_offline : R.string.tips_error);
        show(State.ERROR, true, text, layer.getContext().getString(R.string.tips_retry),
                refreshListener == null ? null : v -> refreshListener.callRefresh());
    }

    public void hideError() {
        hide(State.ERROR);
    }

    public void showNoLogin() {
        show(State.NO_LOGIN, true, layer.getContext().getString(R.string.tips_no_login),
                layer.getContext().getString(R.string.tips_login),
                toLoginListener == null ? null : v -> toLoginListener.toLogin());
    }

    public void hideNoLogin() {
        hide(State.NO_LOGIN);
    }

    public boolean isLoading() {
        return state == State.LOADING;
    }

    /** Puts the status box at this distance from the top instead of in the middle. */
    public void setNoNetWorkMarginTop(int marginTop) {
        // The cast holds because the constructor added the box to the layer with FrameLayout
        // params.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) box.getLayoutParams();
        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        params.topMargin = marginTop;
        box.setLayoutParams(params);
    }

    /** Keeps the status box clear of a bar of this height at the bottom. */
    public void setPaddingBottom(int paddingBottom) {
        layer.setPadding(layer.getPaddingLeft(), layer.getPaddingTop(), layer.getPaddingRight(), paddingBottom);
    }

    /**
     * cover true paints the layer white, hiding the content; false leaves it transparent.
     */
    private void show(State newState, boolean cover, String text, String actionText, View.OnClickListener listener) {
        state = newState;
        message.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        layer.setBackgroundColor(cover ? Color.WHITE : Color.TRANSPARENT);
        progress.setVisibility(newState == State.LOADING ? View.VISIBLE : View.GONE);
        message.setText(text);
        message.setVisibility(text == null ? View.GONE : View.VISIBLE);
        // The message gets the listener only when there is no button text, so each page has
        // exactly one tap target.
        message.setOnClickListener(actionText == null ? listener : null);
        action.setText(actionText);
        action.setOnClickListener(listener);
        // The button needs both a text and a listener: showError with no refresh listener shows
        // only the message, with no retry button.
        action.setVisibility(actionText != null && listener != null ? View.VISIBLE : View.GONE);
        layer.setVisibility(View.VISIBLE);
    }

    private void hide(State shown) {
        // A stale hide leaves a newer page in place: after showLoading then showError, hideLoading
        // finds ERROR and does nothing.
        if (state == shown) {
            state = State.NONE;
            layer.setVisibility(View.GONE);
        }
    }
}
