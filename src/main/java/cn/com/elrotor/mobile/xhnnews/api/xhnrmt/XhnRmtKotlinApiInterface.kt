package cn.com.elrotor.mobile.xhnnews.api.xhnrmt

import cn.com.elrotor.composebase.network.kotlincoroutine.networkresponse.NetworkResponse
import cn.com.elrotor.mobile.common.beans.DingyueListBeanForRmt
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.QueryMap

/** RMT news endpoints called from coroutines. */
interface XhnRmtKotlinApiInterface {

    /** The column (channel) list of the news tab; params are the common params (plus all=1 for the demo list). */
    @GET("v4/column/getColumnList")
    suspend fun getColumnList(@QueryMap params: Map<String, String>): NetworkResponse<DingyueListBeanForRmt>

    /** A leader's card and résumé flags (the RMT leader page). */
    @GET("v4/leader/getLeaderResume")
    suspend fun getLeaderResume(@Query("appid") appId: String?, @Query("leader_id") leaderId: String?): NetworkResponse<XhnRmtLeaderResumeBean>
}
