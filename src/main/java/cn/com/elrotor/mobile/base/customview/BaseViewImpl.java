/*
 * A FrameLayout base for custom views backed by data binding. The three-argument constructor
 * inflates the subclass's layout into this view and listens for taps on the root. setData stores
 * the model, lets the subclass fill the views, then executes pending bindings immediately.
 * onResume, onPause and onDestroy are empty hooks for subclasses.
 */
package cn.com.elrotor.mobile.base.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * An Android view that inflates its data-binding layout (setViewLayoutId) and shows a view model
 * (setData). A tap on the root goes to onRootClick.
 */
public abstract class BaseViewImpl<T extends ViewDataBinding, D extends BaseViewModel> extends FrameLayout
        implements View.OnClickListener {
    protected T dataBinding;
    protected D viewModel;

    public BaseViewImpl(Context context) {
        this(context, null);
    }

    public BaseViewImpl(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseViewImpl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // setViewLayoutId runs inside the superclass constructor, before the subclass's own fields
        // are initialised, so it must not read instance state.
        dataBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), setViewLayoutId(), this, true);
        dataBinding.getRoot().setOnClickListener(this);
    }

    public abstract int setViewLayoutId();

    public abstract void setDataToView(D data);

    public void setData(D data) {
        viewModel = data;
        setDataToView(data);
        // Executing now, rather than on the next frame, makes the views show the new data by the
        // time setData returns.
        dataBinding.executePendingBindings();
    }

    @Override
    public void onClick(View v) {
        // Only the root has this listener, so a child that sets its own click listener handles its
        // own taps and those taps do not reach onRootClick.
        onRootClick(v);
    }

    public void onRootClick(View view) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
