/*
 * Abstract binding for a list's closing line, which keeps its text view and a model field. bind
 * gets the binding for an inflated view through DataBindingUtil's default component and casts it
 * to this type; the subclass supplies setViewModel.
 */
package cn.com.elrotor.mobile.common.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.com.elrotor.mobile.base.widget.VocTextView;
import cn.com.elrotor.mobile.common.commonview.endview.EndViewModel;

/** Binding of news_list_item_end_view: the closing line of a list (its text in the reader's size). */
public abstract class NewsListItemEndViewBinding extends ViewDataBinding {
    public final VocTextView textView;
    /**
     * Public and nullable, and null until something assigns it.
     */
    @Nullable
    public EndViewModel mViewModel;

    protected NewsListItemEndViewBinding(Object bindingComponent, View root, int localFieldCount, VocTextView textView) {
        super(bindingComponent, root, localFieldCount);
        this.textView = textView;
    }

    public abstract void setViewModel(@Nullable EndViewModel viewModel);

    public static NewsListItemEndViewBinding bind(View view) {
        // The layout id decides which binding class is made for the view, and the result is cast
        // to this abstract type.
        return (NewsListItemEndViewBinding) bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view,
                cn.com.elrotor.mobile.common.R.layout.news_list_item_end_view);
    }
}
