/*
 * Turns a failure into a ResponseThrowable with a fixed message and one of the codes below. The
 * outer class re-emits it for Observable chains and ForFlowable does the same for Flowable chains.
 * BaseObserver calls handleException directly.
 */
package cn.com.elrotor.mobile.network.errorhandler;

import com.google.gson.JsonParseException;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonEncodingException;

import org.json.JSONException;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.functions.Function;
import retrofit2.HttpException;

/**
 * Turns any failure of an Rx request into a ResponseThrowable with a message that can be shown
 * (ResponseThrowables from the answer check pass through unchanged).
 */
public class HttpErrorHandler<T> implements Function<Throwable, Observable<T>> {

    public static final int UNKNOWN = 1000;
    public static final int PARSE_ERROR = 1001;
    public static final int NETWORK_ERROR = 1002;
    public static final int HTTP_ERROR = 1003;
    public static final int SSL_ERROR = 1005;
    public static final int TIMEOUT_ERROR = 1006;

    @Override
    public Observable<T> apply(Throwable throwable) {
        // The chain still ends in an error, now carrying the readable form.
        return Observable.error(handleException(throwable));
    }

    /** The same mapping for Flowable chains. */
    public static class ForFlowable<T> implements Function<Throwable, Flowable<T>> {
        @Override
        public Flowable<T> apply(Throwable throwable) {
            return Flowable.error(handleException(throwable));
        }
    }

    public static ResponseThrowable handleException(Throwable e) {
        // A throwable that is already a ResponseThrowable keeps its own message and code.
        if (e instanceof ResponseThrowable) {
            return (ResponseThrowable) e;
        }
        // A non-2xx HTTP status puts its code into the message, so a 404 shows (404).
        if (e instanceof HttpException) {
            return new ResponseThrowable("网络错误(" + ((HttpException) e).code() + ")", e, HTTP_ERROR);
        }
        // Moshi's JsonEncodingException is an IOException, so this test must stay above the
        // IOException branch.
        if (e instanceof JsonParseException || e instanceof JSONException
                || e instanceof JsonDataException || e instanceof JsonEncodingException) {
            return new ResponseThrowable("解析错误", e, PARSE_ERROR);
        }
        // SocketTimeoutException, ConnectException, UnknownHostException and SSLException are all
        // IOExceptions. Each must be tested before the generic IOException branch, or it would get
        // the plain network message.
        if (e instanceof SocketTimeoutException) {
            return new ResponseThrowable("连接超时", e, TIMEOUT_ERROR);
        }
        if (e instanceof ConnectException || e instanceof UnknownHostException) {
            return new ResponseThrowable("连接失败，请检查网络", e, NETWORK_ERROR);
        }
        if (e instanceof SSLException) {
            return new ResponseThrowable("证书验证失败", e, SSL_ERROR);
        }
        // Any other IO failure is treated as a network error.
        if (e instanceof IOException) {
            return new ResponseThrowable("网络错误", e, NETWORK_ERROR);
        }
        // Everything else, including runtime exceptions, falls back to UNKNOWN.
        return new ResponseThrowable("未知错误", e, UNKNOWN);
    }
}
