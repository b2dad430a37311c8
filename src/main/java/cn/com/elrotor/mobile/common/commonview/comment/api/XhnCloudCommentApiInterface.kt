/*
 * Declares Retrofit endpoints for reading, posting, updating and deleting comments and replies,
 * with each relative path resolved against Retrofit's base URL. GET and DELETE methods put their
 * parameter map in the query string, @FormUrlEncoded methods send it as form fields, and {newsid}
 * or {commentid} is filled from the matching @Path argument. Observable results send the request
 * when subscribed, while Call results must be executed or enqueued.
 */
package cn.com.elrotor.mobile.common.commonview.comment.api

import cn.com.elrotor.composebase.beans.BaseBean
import cn.com.elrotor.mobile.common.commonview.comment.bean.CommentBean
import cn.com.elrotor.mobile.common.commonview.comment.bean.MyCommentBean
import cn.com.elrotor.mobile.common.commonview.comment.bean.ReplyBean
import cn.com.elrotor.mobile.common.commonview.comment.bean.UploadImageBean

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.QueryMap

/**
 * 云评论 api
 */
interface XhnCloudCommentApiInterface {

    /**
     * 请求评论列表
     */
    @GET("wzcomment/{newsid}")
    fun fetchComments(
        @Path("newsid") newsId: String,
        @QueryMap params: Map<String, String>
    ): Observable<CommentBean>

    /**
     * 请求我的评论列表
     */
    @GET("comment/my")
    fun fetchMyComments(
        @QueryMap params: Map<String, String>
    ): Observable<MyCommentBean>

    /**
     * 请求指定评论的回复列表
     */
    @GET("comment/reply")
    fun fetchReplies(
        @QueryMap params: Map<String, String>
    ): Observable<ReplyBean>

    /**
     * 发表新评论
     */
    @POST("comment/save")
    @FormUrlEncoded
    fun saveComment(
        @FieldMap params: Map<String, String>
    ): Observable<BaseBean>

    /**
     * 更新评论
     */
    @PUT("comment/update")
    @FormUrlEncoded
    fun updateComment(
        @FieldMap params: Map<String, String>
    ): Observable<BaseBean>

    /**
     * 对某条评论进行回复
     */
    @POST("comment/reply")
    @FormUrlEncoded
    fun postReply(
        @FieldMap params: Map<String, String>
    ): Observable<BaseBean>

    @POST("upload")
    fun uploadImage(
        @QueryMap map: Map<String, String>,
        @Body file: RequestBody
    ): Call<UploadImageBean>

    /**
     * 删除评论
     */
    @DELETE("comment/{commentid}")
    fun deleteComment(
        @Path("commentid") commentId: String,
        @QueryMap params: Map<String, String>
    ): Observable<BaseBean>

    /**
     * 发表新闻评论
     */
    @POST("newscomment")
    @FormUrlEncoded
    fun postNewsComment(
        @FieldMap params: Map<String, String>
    ): Observable<BaseBean>

    /**
     * Sends the same request as postNewsComment but returns it as a Call, for code that executes
     * or enqueues it directly.
     */
    @POST("newscomment")
    @FormUrlEncoded
    fun postNewsCommentCall(
        @FieldMap params: Map<String, String>
    ): Call<BaseBean>

    /**
     * newsId fills the path segment, which Retrofit URL-encodes.
     */
    @PUT("comment/{newsid}")
    @FormUrlEncoded
    fun updateNewsComment(
        @Path("newsid") newsId: String,
        @FieldMap params: Map<String, String>
    ): Observable<BaseBean>

    @POST("news/reply")
    @FormUrlEncoded
    fun postNewsReply(
        @FieldMap params: Map<String, String>
    ): Observable<BaseBean>
}
