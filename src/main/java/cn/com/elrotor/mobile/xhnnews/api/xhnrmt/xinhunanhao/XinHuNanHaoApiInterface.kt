package cn.com.elrotor.mobile.xhnnews.api.xhnrmt.xinhunanhao

import cn.com.elrotor.composebase.beans.BaseBean
import cn.com.elrotor.composebase.network.kotlincoroutine.networkresponse.NetworkResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** 新湖南号 accounts on the RMT backend: following one, and whether the user follows it. */
interface XinHuNanHaoApiInterface {
    /** type 1 follows, 0 stops following; for the signed-in user of token. */
    @FormUrlEncoded
    @POST("v4/media/focus")
    suspend fun focus(
        @Field("appid") appId: String, @Field("media_id") mediaId: String, @Field("type") type: Int,
        @Field("oauth_token") token: String?
    ): NetworkResponse<BaseBean>

    @FormUrlEncoded
    @POST("v4/media/isfocus")
    suspend fun isFocus(@Field("appid") appId: String, @Field("media_id") mediaId: String, @Field("uid") uid: String?): NetworkResponse<FocusStateBean>
}

/** The answer to isFocus: data.isFocus is 1 when the user follows the account. */
class FocusStateBean : BaseBean() {
    var data: Data? = null

    class Data {
        var isFocus: Int = 0
    }
}
