// Stand-in for XPopup's com.lxj.xpopup.core.BasePopupView (XPopup is served by no registry): a
// popup laid over the activity's window. show() inflates getImplLayoutId() once, calls onCreate(),
// and adds the popup to the activity's decor view; dismiss() takes it off again.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public abstract class BasePopupView extends FrameLayout {
    public PopupInfo popupInfo = new PopupInfo();
    private View implView;

    public BasePopupView(Context context) {
        super(context);
    }

    protected abstract int getImplLayoutId();

    /** Called once, after the layout is inflated and before the popup first shows. */
    protected void onCreate() {
    }

    /** Called once, right after onCreate: where the popup wires up its views. */
    protected void initPopupContent() {
    }

    /** Where the inflated layout sits in the popup (centred unless a subclass says otherwise). */
    protected FrameLayout.LayoutParams implLayoutParams() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER);
    }

    public View getPopupContentView() {
        return implView;
    }

    public BasePopupView show() {
        if (android.os.Looper.myLooper() != android.os.Looper.getMainLooper()) {
            // Shown from another thread (an image loader's callback): laid over on the main thread.
            new android.os.Handler(android.os.Looper.getMainLooper()).post(this::show);
            return this;
        }
        Activity activity = findActivity(getContext());
        if (activity == null || getParent() != null) {
            return this;
        }
        if (implView == null) {
            implView = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
            implView.setClickable(true);
            addView(implView, implLayoutParams());
            onCreate();
            initPopupContent();
        }
        setBackgroundColor(Boolean.TRUE.equals(popupInfo.hasShadowBg) ? Color.argb(0x7f, 0, 0, 0) : Color.TRANSPARENT);
        setOnClickListener(v -> {
            if (Boolean.TRUE.equals(popupInfo.isDismissOnTouchOutside)) {
                dismiss();
            }
        });
        setFocusableInTouchMode(true);
        setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
                    && Boolean.TRUE.equals(popupInfo.isDismissOnBackPressed)) {
                dismiss();
                return true;
            }
            return false;
        });
        ((ViewGroup) activity.getWindow().getDecorView()).addView(this,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        requestFocus();
        android.widget.EditText editText = findEditText(this);
        if (editText != null && Boolean.TRUE.equals(popupInfo.autoFocusEditText)) {
            editText.requestFocus();
            if (Boolean.TRUE.equals(popupInfo.autoOpenSoftInput)) {
                ((android.view.inputmethod.InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                        .showSoftInput(editText, android.view.inputmethod.InputMethodManager.SHOW_IMPLICIT);
            }
        }
        return this;
    }

    public void dismiss() {
        boolean shown = getParent() instanceof ViewGroup;
        if (shown) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (popupInfo.isDestroyOnDismiss && implView != null) {
            removeAllViews();
            implView = null;
        }
        if (shown) onDismiss();
    }

    /** Called each time the popup has been taken off the window. */
    protected void onDismiss() {
    }

    private static android.widget.EditText findEditText(View view) {
        if (view instanceof android.widget.EditText) return (android.widget.EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                android.widget.EditText found = findEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** Called each time the popup has been laid over the window. */
    protected void onShow() {
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        onShow();
    }

    /** Whether the popup is on the window now. */
    public boolean isShow() {
        return getParent() != null;
    }
}
