/*
 * Holds the back button, refresh layout and list of the likes screen, found once in the
 * constructor. No data is observed or bound, so each binding hook is empty or answers false.
 */
package cn.com.elrotor.mobile.xhnmessage.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import cn.com.elrotor.mobile.xhnmessage.R;

/**
 * Binding for activity_message_list (收到的赞). Each field is the view of that id; the layout binds no expressions.
 */
public class ActivityMessageListBinding extends ViewDataBinding {
    public final View backButton;

    public final SmartRefreshLayout refreshLayout;
    public final RecyclerView recyclerView;

    public ActivityMessageListBinding(@Nullable DataBindingComponent bindingComponent, View root) {
        // Zero observed fields: no field change can reach onFieldChange.
        super(bindingComponent, root, 0);
        backButton = root.findViewById(R.id.back_button);

        refreshLayout = root.findViewById(R.id.refresh_layout);
        recyclerView = root.findViewById(R.id.recycler_view);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        // Always false, because executeBindings has no work to do.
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
        // Rejects every variable; the activity works on the views through the fields.
        return false;
    }
}
