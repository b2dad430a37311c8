/*
 * Retrofit asks get about each service method, and only Call<NetworkResponse<X>> return types are
 * claimed. A suspend method returning NetworkResponse<X> reaches Retrofit in that same form.
 * Retrofit parses bodies as X, and NetworkResponseCall wraps the raw call to map each outcome. A
 * 2xx answer with a body gives Success and an HTTP error gives ApiError; ApiResultException gives
 * ApiError 200, other IOExceptions NetworkError and anything else UnknownError. Every non-success
 * result passes through handled, which hands the request URL and the result to the
 * GlobalErrorHandler before the caller sees it.
 */
package cn.com.elrotor.composebase.network.kotlincoroutine.networkresponse

import cn.com.elrotor.composebase.network.kotlincoroutine.globalerrorhandler.GlobalErrorHandler
import okhttp3.Request
import okhttp3.ResponseBody
import okio.Timeout
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Converter
import retrofit2.Response
import retrofit2.Retrofit
import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Lets service methods return NetworkResponse<T> (suspend) or Call<NetworkResponse<T>>: the call
 * never throws; every outcome becomes a NetworkResponse, and failures pass the error handler first.
 */
class NetworkResponseAdapterFactory(private val errorHandler: GlobalErrorHandler) : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // Returning null lets Retrofit try its other adapter factories for this method.
        if (getRawType(returnType) != Call::class.java || returnType !is ParameterizedType) return null
        val callType = getParameterUpperBound(0, returnType)
        if (getRawType(callType) != NetworkResponse::class.java) return null
        if (callType !is ParameterizedType) {
            // A bare NetworkResponse gives Retrofit no body type to parse into.
            throw IllegalStateException("NetworkResponse must be parameterized as NetworkResponse<Foo>")
        }
        val bodyType = getParameterUpperBound(0, callType)
        // Error bodies are parsed with Retrofit's converter for Any, because their shape is
        // unknown. Any is not a BaseBean, so MoshiResultTypeAdapterFactory does not check them.
        return NetworkResponseCallAdapter<Any>(bodyType, retrofit.responseBodyConverter(Any::class.java, arrayOf()), errorHandler)
    }

    private class NetworkResponseCallAdapter<S : Any>(
        private val bodyType: Type,
        private val rawConverter: Converter<ResponseBody, Any>,
        private val errorHandler: GlobalErrorHandler,
    ) : CallAdapter<S, Call<NetworkResponse<S>>> {
        /**
         * Retrofit converts successful bodies to this type, for example User for
         * NetworkResponse<User>.
         */
        override fun responseType(): Type = bodyType
        override fun adapt(call: Call<S>): Call<NetworkResponse<S>> = NetworkResponseCall(call, rawConverter, errorHandler)
    }

    private class NetworkResponseCall<S : Any>(
        private val delegate: Call<S>,
        private val rawConverter: Converter<ResponseBody, Any>,
        private val errorHandler: GlobalErrorHandler,
    ) : Call<NetworkResponse<S>> {

        override fun enqueue(callback: Callback<NetworkResponse<S>>) {
            delegate.enqueue(object : Callback<S> {
                override fun onResponse(call: Call<S>, response: Response<S>) {
                    // Always wrapped in Response.success, so the caller gets every outcome as a
                    // value and never as an exception.
                    callback.onResponse(this@NetworkResponseCall, Response.success(toNetworkResponse(response)))
                }

                override fun onFailure(call: Call<S>, t: Throwable) {
                    // Transport failures, and ApiResultException thrown by the converter, arrive
                    // here and are turned into a normal response as well.
                    callback.onResponse(this@NetworkResponseCall, Response.success(failure(t)))
                }
            })
        }

        override fun execute(): Response<NetworkResponse<S>> = Response.success(
            try {
                // A synchronous call catches every Throwable, so it maps the same way enqueue
                // does.
                toNetworkResponse(delegate.execute())
            } catch (t: Throwable) {
                failure(t)
            }
        )

        private fun toNetworkResponse(response: Response<S>): NetworkResponse<S> {
            val body = response.body()
            if (response.isSuccessful) {
                // An empty 2xx answer (204) has no body to give.
                return if (body != null) NetworkResponse.Success(body)
                else handled(NetworkResponse.UnknownError(IllegalStateException("Empty response body")))
            }
            val errorBody = response.errorBody()
            // string() consumes the error body, so it is read exactly once. If the converter fails
            // or yields null, the raw text is kept, for example an HTML 502 page.
            val parsedError: Any? = errorBody?.let {
                val text = it.string()
                try {
                    rawConverter.convert(text.toResponseBody()) ?: text
                } catch (e: Exception) {
                    text
                }
            }
            // code is the HTTP status, for example 401 or 500.
            return handled(NetworkResponse.ApiError(parsedError, response.code()))
        }

        /**
         * ApiResultException is thrown while a 2xx body is parsed, which is why its ApiError
         * carries 200.
         */
        private fun failure(t: Throwable): NetworkResponse<S> = handled(
            when (t) {
                is ApiResultException -> NetworkResponse.ApiError(t.result, 200)
                is IOException -> NetworkResponse.NetworkError(t)
                else -> NetworkResponse.UnknownError(t)
            }
        )

        /**
         * Exceptions from the handler or its listeners are only printed, so they cannot change the
         * result that is returned.
         */
        private fun handled(response: NetworkResponse<Nothing>): NetworkResponse<Nothing> {
            try {
                errorHandler.handle(delegate.request().url.toString(), response)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return response
        }

        private fun String.toResponseBody(): ResponseBody = ResponseBody.create(null, this)

        /**
         * The copy wraps a clone of the delegate, so it can be run again with the same mapping.
         */
        override fun clone(): Call<NetworkResponse<S>> = NetworkResponseCall(delegate.clone(), rawConverter, errorHandler)
        override fun isExecuted(): Boolean = delegate.isExecuted
        override fun cancel() = delegate.cancel()
        override fun isCanceled(): Boolean = delegate.isCanceled
        override fun request(): Request = delegate.request()
        override fun timeout(): Timeout = delegate.timeout()
    }
}
