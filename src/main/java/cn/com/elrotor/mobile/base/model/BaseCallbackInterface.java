package cn.com.elrotor.mobile.base.model;

/**
 * The answer to one request made for a caller: onSuccess or onFailure with the server's (or the
 * failure's) envelope, then onFinish.
 */
public interface BaseCallbackInterface<T> {
    void onSuccess(T result);

    void onFailure(T result);

    void onFinish();
}
