package cn.com.elrotor.mobile.base.recyclerview.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import cn.com.elrotor.mobile.base.R;
import cn.com.elrotor.mobile.base.customview.BaseViewModel;

/**
 * A list item drawn as an Android view: it inflates its layout (setViewLayoutId) into itself, binds
 * it with the binding class B (its static bind(View)), draws a model with setDataToView and hands
 * taps on the item to onRootClick.
 */
public abstract class BaseNewsListItemView<B, M extends BaseViewModel> extends FrameLayout {
    protected B dataBinding;
    protected M viewModel;

    public BaseNewsListItemView(Context context) {
        super(context);
        View root = LayoutInflater.from(context).inflate(setViewLayoutId(), this, false);
        addView(root);
        dataBinding = bind(root);
        root.setOnClickListener(this::onRootClick);
    }

    /** With showCard, the item is drawn as a card: inset, on a white rounded background. */
    public BaseNewsListItemView(Context context, boolean showCard) {
        this(context);
        if (showCard) {
            int inset = getResources().getDimensionPixelOffset(R.dimen.news_list_item_card_inset);
            setPadding(inset, inset / 2, inset, inset / 2);
            getChildAt(0).setBackgroundResource(R.drawable.news_list_item_card);
        }
    }

    /** Draws the model and keeps it for the item's actions. */
    public void setData(M model) {
        viewModel = model;
        setDataToView(model);
    }

    public abstract void setDataToView(M model);

    /** The item's page is gone; subclasses release what they hold (players...). */
    public void onDestroy() {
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
