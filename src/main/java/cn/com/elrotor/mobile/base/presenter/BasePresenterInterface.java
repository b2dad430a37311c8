package cn.com.elrotor.mobile.base.presenter;

import androidx.lifecycle.DefaultLifecycleObserver;

/** A presenter: watches its screen's lifecycle and drives the view attached to it. */
public interface BasePresenterInterface<V> extends DefaultLifecycleObserver {
    void attachView(V view);

    void detachView();
}
