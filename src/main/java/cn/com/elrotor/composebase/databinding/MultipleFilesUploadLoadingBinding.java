/*
 * Looks up the upload-progress layout's four views by id once, at construction, so the dialog
 * updates the message, bar and progress text through these fields directly.
 */
package cn.com.elrotor.composebase.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.com.elrotor.composebase.R;

/**
 * Binding for multiple_files_upload_loading (UploadProgressDialog): message, progress bar and
 * text, cancel button. The layout binds no expressions.
 */
public class MultipleFilesUploadLoadingBinding extends ViewDataBinding {
    public final TextView messageText;
    public final ProgressBar progressBar;
    public final TextView progressText;
    public final View cancelButton;

    public MultipleFilesUploadLoadingBinding(@Nullable DataBindingComponent bindingComponent, View root) {
        // The 0 is the count of observable fields the binding tracks. With none, there is nothing
        // to rebind, so the overrides below do nothing or return false.
        super(bindingComponent, root, 0);
        // findViewById gives null for an id absent from root's tree, so a root from another layout
        // leaves these fields null.
        messageText = root.findViewById(R.id.message_text);
        progressBar = root.findViewById(R.id.progress_bar);
        progressText = root.findViewById(R.id.progress_text);
        cancelButton = root.findViewById(R.id.cancel_button);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }
}
