/*
 * Base for bottom sheets built as DialogFragments. Subclasses supply the content and height, and
 * each onStart docks the window at the bottom at full width. showCallBack, when set, hears show()
 * on every onStart and dismiss() on every dismiss.
 */
package cn.com.elrotor.mobile.common.commonview.comment.pop;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import cn.com.elrotor.mobile.common.router.comment.CommentShowCallBack;

/**
 * A dialog fragment that sits at the bottom of the screen, full width, getDialogHeight() tall,
 * holding createContentView(). showCallBack hears when it opens and closes.
 */
public abstract class BaseBottomDialog extends DialogFragment {
    public CommentShowCallBack showCallBack;

    public abstract View createContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container);

    public abstract int getDialogHeight();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        // The return value is ignored. createContentView must add its view to root itself, or the
        // dialog stays empty.
        createContentView(inflater, root);
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window is sized here rather than in onCreateView.
        Window window = getDialog() != null ? getDialog().getWindow() : null;
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, getDialogHeight());
        }
        // onStart also runs when the app returns to the foreground, so show() can fire more than
        // once while the dialog is open.
        if (showCallBack != null) showCallBack.show();
    }

    @Override
    public void onDismiss(@NonNull android.content.DialogInterface dialog) {
        super.onDismiss(dialog);
        if (showCallBack != null) showCallBack.dismiss();
    }
}
