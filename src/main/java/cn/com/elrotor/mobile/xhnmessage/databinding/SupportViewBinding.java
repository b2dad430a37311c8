/*
 * Wraps one like row: four text views are found once in the constructor and filled by setViewModel
 * from a SupportViewModel. bind does the same as the constructor. No component is used and nothing
 * is observed, so the binding hooks do nothing.
 */
package cn.com.elrotor.mobile.xhnmessage.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.com.elrotor.mobile.xhnmessage.R;
import cn.com.elrotor.mobile.xhnmessage.mysupportlist.itemview.SupportViewModel;

/** Binding for support_view (a row of 收到的赞): who liked it and when, what was liked, the news item's title. */
public class SupportViewBinding extends ViewDataBinding {
    public final TextView tvName;
    public final TextView tvTime;
    public final TextView tvContent;
    public final TextView tvNewsTitle;

    public SupportViewBinding(View root) {
        // No component and 0 observed fields, so onFieldChange has nothing to report.
        super(null, root, 0);
        tvName = root.findViewById(R.id.tv_name);
        tvTime = root.findViewById(R.id.tv_time);
        tvContent = root.findViewById(R.id.tv_content);
        tvNewsTitle = root.findViewById(R.id.tv_news_title);
    }

    public static SupportViewBinding bind(View root) {
        return new SupportViewBinding(root);
    }

    /**
     * Each call overwrites all four texts, so a reused row shows only the latest item.
     */
    public void setViewModel(SupportViewModel viewModel) {
        tvName.setText(viewModel.userName);
        tvTime.setText(viewModel.time);
        tvContent.setText(viewModel.content);
        tvNewsTitle.setText(viewModel.newsTitle);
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
        // Refuses every variable: data arrives only through setViewModel.
        return false;
    }
}
