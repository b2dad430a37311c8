package com.elrotor.xhn.social_sdk_library.api

import cn.com.elrotor.composebase.beans.BaseBean
import cn.com.elrotor.composebase.network.kotlincoroutine.networkresponse.NetworkResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The share library's calls to the RMT backend (XhnRmtApi).
 */
interface XhnRmtApiInterface {
    /** Reports a link that was shared successfully. */
    @FormUrlEncoded
    @POST("v4/share/report")
    suspend fun reportShare(@Field("appid") appId: String?, @Field("url") url: String): NetworkResponse<BaseBean>
}
