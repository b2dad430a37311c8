/*
 * Shows one complaint in a list row. The constructor finds the five text views once by id, and
 * setViewModel copies the model's display fields into them. The data-binding hooks do nothing,
 * because all text is set directly.
 */
package cn.com.elrotor.mobile.xiangwen.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.com.elrotor.mobile.xiangwen.R;
import cn.com.elrotor.mobile.xiangwen.common.complaintview.ComplaintViewModel;

/** Binding for complaint_view (a complaint in a list): its title, text, type and department, status and time. */
public class ComplaintViewBinding extends ViewDataBinding {
    public final TextView tvTitle;
    public final TextView tvContent;
    public final TextView tvType;
    public final TextView tvStatus;
    public final TextView tvTime;

    public ComplaintViewBinding(View root) {
        // There is no DataBindingComponent, and 0 means no observable fields are tracked.
        super(null, root, 0);
        tvTitle = root.findViewById(R.id.tv_title);
        tvContent = root.findViewById(R.id.tv_content);
        tvType = root.findViewById(R.id.tv_type);
        tvStatus = root.findViewById(R.id.tv_status);
        tvTime = root.findViewById(R.id.tv_time);
    }

    public static ComplaintViewBinding bind(View root) {
        return new ComplaintViewBinding(root);
    }

    /**
     * Each call overwrites all five texts, so a recycled row keeps nothing from an earlier
     * complaint. The raw status, id, url and type are not shown.
     */
    public void setViewModel(ComplaintViewModel viewModel) {
        tvTitle.setText(viewModel.title);
        tvContent.setText(viewModel.content);
        // When deptName is empty only the type shows, so typeName "Help" displays as "Help". With
        // deptName "Roads" it displays as "Help · Roads". deptName must not be null, because
        // isEmpty is called on it.
        tvType.setText(viewModel.deptName.isEmpty() ? viewModel.typeName : viewModel.typeName + " · " + viewModel.deptName);
        tvStatus.setText(viewModel.statusText);
        tvTime.setText(viewModel.time);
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
