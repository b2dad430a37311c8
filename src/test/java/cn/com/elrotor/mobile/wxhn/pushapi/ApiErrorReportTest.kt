/*
 * Calls an endpoint through PushCoroutineApi's client and expects a failure. It then checks that
 * exactly one new error report reaches the server, carrying the version, the full url and the 404
 * in its body. Counting the reports before the call lets reports left by earlier work on the same
 * server be skipped.
 */
package cn.com.elrotor.mobile.wxhn.pushapi

import cn.com.elrotor.composebase.beans.BaseBean
import cn.com.elrotor.composebase.network.kotlincoroutine.networkresponse.NetworkResponse
import cn.com.elrotor.mobile.network.xhn.PushCoroutineApi
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import agreeToPrivacyPolicy
import pointAppAt
import retrofit2.http.GET
import retrofit2.http.Query
import standInServer

/** A failed request reaches the server's error collection, SM2-encrypted with the key library's key. */
@RunWith(RobolectricTestRunner::class)
class ApiErrorReportTest {
    /**
     * The path v4/no_such_endpoint is what the report's apiVersion and url are checked against
     * below.
     */
    interface Unserved {
        @GET("v4/no_such_endpoint")
        suspend fun get(@Query("page") page: String): NetworkResponse<BaseBean>
    }

    @Test
    fun failedRequestIsReportedWithItsUrl() {
        val server = standInServer
        run {
            pointAppAt(server.baseUrl())
            agreeToPrivacyPolicy()
            val before = server.getErrorReports().size
            val result = runBlocking { PushCoroutineApi.createService(Unserved::class.java).get("2") }
            assertTrue(result !is NetworkResponse.Success)

            // Waits up to 10 s for one more report than before, drops the older ones and requires
            // exactly one new report; for example, with 3 before, it waits for 4 and takes the
            // fourth.
            val report = server.awaitErrorReports(before + 1, 10_000).drop(before).single()
            assertEquals("v4", report.apiVersion)
            // The query string is part of the reported url: page=2 comes from the call above.
            assertEquals("${server.baseUrl()}v4/no_such_endpoint?page=2", report.url)
            assertTrue(report.json, report.json.contains("404"))
        }
    }
}
