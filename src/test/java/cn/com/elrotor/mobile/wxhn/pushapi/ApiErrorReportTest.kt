package cn.com.elrotor.mobile.wxhn.pushapi

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import cn.com.elrotor.composebase.beans.BaseBean
import cn.com.elrotor.composebase.network.base.INetworkRequiredInfo
import cn.com.elrotor.composebase.network.base.KotlinCoroutineBaseNetworkApi
import cn.com.elrotor.composebase.network.kotlincoroutine.networkresponse.NetworkResponse
import cn.com.elrotor.mobile.network.xhn.PushCoroutineApi
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pointAppAt
import retrofit2.http.GET
import retrofit2.http.Query
import standin.server.StandInServer

/** A failed request reaches the server's error collection, SM2-encrypted with the key library's key. */
@RunWith(RobolectricTestRunner::class)
class ApiErrorReportTest {
    interface Unserved {
        @GET("v4/no_such_endpoint")
        suspend fun get(@Query("page") page: String): NetworkResponse<BaseBean>
    }

    @Test
    fun failedRequestIsReportedWithItsUrl() {
        val server = StandInServer.start()
        try {
            pointAppAt(server.baseUrl())
            KotlinCoroutineBaseNetworkApi.init(TestNetworkInfo(ApplicationProvider.getApplicationContext()))
            val result = runBlocking { PushCoroutineApi.createService(Unserved::class.java).get("2") }
            assertTrue(result !is NetworkResponse.Success)

            val report = server.awaitErrorReports(1, 10_000).single()
            assertEquals("v4", report.apiVersion)
            assertEquals("${server.baseUrl()}v4/no_such_endpoint?page=2", report.url)
            assertTrue(report.json, report.json.contains("404"))
        } finally {
            server.stop()
        }
    }

    private class TestNetworkInfo(private val app: Application) : INetworkRequiredInfo {
        override fun getInterceptor(): Interceptor? = null
        override fun getUserAgentKey() = "test"
        override fun getAppVersionCode() = "1"
        override fun getAppVersionName() = "1.0"
        override fun getAppId() = "9"
        override fun isProductionEnvironment() = false
        override fun getApplication() = app
        override fun isDebug() = false
    }
}
