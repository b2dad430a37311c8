package cn.com.elrotor.mobile.network.xhn

import cn.com.elrotor.mobile.network.base.VocNetworkApi
import cn.com.elrotor.mobile.network.environment.TestEnvironment
import cn.com.elrotor.mobile.network.xhncloud.ApixhncloudApi

/**
 * The RMT backend (BaseApplication.sIsXinhunan true): paths under "v4/".
 */
object XhnRmtApi {
    const val FORMAL_URL = "https://rmt.news-cloud.example/"

    @JvmStatic
    val instance: VocNetworkApi by lazy {
        object : VocNetworkApi() {
            override fun formalUrl() = FORMAL_URL
            override fun testUrl() = TestEnvironment.getTestBaseUrl()
        }
    }

    @JvmStatic
    fun <T> createService(service: Class<T>): T = instance.createService(service)

    /** The same common parameters as the cloud backend (app id, token when signed in). */
    @JvmStatic
    fun getCommonParams(): HashMap<String, String> = ApixhncloudApi.getCommonParams()
}
