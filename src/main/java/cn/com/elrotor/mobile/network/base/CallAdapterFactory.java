/*
 * Wraps another Retrofit CallAdapter so every adapted result passes through a mapping function,
 * while the response type comes straight from the wrapped adapter.
 */
package cn.com.elrotor.mobile.network.base;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;

public class CallAdapterFactory<R, W> implements CallAdapter<R, W> {
    public CallAdapter<R, W> callAdapter;
    public Function<W, W> responseMapper;

    public CallAdapterFactory(@NonNull CallAdapter<R, W> callAdapter,
                               @NonNull Function<W, W> responseMapper) {
        this.callAdapter = callAdapter;
        this.responseMapper = responseMapper;
    }

    public static <R, W> CallAdapterFactory<R, W> create(
            @NonNull CallAdapter<R, W> callAdapter,
            @NonNull Function<W, W> responseMapper) {

        return new CallAdapterFactory<>(callAdapter, responseMapper);
    }

    @Override
    public Type responseType() {
        return callAdapter.responseType();
    }

    @Override
    public W adapt(Call<R> call) {
        W adapter = callAdapter.adapt(call);
        // If the mapper throws, the stack trace is printed and the unmapped value from the wrapped
        // adapter is returned instead, so the call still yields a stream.
        try {
            return responseMapper.apply(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return adapter;
    }
}
