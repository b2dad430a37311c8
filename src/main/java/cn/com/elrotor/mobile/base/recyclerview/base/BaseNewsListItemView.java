package cn.com.elrotor.mobile.base.recyclerview.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;

/**
 * A list item drawn as an Android view: it inflates its layout (setViewLayoutId) into itself, binds
 * it with the binding class B (its static bind(View)), draws a model with setDataToView and hands
 * taps on the item to onRootClick.
 */
public abstract class BaseNewsListItemView<B, M extends BaseViewModel> extends FrameLayout implements View.OnClickListener {
    protected B dataBinding;
    protected M viewModel;

    public BaseNewsListItemView(Context context) {
        super(context);
        View root = LayoutInflater.from(context).inflate(setViewLayoutId(), this, false);
        addView(root);
        dataBinding = bind(root);
        root.setOnClickListener(this::onRootClick);
    }

    /**
     * The lists draw items in Compose, with no swipe menu or divider line around the view, so
     * [isAddEasySwipeMenuLayout] changes nothing.
     */
    public BaseNewsListItemView(Context context, boolean isAddEasySwipeMenuLayout) {
        this(context);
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
    }

    public abstract void setDataToView(M model);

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
