package cn.com.elrotor.composebase.network.base

import android.app.Application
import okhttp3.Interceptor

/**
 * What the network layer needs from the app: identity for the request headers, the environment
 * switch and an optional extra interceptor.
 */
interface INetworkRequiredInfo {
    fun getInterceptor(): Interceptor?

    fun getUserAgentKey(): String

    fun getAppVersionCode(): String

    fun getAppVersionName(): String

    fun getAppId(): String

    /** true for the production servers, false for the test environment. */
    fun isProductionEnvironment(): Boolean

    fun getApplication(): Application

    fun isDebug(): Boolean
}
