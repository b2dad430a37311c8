// Stand-in for HappyBubble (com.xujiaji:happy-bubble), which no registry serves: a dialog that shows
// its content view next to a point or a view.
package com.xujiaji.happybubble;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/** A borderless dialog placed beside a screen point (setClickedPoint) or a view (setClickedView). */
public class BubbleDialog extends Dialog {
    private View addView;
    private Auto auto;
    private int x, y, anchorHeight;

    public BubbleDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /** The dialog's content. */
    public BubbleDialog addContentView(View view) {
        addView = view;
        return this;
    }

    /** throughEvent: touches outside pass to the page; cancelable: an outside touch closes the dialog. */
    public BubbleDialog setThroughEvent(boolean throughEvent, boolean cancelable) {
        setCanceledOnTouchOutside(cancelable);
        if (throughEvent && getWindow() != null) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        }
        return this;
    }

    public BubbleDialog autoPosition(Auto auto) {
        this.auto = auto;
        return this;
    }

    /** Anchors the dialog at a window point. */
    public BubbleDialog setClickedPoint(int x, int y) {
        this.x = x;
        this.y = y;
        anchorHeight = 0;
        return this;
    }

    /** Anchors the dialog under (or over) a view. */
    public BubbleDialog setClickedView(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        x = location[0];
        y = location[1];
        anchorHeight = view.getHeight();
        return this;
    }

    @Override
    public void show() {
        if (addView != null) setContentView(addView);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            addView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int screenHeight = getContext().getResources().getDisplayMetrics().heightPixels;
            int height = addView.getMeasuredHeight();
            int top = y + anchorHeight;
            if (auto == Auto.UP_AND_DOWN && top + height > screenHeight) top = y - height;
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.TOP | Gravity.END;
            params.x = Math.max(0, getContext().getResources().getDisplayMetrics().widthPixels - x - addView.getMeasuredWidth() / 2);
            params.y = Math.max(0, top);
            window.setAttributes(params);
        }
        super.show();
    }
}
