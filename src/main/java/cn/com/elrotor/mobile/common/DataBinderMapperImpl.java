/*
 * Tells the data-binding runtime which binding class to build for each of this module's layout
 * ids, and how to name its BR ids. Only inflation from a single root view is mapped. Inflation
 * from several views returns null, a tag lookup returns 0, and any unknown layout yields null.
 */
package cn.com.elrotor.mobile.common;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.com.elrotor.mobile.common.databinding.ActivityCommentDetailBinding;
import cn.com.elrotor.mobile.common.databinding.BottomBarBinding;
import cn.com.elrotor.mobile.common.databinding.CommentFragmentBindingImpl;
import cn.com.elrotor.mobile.common.databinding.ItemCommentBinding;
import cn.com.elrotor.mobile.common.databinding.MyCommentFragmentBinding;
import cn.com.elrotor.mobile.common.databinding.NewsListItemEndViewBindingImpl;

/**
 * Maps this module's data-binding layouts to their binding classes; other layouts get null.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Each supported layout needs one line here; a layout id without a line gets null instead
        // of a binding.
        if (layoutId == R.layout.comment_fragment) return new CommentFragmentBindingImpl(component, view);
        if (layoutId == R.layout.bottom_bar) return new BottomBarBinding(component, view);
        if (layoutId == R.layout.item_comment) return new ItemCommentBinding(component, view);
        if (layoutId == R.layout.my_comment_fragment) return new MyCommentFragmentBinding(component, view);
        if (layoutId == R.layout.activity_comment_detail) return new ActivityCommentDetailBinding(component, view);
        if (layoutId == R.layout.news_list_item_end_view) return new NewsListItemEndViewBindingImpl(component, view);
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        // Inverse of BR's constants: 0 gives "_all", 1 gives "viewModel", and any other id gives
        // null.
        return id == BR._all ? "_all" : id == BR.viewModel ? "viewModel" : null;
    }
}
