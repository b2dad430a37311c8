/*
 * A Retrofit CallAdapter.Factory that delegates to RxJava2CallAdapterFactory and, for Observable
 * and Flowable return types, wraps the delegate in CallAdapterFactory with a function that
 * rebuilds the stream. That function moves subscription to the io scheduler and delivery to the
 * main thread, optionally applies responseProcessor, checks the body with ResponseCheckFunction
 * and routes any error to HttpErrorHandler. Other return types get the delegate's adapter
 * unchanged.
 */
package cn.com.elrotor.mobile.network.base;

import androidx.annotation.NonNull;

import cn.com.elrotor.mobile.network.errorhandler.HttpErrorHandler;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class VocRxJava2CallAdapterFactory extends CallAdapter.Factory {
    public CallAdapter.Factory rxFactory;
    /**
     * An optional raw mapping applied to each response before the check; when it is null, that
     * step is skipped.
     */
    public Function responseProcessor;

    public VocRxJava2CallAdapterFactory(Function responseProcessor) {
        this.responseProcessor = responseProcessor;
        rxFactory = RxJava2CallAdapterFactory.create();
    }

    @Override
    public CallAdapter<?, ?> get(@NonNull Type returnType, @NonNull Annotation[] annotations, @NonNull Retrofit retrofit) {
        // Retrofit treats a null adapter as this factory not handling the type, and a null here is
        // passed back as-is.
        CallAdapter adapter = rxFactory.get(returnType, annotations, retrofit);
        Class rawType = getRawType(returnType);

        Function responseFunction;
        if (adapter != null) {
            if (rawType == Observable.class){
                responseFunction = new Function<Observable<?>, Observable<?>>() {
                    @Override
                    public Observable<?> apply(@io.reactivex.annotations.NonNull Observable<?> observable) throws Exception {
                        // Operators added after observeOn, including responseProcessor and the
                        // check, run on the main thread.
                        observable = observable.subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread());
                        // The check follows responseProcessor so it sees the processed body, and
                        // onErrorResumeNext comes last so it also catches the ResponseThrowable
                        // that the check throws.
                        return responseProcessor == null ?
                                observable
                                        .map(new ResponseCheckFunction())
                                        .onErrorResumeNext(new HttpErrorHandler()) :
                                observable
                                        .map(responseProcessor)
                                        .map(new ResponseCheckFunction())
                                        .onErrorResumeNext(new HttpErrorHandler());
                    }
                };
                return CallAdapterFactory.create(adapter, responseFunction);
            }else if (rawType == Flowable.class){
                // Same chain as the Observable case, using the Flowable form of the error handler.
                responseFunction = new Function<Flowable<?>, Flowable<?>>() {
                    @Override
                    public Flowable<?> apply(@io.reactivex.annotations.NonNull Flowable<?> flowable) throws Exception {
                        flowable = flowable.subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread());
                        return responseProcessor == null ?
                                flowable
                                        .map(new ResponseCheckFunction())
                                        .onErrorResumeNext(new HttpErrorHandler.ForFlowable()) :
                                flowable
                                        .map(responseProcessor)
                                        .map(new ResponseCheckFunction())
                                        .onErrorResumeNext(new HttpErrorHandler.ForFlowable());
                    }
                };
                return CallAdapterFactory.create(adapter, responseFunction);
            }
        }

        return adapter;
    }

    public static VocRxJava2CallAdapterFactory create(Function responseProcessor) {
        return new VocRxJava2CallAdapterFactory(responseProcessor);
    }
}
