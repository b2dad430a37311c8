/*
 * Declares Retrofit endpoints under the v4 prefix in two families. The v4/comment methods return
 * RxJava Observables that send the request on subscription. The v4/media/comment methods are
 * suspend functions returning NetworkResponse, so they must be called from a coroutine. Query maps
 * go into the URL, @FormUrlEncoded maps go into the form body, and {newsid} is filled from newsId.
 */
package cn.com.elrotor.mobile.common.commonview.comment.api

import cn.com.elrotor.composebase.beans.BaseBean
import cn.com.elrotor.composebase.network.kotlincoroutine.networkresponse.NetworkResponse
import cn.com.elrotor.mobile.common.commonview.comment.bean.CommentBean
import cn.com.elrotor.mobile.common.commonview.comment.bean.MyCommentBean
import cn.com.elrotor.mobile.common.commonview.comment.bean.ReplyBean
import cn.com.elrotor.mobile.common.commonview.comment.bean.UserCommentBean

import io.reactivex.Observable

import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.QueryMap

/**
 * 评论 api
 */
interface XhnRmtCommentApiInterface {

    /**
     * 请求评论列表
     */
    @GET("v4/comment/{newsid}")
    fun fetchComments(
        @Path("newsid") newsId: String,
        @QueryMap params: Map<String, String>
    ): Observable<CommentBean>

    /**
     * Media counterpart of fetchComments with the same CommentBean payload, but it is awaited in a
     * coroutine instead of subscribed.
     */
    @GET("v4/media/comment/{newsid}")
    suspend fun fetchMediaComments(
        @Path("newsid") newsId: String,
        @QueryMap params: Map<String, String>
    ): NetworkResponse<CommentBean>

    /**
     * 请求我的评论列表
     */
    @GET("v4/comment/my")
    fun fetchMyComments(
        @QueryMap params: Map<String, String>
    ): Observable<MyCommentBean>

    /**
     * 请求用户的评论列表
     */
    @GET("v4/comment/user")
    fun fetchUserComments(
        @QueryMap params: Map<String, String>
    ): Observable<UserCommentBean>

    /**
     * 请求指定评论的回复列表
     */
    @GET("v4/comment/reply")
    fun fetchReplies(
        @QueryMap params: Map<String, String>
    ): Observable<ReplyBean>

    /**
     * 发表新评论
     */
    @POST("v4/comment/save")
    @FormUrlEncoded
    fun saveComment(
        @FieldMap params: Map<String, String>
    ): Observable<BaseBean>

    /**
     * Media counterpart of saveComment; the caller reads the outcome from the returned
     * NetworkResponse.
     */
    @POST("v4/media/comment/save")
    @FormUrlEncoded
    suspend fun saveMediaComment(
        @FieldMap params: Map<String, String>
    ): NetworkResponse<BaseBean>

    /**
     * 更新评论
     */
    @PUT("v4/comment/update")
    @FormUrlEncoded
    fun updateComment(
        @FieldMap params: Map<String, String>
    ): Observable<BaseBean>

    /**
     * Media counterpart of updateComment, sent as a form-encoded PUT.
     */
    @PUT("v4/media/comment/update")
    @FormUrlEncoded
    suspend fun updateMediaComment(
        @FieldMap params: Map<String, String>
    ): NetworkResponse<BaseBean>

    /**
     * 对某条评论进行回复
     */
    @POST("v4/comment/reply")
    @FormUrlEncoded
    fun postReply(
        @FieldMap params: Map<String, String>
    ): Observable<BaseBean>

    /**
     * Media counterpart of postReply; it takes the same form map and delivers its result as a
     * NetworkResponse.
     */
    @POST("v4/media/comment/reply")
    @FormUrlEncoded
    suspend fun postMediaReply(
        @FieldMap params: Map<String, String>
    ): NetworkResponse<BaseBean>

}
