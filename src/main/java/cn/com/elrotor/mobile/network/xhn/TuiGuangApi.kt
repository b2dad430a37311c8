/*
 * Holds one lazily created VocNetworkApi for the user-growth host. The production address is
 * fixed, and the test address comes from TestEnvironment, which throws when none is set.
 */
package cn.com.elrotor.mobile.network.xhn

import cn.com.elrotor.mobile.network.base.VocNetworkApi
import cn.com.elrotor.mobile.network.environment.TestEnvironment

/**
 * The user-growth service: points, sign-in, emoji, messages, scan checks.
 */
object TuiGuangApi {
    const val FORMAL_URL = "https://usergrow.news-cloud.example/"

    @JvmStatic
    val instance: VocNetworkApi by lazy {
        object : VocNetworkApi() {
            override fun formalUrl() = FORMAL_URL
            override fun testUrl() = TestEnvironment.getTestBaseUrl()
        }
    }

    /**
     * Each call builds a new proxy on the shared instance.
     */
    @JvmStatic
    fun <T> createService(service: Class<T>): T = instance.createService(service)
}
