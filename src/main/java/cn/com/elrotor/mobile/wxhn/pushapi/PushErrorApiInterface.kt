package cn.com.elrotor.mobile.wxhn.pushapi

import cn.com.elrotor.composebase.beans.BaseBean
import cn.com.elrotor.composebase.network.kotlincoroutine.networkresponse.NetworkResponse
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * The error collection endpoint of the push service (PushCoroutineApi).
 */
interface PushErrorApiInterface {
    /** Sends one report (a PushDataBean, encrypted by the caller) under the API version's path. */
    @POST("{version}/feedback/error")
    suspend fun postError(@Path("version") version: String, @Body body: RequestBody): NetworkResponse<BaseBean>
}
