package cn.com.elrotor.composebase.mvvm.model;

/**
 * Receives the outcome of one request: the parsed answer (isFromCache tells whether it came from
 * the stored copy) or the failure.
 */
public interface MvvmNetworkObserver<F> {
    void onSuccess(F t, boolean isFromCache);

    void onFailure(ResponseThrowable e);
}
