package cn.com.elrotor.mobile.common.api

import cn.com.elrotor.composebase.network.kotlincoroutine.networkresponse.NetworkResponse
import cn.com.elrotor.mobile.common.beans.AppConfigBean
import retrofit2.http.GET
import retrofit2.http.QueryMap

/**
 * The RMT backend's app config (XhnRmtApi); the same answer as the cloud one, under "v4/".
 */
interface XhnRmtNewsListApiInterface {
    @GET("v4/appconfig")
    suspend fun getNewsList(@QueryMap params: Map<String, String>): NetworkResponse<AppConfigBean>
}
