package cn.com.elrotor.mobile.base.presenter;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

/** Holds the attached view in {@link #view} until it is detached or its screen is destroyed. */
public class BasePresenter<V> implements BasePresenterInterface<V> {
    public V view;

    @Override
    public void attachView(V view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        view = null;
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        detachView();
    }
}
