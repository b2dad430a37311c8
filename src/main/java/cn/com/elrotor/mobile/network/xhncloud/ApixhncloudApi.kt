package cn.com.elrotor.mobile.network.xhncloud

import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.network.base.VocNetworkApi
import cn.com.elrotor.mobile.network.environment.TestEnvironment

/**
 * The cloud backend (BaseApplication.sIsXinhunan false): paths without the "v4/" prefix.
 */
object ApixhncloudApi {
    const val FORMAL_URL = "https://api.news-cloud.example/"

    @JvmStatic
    val instance: VocNetworkApi by lazy {
        object : VocNetworkApi() {
            override fun formalUrl() = FORMAL_URL
            override fun testUrl() = TestEnvironment.getTestBaseUrl()
        }
    }

    @JvmStatic
    fun <T> createService(service: Class<T>): T = instance.createService(service)

    /**
     * A fresh map of the parameters every request carries: the app id, and the user's token when
     * signed in. Callers add their own parameters to it.
     */
    @JvmStatic
    fun getCommonParams(): HashMap<String, String> {
        val params = HashMap<String, String>()
        params["appid"] = BaseApplication.INSTANCE.getAppId()
        val token = SharedPreferencesTools.getUserInfo("oauth_token")
        if (!token.isNullOrEmpty()) {
            params["oauth_token"] = token
        }
        return params
    }
}
