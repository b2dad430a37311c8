package cn.com.elrotor.mobile.network.xhn

import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.network.base.VocNetworkApi
import cn.com.elrotor.mobile.network.environment.TestEnvironment
import java.security.MessageDigest
import java.util.UUID

/**
 * The xhnapi service (comments, uploads): requests carry parameters signed per module.
 */
object XhnapiApi {
    const val FORMAL_URL = "https://xhnapi.news-cloud.example/"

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
     * The parameters of a request to the given module: app id, module, token when signed in,
     * timestamp and nonce, plus "sign", the MD5 of the others sorted by name ("k=v&…").
     * Callers may add parameters; the signature covers these base ones.
     */
    @JvmStatic
    fun buildSignedParams(module: String): HashMap<String, String> {
        val params = HashMap<String, String>()
        params["appid"] = BaseApplication.sAppId.orEmpty()
        params["module"] = module
        val token = SharedPreferencesTools.getUserInfo("oauth_token")
        if (!token.isNullOrEmpty()) params["oauth_token"] = token
        params["timestamp"] = (System.currentTimeMillis() / 1000).toString()
        params["nonce"] = UUID.randomUUID().toString().replace("-", "").substring(0, 16)
        val plain = params.toSortedMap().entries.joinToString("&") { "${it.key}=${it.value}" }
        params["sign"] = MessageDigest.getInstance("MD5").digest(plain.toByteArray())
            .joinToString("") { "%02x".format(it) }
        return params
    }
}
