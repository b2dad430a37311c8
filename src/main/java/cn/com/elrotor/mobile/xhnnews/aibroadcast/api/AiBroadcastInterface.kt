/*
 * Declares the suspending Retrofit calls for the broadcast lists. Each returns a NetworkResponse,
 * which the caller matches as success, API error, network error or unknown error instead of
 * catching exceptions. appid may be null, and Retrofit leaves a null query value out of the URL.
 */
package cn.com.elrotor.mobile.xhnnews.aibroadcast.api

import cn.com.elrotor.composebase.network.kotlincoroutine.networkresponse.NetworkResponse
import cn.com.elrotor.mobile.xhnnews.aibroadcast.bean.GoodMorningBroadcastBean
import cn.com.elrotor.mobile.xhnnews.aibroadcast.bean.Hot24HourBroadcastBean
import cn.com.elrotor.mobile.xhnnews.aibroadcast.bean.NewsPaperBroadcastBean
import retrofit2.http.GET
import retrofit2.http.Query

/** The RMT backend's AI broadcast lists: 早安/晚安 (type 1/2), 24h热闻 and the newspaper's pages, by page. */
interface AiBroadcastInterface {
    /**
     * type and page are sent as strings, so callers format numbers themselves.
     */
    @GET("v4/aibroadcast/getBroadcastList")
    suspend fun getBroadcastList(
        @Query("type") type: String, @Query("appid") appid: String?, @Query("page") page: String
    ): NetworkResponse<GoodMorningBroadcastBean>

    @GET("v4/aibroadcast/getHot24HourBroadcast")
    suspend fun getHot24HourBroadcast(@Query("appid") appid: String?, @Query("page") page: String): NetworkResponse<Hot24HourBroadcastBean>

    /**
     * There is no page parameter: the newspaper comes back in one response.
     */
    @GET("v4/aibroadcast/getNewsPaperBroadcast")
    suspend fun getNewsPaperBroadcast(@Query("appid") appid: String?): NetworkResponse<NewsPaperBroadcastBean>
}
