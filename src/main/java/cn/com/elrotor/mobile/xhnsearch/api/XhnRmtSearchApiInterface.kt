package cn.com.elrotor.mobile.xhnsearch.api

import cn.com.elrotor.composebase.network.kotlincoroutine.networkresponse.NetworkResponse
import cn.com.elrotor.mobile.xhnsearch.api.beans.ServiceList
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The search page's requests to the RMT backend.
 */
interface XhnRmtSearchApiInterface {
    /** The services recommended for the user's often read channels ([keywords]: their ids, a JSON array). */
    @GET("v4/search/recommendservices")
    suspend fun getRecommendServices(
        @Query("siteid") siteId: String?,
        @Query("columnid") columnId: String?,
        @Query("keywords") keywords: String?
    ): NetworkResponse<ServiceList>
}
