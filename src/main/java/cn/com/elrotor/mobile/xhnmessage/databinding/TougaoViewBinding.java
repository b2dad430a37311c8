/*
 * Wraps an inflated contribution-message row and copies a TougaoViewModel's title, content and
 * creation time into its three text views. The constructor looks each view up by id once, so
 * setViewModel only sets text. Nothing is observed, so a later change to the model shows only when
 * setViewModel is called again. The ViewDataBinding hooks do nothing or return false, leaving no
 * pending bindings or variables.
 */
package cn.com.elrotor.mobile.xhnmessage.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.com.elrotor.mobile.xhnmessage.R;
import cn.com.elrotor.mobile.xhnmessage.tougao.itemview.TougaoViewModel;

/** Binding for tougao_view (a message about my contribution): its title, text and time. */
public class TougaoViewBinding extends ViewDataBinding {
    public final TextView tvTitle;
    public final TextView tvContent;
    public final TextView tvTime;

    public TougaoViewBinding(View root) {
        // No binding component and zero observed fields, which is why onFieldChange below has
        // nothing to handle.
        super(null, root, 0);
        tvTitle = root.findViewById(R.id.tv_title);
        tvContent = root.findViewById(R.id.tv_content);
        tvTime = root.findViewById(R.id.tv_time);
    }

    public static TougaoViewBinding bind(View root) {
        return new TougaoViewBinding(root);
    }

    public void setViewModel(TougaoViewModel viewModel) {
        tvTitle.setText(viewModel.title);
        tvContent.setText(viewModel.content);
        tvTime.setText(viewModel.createTime);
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
