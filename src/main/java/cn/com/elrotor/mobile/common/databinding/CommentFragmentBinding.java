/*
 * Abstract holder for the comment screen's views. A subclass finds every view itself and passes it
 * to the constructor, and this class only keeps them in final fields. The input bar is itself a
 * binding, so its text views are reached as bottomBar.commentInput and bottomBar.commentPicture.
 */
package cn.com.elrotor.mobile.common.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import cn.com.elrotor.mobile.base.widget.VocTextView;

/**
 * Binding for comment_fragment (CommentFragmentBindingImpl fills it): the title, the comment list
 * in its refresh layout and the input bar (bottom_bar) under it.
 */
public abstract class CommentFragmentBinding extends ViewDataBinding {
    /**
     * This is a nested binding rather than a view; the bar's views are its own fields.
     */
    @NonNull
    public final BottomBarBinding bottomBar;
    @NonNull
    public final RecyclerView commentRecyclerview;
    @NonNull
    public final SmartRefreshLayout commentSmartLayout;
    @NonNull
    public final VocTextView commentTranslucent;
    @NonNull
    public final LinearLayout commentRoot;
    @NonNull
    public final LinearLayout bottomBarContainer;
    @NonNull
    public final VocTextView tvTitle;
    @NonNull
    public final View tvTitleLine;

    /**
     * _localFieldCount goes to ViewDataBinding unchanged and sets how many observable fields the
     * subclass can watch.
     */
    public CommentFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                  BottomBarBinding bottomBar, RecyclerView commentRecyclerview,
                                  SmartRefreshLayout commentSmartLayout, VocTextView commentTranslucent,
                                  LinearLayout commentRoot, LinearLayout bottomBarContainer,
                                  VocTextView tvTitle, View tvTitleLine) {
        // Java requires the superclass call first; then each argument is stored as given. @NonNull
        // is only an annotation, so a null argument is stored without any check.
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomBar = bottomBar;
        this.commentRecyclerview = commentRecyclerview;
        this.commentSmartLayout = commentSmartLayout;
        this.commentTranslucent = commentTranslucent;
        this.commentRoot = commentRoot;
        this.bottomBarContainer = bottomBarContainer;
        this.tvTitle = tvTitle;
        this.tvTitleLine = tvTitleLine;
    }
}
