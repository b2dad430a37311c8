/*
 * Builds service proxies that split calls by method kind. Suspend methods and Object methods go to
 * the service made by the base class. All other methods go to a second Retrofit on the same base
 * URL and client builder, with Gson conversion and VocRxJava2CallAdapterFactory.
 */
package cn.com.elrotor.mobile.network.base

import cn.com.elrotor.composebase.network.base.KotlinCoroutineBaseNetworkApi
import cn.com.elrotor.composebase.utils.GsonUtils
import okhttp3.Interceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Proxy
import kotlin.coroutines.Continuation

/**
 * An API host of the app. One service interface may mix suspend methods returning
 * NetworkResponse (Moshi-parsed, from KotlinCoroutineBaseNetworkApi) with Observable/Flowable/Call
 * methods (Gson-parsed, checked by VocRxJava2CallAdapterFactory); createService routes each
 * method to the matching Retrofit.
 */
abstract class VocNetworkApi : KotlinCoroutineBaseNetworkApi() {

    /**
     * Built on first access, which is the first call of a non-suspend service method.
     */
    private val rxRetrofit: Retrofit by lazy {
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(buildClient())
            .addConverterFactory(GsonConverterFactory.create(GsonUtils.getGson()))
            .addCallAdapterFactory(VocRxJava2CallAdapterFactory.create(null))
            .build()
    }

    override fun <T> createService(service: Class<T>): T {
        val coroutineService = super.createService(service)
        // Lazy, so a service with only suspend methods never builds the Rx Retrofit.
        val rxService by lazy { rxRetrofit.create(service) }
        @Suppress("UNCHECKED_CAST")
        return Proxy.newProxyInstance(service.classLoader, arrayOf(service)) { _, method, args ->
            val isSuspend = method.parameterTypes.lastOrNull() == Continuation::class.java
            // Object methods such as toString and hashCode go to the coroutine service, so they
            // never build the Rx side.
            val target: Any = if (isSuspend || method.declaringClass == Any::class.java) coroutineService!!
            else rxService!!
            try {
                // args is null for a method without parameters.
                method.invoke(target, *(args ?: emptyArray()))
            } catch (e: InvocationTargetException) {
                // Unwraps the reflection wrapper, so callers get the service's own exception.
                throw e.targetException
            }
        } as T
    }

    override fun getExtraInterceptor(): Interceptor? = null
}
