// Stand-in for XPopup's com.lxj.xpopup.impl.InputConfirmPopupView (XPopup is served by no
// registry): the confirm popup with a text field under its message; confirm hands on the text.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.lxj.xpopup.R;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;

public class InputConfirmPopupView extends ConfirmPopupView {
    private final CharSequence inputContent, hint;
    private final OnInputConfirmListener inputConfirmListener;
    public EditText editText;

    public InputConfirmPopupView(Context context, CharSequence title, CharSequence content, CharSequence inputContent,
                                 CharSequence hint, OnInputConfirmListener inputConfirmListener, OnCancelListener cancelListener) {
        super(context, title, content, null, null, null, cancelListener, false);
        this.inputContent = inputContent;
        this.hint = hint;
        this.inputConfirmListener = inputConfirmListener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        View content = getPopupContentView().findViewById(R.id.tv_content);
        ViewGroup parent = (ViewGroup) content.getParent();
        editText = new EditText(getContext());
        editText.setText(inputContent);
        editText.setHint(hint);
        parent.addView(editText, parent.indexOfChild(content) + 1);
        getPopupContentView().findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            // The popup is off the window before the text is handed on here, while XPopup hands on
            // the text first and then dismisses.
            dismiss();
            if (inputConfirmListener != null) inputConfirmListener.onConfirm(editText.getText().toString());
        });
    }
}
