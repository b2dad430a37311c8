/*
 * Declares Retrofit endpoints for comment lists, posting, replies, likes, deletion, image upload,
 * a news list, and the xw question and article comments. Paths with and without the wz prefix form
 * parallel pairs for listing, my-list and deletion, so a caller picks the family by choosing the
 * method. Map-based methods put their map in the query string or, with @FormUrlEncoded, in the
 * form body. The xw methods name each field or query individually, and Retrofit skips any of those
 * whose value is null. Observable results send the request on subscription; Call results must be
 * executed or enqueued.
 */
package cn.com.elrotor.mobile.common.commonview.comment.api

import cn.com.elrotor.composebase.beans.BaseBean
import cn.com.elrotor.mobile.common.basicdata.comment.XiangWenAddCommentBean
import cn.com.elrotor.mobile.common.basicdata.comment.XiangWenCommentBean
import cn.com.elrotor.mobile.common.beans.NewsListBean
import cn.com.elrotor.mobile.common.commonview.comment.bean.CommentBean
import cn.com.elrotor.mobile.common.commonview.comment.bean.MyCommentBean
import cn.com.elrotor.mobile.common.commonview.comment.bean.ReplyBean
import cn.com.elrotor.mobile.common.commonview.comment.bean.UploadImageBean

import io.reactivex.Observable

import okhttp3.MultipartBody

import retrofit2.Call
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * 评论相关接口
 */
interface XhnapiCommentApiInterface {

  /**
   * 请求评论列表
   */
  @GET("wzcomment/{newsid}")
  fun fetchWzComments(
    @Path("newsid") newsId: String,
    @QueryMap params: Map<String, String>
  ): Observable<CommentBean>

  /**
   * 请求评论列表
   */
  @GET("comment/{newsid}")
  fun fetchNewsComments(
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
   * 请求我的评论列表
   */
  @GET("wzcomment/my")
  fun fetchWzMyComments(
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
   * 点赞评论
   */
  @FormUrlEncoded
  @PUT("wzcomment/comment_thumb")
  fun updateCommentThumb(
    @FieldMap params: Map<String, String>
  ): Observable<BaseBean>


  /**
   * 发表评论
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

  /**
   * Sends a multipart request to upload2 with each supplied Part as one section, so the caller
   * sets each part's name, filename and content type. The result is a Call that the caller must
   * execute or enqueue.
   */
  @Multipart
  @POST("upload2")
  fun uploadImages(
    @Part body: List<MultipartBody.Part>
  ): Call<UploadImageBean>

  /**
   * 删除我的评论
   */
  @DELETE("comment/{commentid}")
  fun deleteComment(
    @Path("commentid") commentId: String,
    @QueryMap params: Map<String, String>
  ): Observable<BaseBean>

  /**
   * 删除我的评论
   */
  @DELETE("wzcomment/{commentid}")
  fun deleteWzComment(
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
   * Sends the same request as postNewsComment but as a Call, for code that executes it
   * synchronously or enqueues a callback.
   */
  @POST("newscomment")
  @FormUrlEncoded
  fun postNewsCommentCall(
    @FieldMap params: Map<String, String>
  ): Call<BaseBean>

  /**
   * Sends a PUT to comment/{newsid}, filled from newsId; deleteComment uses the same path shape
   * and is told apart only by the HTTP method.
   */
  @PUT("comment/{newsid}")
  @FormUrlEncoded
  fun updateNewsComment(
    @Path("newsid") newsId: String,
    @FieldMap params: Map<String, String>
  ): Observable<BaseBean>

  /**
   * Sends a form-encoded reply to news/reply, which is separate from the comment/reply endpoint
   * used by postReply.
   */
  @POST("news/reply")
  @FormUrlEncoded
  fun postNewsReply(
    @FieldMap params: Map<String, String>
  ): Observable<BaseBean>

  /**
   * classId, page, deviceid, time and hash are passed through unchanged. A null classId makes
   * Retrofit throw while building the request, whereas a null query value is simply left out.
   */
  @GET("huatinew/news/{classId}")
  fun fetchNewsList(
    @Path("classId") classId: String?,
    @Query("page") page: String?,
    @Query("deviceid") deviceid: String?,
    @Query("time") time: String?,
    @Query("hash") hash: String?
  ): Observable<NewsListBean>?

  /**
   * 新增提问评论
   */
  @FormUrlEncoded
  @POST("xw/question/addComment")
  fun addQuestionComment(
    @Field("id") id: String?,
    @Field("content") content: String?,
    @Field("authToken") token: String?
  ): Observable<XiangWenAddCommentBean>

  /**
   * 获取某条问答文章的评论列表
   */
  @GET("xw/question/commentList")
  fun fetchQuestionCommentList(
    @Query("page") page: String?,
    @Query("id") id: String?,
    @Query("authToken") token: String?,
    @Query("time") time: String?
  ): Observable<XiangWenCommentBean>

  /**
   * 新增订阅号文章评论
   */
  @FormUrlEncoded
  @POST("xw/news/addComment")
  fun addNewsComment(
    @Field("id") id: String?,
    @Field("content") content: String?,
    @Field("authToken") token: String?
  ): Observable<XiangWenAddCommentBean>


  /**
   * 获取某条订阅号文章的评论列表
   */
  @GET("xw/news/commentList")
  fun fetchNewsCommentList(
    @Query("page") page: String?,
    @Query("id") id: String?,
    @Query("authToken") token: String?,
    @Query("time") time: String?
  ): Observable<XiangWenCommentBean>
}
