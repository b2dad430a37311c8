package cn.com.elrotor.composebase.network.interceptor

import cn.com.elrotor.composebase.network.base.INetworkRequiredInfo
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the app's identity to every request: the User-Agent (system agent plus the app's UA key and
 * version), the app id, version and platform headers and the installation's device id.
 */
class CommonRequestInterceptor(private val requiredInfo: INetworkRequiredInfo?) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val info = requiredInfo ?: return chain.proceed(chain.request())
        val systemAgent = System.getProperty("http.agent").orEmpty().filter { it == '\t' || it in ' '..'~' }
        val builder = chain.request().newBuilder()
            .header("User-Agent", "$systemAgent ${info.getUserAgentKey()}/${info.getAppVersionName()}".trim())
            .header("os", "android")
            .header("appid", info.getAppId())
            .header("appVersionName", info.getAppVersionName())
            .header("appVersionCode", info.getAppVersionCode())
            .header("deviceid", cn.com.elrotor.mobile.base.util.Tools.getDeviceId())
        return chain.proceed(builder.build())
    }
}
