package cn.com.elrotor.mobile.base.recyclerview.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import androidx.databinding.ViewDataBinding;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;

/**
 * A list item drawn as an Android view: it inflates its layout (setViewLayoutId) into itself, binds
 * it with the binding class B (its static bind(View)), draws a model with setDataToView and hands
 * taps on the item to onRootClick.
 */
public abstract class BaseNewsListItemView<B, M extends BaseViewModel> extends FrameLayout implements View.OnClickListener {
    protected B dataBinding;
    protected M viewModel;

    /** True when the item asked to sit in a swipe-menu row (the lists here offer no swipe menu). */
    protected final boolean isAddEasySwipeMenuLayout;

    public BaseNewsListItemView(Context context) {
        this(context, false);
    }

    public BaseNewsListItemView(Context context, boolean isAddEasySwipeMenuLayout) {
        super(context);
        this.isAddEasySwipeMenuLayout = isAddEasySwipeMenuLayout;
        View root = LayoutInflater.from(context).inflate(setViewLayoutId(), this, false);
        addView(root);
        dataBinding = bind(root);
        root.setOnClickListener(this::onRootClick);
    }

    /** Taps on the child views the item listens to; none by default. */
    @Override
    public void onClick(View v) {
    }

    /** Releases what the item holds when its list goes away; nothing by default. */
    public void onDestroy() {
    }

    /** Its page came back to the front; nothing by default. */
    public void onResume() {
    }

    /** Its page went to the back; nothing by default. */
    public void onPause() {
    }

    /** Draws the model and keeps it for the item's actions. */
    public void setData(M model) {
        viewModel = model;
        setDataToView(model);
        onDataUpdated();
    }

    /** After the model was drawn (setDataToView); nothing by default. */
    public void onDataUpdated() {
    }

    public abstract void setDataToView(M model);

    /** Redraws a part of the item (its bottom line, say) from its model, which may have changed. */
    protected void updateViews(Object model, ViewDataBinding binding) {
        if (model != null && binding != null) {
            binding.invalidateAll();
            binding.executePendingBindings();
        }
    }

    public abstract void onRootClick(View view);

    public abstract int setViewLayoutId();

    @SuppressWarnings("unchecked")
    private B bind(View root) {
        Type type = getClass().getGenericSuperclass();
        while (!(type instanceof ParameterizedType) || ((ParameterizedType) type).getRawType() != BaseNewsListItemView.class) {
            type = ((Class<?>) (type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type)).getGenericSuperclass();
        }
        try {
            Class<?> binding = (Class<?>) ((ParameterizedType) type).getActualTypeArguments()[0];
            return (B) binding.getMethod("bind", View.class).invoke(null, root);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no bind(View) on the binding of " + getClass(), e);
        }
    }
}
