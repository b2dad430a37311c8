/*
 * Builds one Retrofit instance per subclass for a backend whose base address depends on the
 * environment reported by the shared networkRequiredInfo. Construction first picks baseUrl, then
 * the init block sets up Moshi with ordered adapter factories and Retrofit with the OkHttp client
 * from buildClient, which fixes the interceptor chain and the hostname check. Subclasses supply
 * the production and test addresses through IEnvironment plus an optional extra interceptor, and
 * callers get typed API interfaces from createService. The companion's init must run before any
 * instance is created, because the URL choice and the client both read networkRequiredInfo with a
 * non-null assertion.
 */
package cn.com.elrotor.composebase.network.base

import cn.com.elrotor.composebase.moshi.IPolymorphicJsonAdapterFactory
import cn.com.elrotor.composebase.moshi.MoshiDefaultAdapterFactory
import cn.com.elrotor.composebase.moshi.MoshiDefaultCollectionJsonAdapter
import cn.com.elrotor.composebase.network.environment.IEnvironment
import cn.com.elrotor.composebase.network.interceptor.CommonRequestInterceptor
import cn.com.elrotor.composebase.network.interceptor.ErrorPostInterceptor
import cn.com.elrotor.composebase.network.interceptor.PointsInterceptor
import cn.com.elrotor.composebase.network.kotlincoroutine.globalerrorhandler.GlobalErrorHandler
import cn.com.elrotor.composebase.network.kotlincoroutine.networkresponse.MoshiResultTypeAdapterFactory
import cn.com.elrotor.composebase.network.kotlincoroutine.networkresponse.NetworkResponseAdapterFactory

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import java.io.IOException
import java.net.URL
import java.util.ServiceLoader
import java.util.concurrent.TimeUnit

import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLSession

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * 封装网络请求地址的 APiService
 *
 * 这里只是封装一些 公共处理
 *
 */
abstract class KotlinCoroutineBaseNetworkApi : IEnvironment {

    private val retrofit: Retrofit

    /**
     * This is set before the init block below, because Kotlin runs property initializers and init
     * blocks in declaration order; the init block hands this value to Retrofit.
     */
    var baseUrl: String =
        if (networkRequiredInfo!!.isProductionEnvironment()) formalUrl() else testUrl()

    /**
     * 根据传入的 apiService 获取对应的Service
     */
    open fun <T> createService(service: Class<T>): T {
        // The returned proxy sends its calls through the Moshi converter and the
        // NetworkResponseAdapterFactory configured in init.
        return retrofit.create(service)
    }

    init {
        // Moshi tries factories in the order they were added: the result-type factory first, then
        // any polymorphic factories found by ServiceLoader, then the defaults, with
        // KotlinJsonAdapterFactory added by addLast as the final reflective fallback.
        val moshi = Moshi.Builder()
            .add(MoshiResultTypeAdapterFactory())
            .run {
                //自动添加 PolymorphicJsonAdapterFactory 的文件，可自动适应使用Moshi的接口抽象
                ServiceLoader.load(IPolymorphicJsonAdapterFactory::class.java)
                    .forEach {
                        add(it.getJsonAdapterFactory())
                    }
                // run must return the builder itself so that the chain can continue.
                this
            }
            .add(MoshiDefaultAdapterFactory)
            .add(MoshiDefaultCollectionJsonAdapter.FACTORY)

            .addLast(KotlinJsonAdapterFactory())
            .build()

        retrofit = Retrofit.Builder().run {
            baseUrl(baseUrl)
            client(buildClient())
            //Returns a Converter.Factory which uses the supplied Moshi instance for conversion.
            // Retrofit 使用 moshi 进行json转换
            addConverterFactory(MoshiConverterFactory.create(moshi))
            addCallAdapterFactory(NetworkResponseAdapterFactory(
                GlobalErrorHandler()
            ))
            client(buildClient())
            build()
        }
    }

    /**
     * 创建Net okhttpclient
     */
    fun buildClient(): OkHttpClient {
        return OkHttpClient.Builder().run {
            connectTimeout(30, TimeUnit.SECONDS)
            readTimeout(30, TimeUnit.SECONDS)
            // OkHttp runs application interceptors in the order they are added, so common
            // parameters are applied before the extra, error, points and app interceptors, and the
            // debug logger added last sees the final request.
            addInterceptor(CommonRequestInterceptor(networkRequiredInfo)) //全局参数拦截器
            if (getExtraInterceptor() != null) {
                addInterceptor(getExtraInterceptor()!!)
            }
            addInterceptor(ErrorPostInterceptor())//错误请求采集拦截器
            addInterceptor(PointsInterceptor())

            networkRequiredInfo!!.getInterceptor()?.run {
                addInterceptor(this)
            }
            if (networkRequiredInfo?.isDebug() == true) {
                //网络请求日志拦截器
                val interceptor = HttpLoggingInterceptor()
                interceptor.level = HttpLoggingInterceptor.Level.BODY
                this@run.addInterceptor(interceptor)
            }
            // 只允许 baseUrl 的域名，并校验证书与域名匹配
            hostnameVerifier(object : HostnameVerifier {
                override fun verify(hostname: String?, session: SSLSession?): Boolean {
                    // Any host other than the one in baseUrl is rejected by throwing rather than
                    // by returning false; baseUrl is read on every check, so assigning it later
                    // changes which host is accepted.
                    if (hostname != URL(baseUrl).host)
                        throw IOException()

                    return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)
                }
            })
            build()
        }
    }


    abstract fun getExtraInterceptor(): Interceptor?

    companion object {
        // Must be set through init before any subclass is constructed or isProductionEnvironment
        // is called.
        var networkRequiredInfo: INetworkRequiredInfo? = null

        fun init(networkRequiredInfo: INetworkRequiredInfo) {
            this.networkRequiredInfo = networkRequiredInfo
        }

        fun isProductionEnvironment(): Boolean {
            return networkRequiredInfo!!.isProductionEnvironment()
        }
    }
}
