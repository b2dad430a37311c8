package cn.com.elrotor.mobile.network.observerv2;

import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel;
import cn.com.elrotor.composebase.mvvm.model.MvvmNetworkObserver;
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable;
import cn.com.elrotor.mobile.network.errorhandler.HttpErrorHandler;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Hands an Rx request's answer to an MvvmNetworkObserver (always as fresh data) and its failure
 * as a ResponseThrowable. With a model, the subscription ends when the model is cancelled.
 */
public class BaseObserver<T> implements Observer<T> {
    private final MvvmBaseModel<?, ?> baseModel;
    private final MvvmNetworkObserver<T> mvvmNetworkObserver;

    public BaseObserver(MvvmBaseModel<?, ?> baseModel, MvvmNetworkObserver<T> mvvmNetworkObserver) {
        this.baseModel = baseModel;
        this.mvvmNetworkObserver = mvvmNetworkObserver;
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (baseModel != null) {
            baseModel.addDisposable(d);
        }
    }

    @Override
    public void onNext(T t) {
        if (mvvmNetworkObserver != null) {
            mvvmNetworkObserver.onSuccess(t, false);
        }
    }

    @Override
    public void onError(Throwable e) {
        if (mvvmNetworkObserver != null) {
            ResponseThrowable throwable = HttpErrorHandler.handleException(e);
            mvvmNetworkObserver.onFailure(throwable);
        }
    }

    @Override
    public void onComplete() {
    }
}
