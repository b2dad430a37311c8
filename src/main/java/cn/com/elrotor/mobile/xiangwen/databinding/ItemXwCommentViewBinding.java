/*
 * Shows one 湘问 comment row. The constructor finds the name, text and time views by id, and
 * setViewModel both remembers the model and fills those views. The data-binding hooks do nothing,
 * because all text is set directly.
 */
package cn.com.elrotor.mobile.xiangwen.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.com.elrotor.mobile.common.basicdata.comment.XiangWenCommentViewModel;
import cn.com.elrotor.mobile.xiangwen.R;

/** Binding for item_xw_comment_view (a 湘问 comment): who wrote it, the text and when. */
public class ItemXwCommentViewBinding extends ViewDataBinding {
    public final TextView tvName;
    public final TextView tvContent;
    public final TextView tvTime;
    /**
     * Holds the last model passed to setViewModel, which getViewModel returns. It is null until
     * the first call.
     */
    private XiangWenCommentViewModel viewModel;

    public ItemXwCommentViewBinding(View root) {
        super(null, root, 0);
        tvName = root.findViewById(R.id.tv_name);
        tvContent = root.findViewById(R.id.tv_content);
        tvTime = root.findViewById(R.id.tv_time);
    }

    public static ItemXwCommentViewBinding bind(View root) {
        return new ItemXwCommentViewBinding(root);
    }

    @Nullable
    public XiangWenCommentViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Each call overwrites all three texts, so a recycled row keeps nothing from an earlier
     * comment. The model is stored before the views are filled, so a null model is stored and then
     * fails at its first getter.
     */
    public void setViewModel(XiangWenCommentViewModel viewModel) {
        this.viewModel = viewModel;
        tvName.setText(viewModel.getNickname());
        tvContent.setText(viewModel.getContent());
        tvTime.setText(viewModel.getCreate_time());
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
