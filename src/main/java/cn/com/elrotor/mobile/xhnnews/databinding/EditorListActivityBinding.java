/*
 * Holds the editor list page's collapsing header views, found once by id in the constructor. The
 * toolbar is the androidx Toolbar, and the title and right button are set by the page itself,
 * because every binding hook here is empty. A field whose id is absent from the layout stays null,
 * and nothing refreshes on its own.
 */
package cn.com.elrotor.mobile.xhnnews.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.com.elrotor.mobile.xhnnews.R;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

/**
 * Binding for editor_list_activity (EditorListActivity): the collapsing header, its toolbar with
 * the title and the right button. The layout binds no expressions.
 */
public class EditorListActivityBinding extends ViewDataBinding {
    public final AppBarLayout appBarLayout;
    public final CollapsingToolbarLayout collapsingToolbar;
    public final Toolbar toolbar;
    public final TextView toolbarTitle;
    public final ImageView rightButton;

    public EditorListActivityBinding(@Nullable DataBindingComponent bindingComponent, View root) {
        // Zero observable local fields, since no field is tracked.
        super(bindingComponent, root, 0);
        appBarLayout = root.findViewById(R.id.app_bar_layout);
        collapsingToolbar = root.findViewById(R.id.collapsing_toolbar);
        toolbar = root.findViewById(R.id.toolbar);
        toolbarTitle = root.findViewById(R.id.toolbar_title);
        rightButton = root.findViewById(R.id.right_button);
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
        // Always false: this binding accepts no variables, so passing one through setVariable has
        // no effect.
        return false;
    }
}
