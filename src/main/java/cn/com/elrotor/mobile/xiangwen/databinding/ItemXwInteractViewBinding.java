/*
 * Shows one 湘问 interaction row: who sent it, when, the text and the title of the item it relates
 * to. The constructor finds the views by id, and setViewModel remembers the model and fills the
 * four text views. The data-binding hooks do nothing.
 */
package cn.com.elrotor.mobile.xiangwen.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.com.elrotor.mobile.xiangwen.R;
import cn.com.elrotor.mobile.xiangwen.common.interact.InteractViewModel;

/** Binding for item_xw_interact_view (a 湘问 interaction): who, when, the text and the item it is about. */
public class ItemXwInteractViewBinding extends ViewDataBinding {
    /**
     * body is the row's container, found by id for callers. setViewModel never touches it.
     */
    public final View body;
    public final TextView tvFrom;
    public final TextView tvTime;
    public final TextView tvContent;
    public final TextView tvRelatedTitle;
    /**
     * Holds the last model passed to setViewModel, which getViewModel returns. It is null until
     * the first call.
     */
    private InteractViewModel viewModel;

    public ItemXwInteractViewBinding(View root) {
        super(null, root, 0);
        body = root.findViewById(R.id.body);
        tvFrom = root.findViewById(R.id.tv_from);
        tvTime = root.findViewById(R.id.tv_time);
        tvContent = root.findViewById(R.id.tv_content);
        tvRelatedTitle = root.findViewById(R.id.tv_related_title);
    }

    public static ItemXwInteractViewBinding bind(View root) {
        return new ItemXwInteractViewBinding(root);
    }

    @Nullable
    public InteractViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Each call overwrites all four texts, so a recycled row keeps nothing from an earlier
     * interaction. A null model is stored first and then fails at getFrom.
     */
    public void setViewModel(InteractViewModel viewModel) {
        this.viewModel = viewModel;
        tvFrom.setText(viewModel.getFrom());
        tvTime.setText(viewModel.getSend_time());
        tvContent.setText(viewModel.getContent());
        tvRelatedTitle.setText(viewModel.getRelated_title());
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
