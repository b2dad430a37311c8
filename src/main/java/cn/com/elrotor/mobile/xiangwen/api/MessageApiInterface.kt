package cn.com.elrotor.mobile.xiangwen.api

import cn.com.elrotor.composebase.beans.BaseBean
import cn.com.elrotor.mobile.xhnmessage.home.MessageListBean
import cn.com.elrotor.mobile.xhnmessage.home.MessageTypeBean
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/** The user-grow service's (TuiGuangApi) messages: types with unread counts, a type's list, read marks. */
interface MessageApiInterface {
    /** Marks a message type (or a tag type's messages, or one message: message_id) read. */
    @FormUrlEncoded
    @POST("api/{version}/message/read")
    fun updateMessageTypeReadStatus(
        @Path("version") version: String,
        @Field("appid") appId: String?,
        @Field("oauth_token") token: String?,
        @Field("message_type") messageType: String?,
        @Field("read_status") readStatus: String?,
        @Field("tag_type") tagType: String?,
        @Field("tag_type_id") tagTypeId: String?,
        @Field("message_id") messageId: String? = null
    ): Observable<BaseBean>

    @GET("api/{version}/message/types")
    fun getMessageTypes(
        @Path("version") version: String,
        @Query("appid") appId: String?,
        @Query("oauth_token") token: String?
    ): Observable<MessageTypeBean>

    @GET("api/{version}/message/list")
    fun getMessageList(
        @Path("version") version: String,
        @Query("appid") appId: String?,
        @Query("oauth_token") token: String?,
        @Query("message_type") messageType: String?,
        @Query("page") page: Int
    ): Observable<MessageListBean>

    /** Sends a message (a user's note to the editors: content, pic, the news item and its column). */
    @FormUrlEncoded
    @POST("api/{version}/message/send")
    fun sendMessage(
        @Path("version") version: String,
        @Field("appid") appId: String?,
        @Field("oauth_token") token: String?,
        @Field("content") content: String?,
        @Field("pic") pic: String?,
        @Field("id") id: String?,
        @Field("classid") columnId: String?,
        @Field("is_gov") isGov: Int
    ): Observable<BaseBean>
}
