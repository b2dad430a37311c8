package cn.com.elrotor.mobile.xhnmedia.witness.detail.api

import cn.com.elrotor.composebase.beans.BaseBean
import cn.com.elrotor.mobile.xhnmedia.witness.detail.bean.WitnessCommentPackage
import cn.com.elrotor.mobile.xhnmedia.witness.detail.bean.WitnessReplyPackage

import io.reactivex.Observable

import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.QueryMap

/**
 * The witness player's requests: a like (form id, status "1", device_number and the common
 * params), on the cloud API and, with the v4/ prefix, on the RMT API; its comments go through the
 * cloud comment endpoints (the witness id as the news id).
 */
interface WitnessDetailApiInterface {
    @FormUrlEncoded
    @POST("shortvideo/shortVideoUp")
    fun zan(@FieldMap params: Map<String, String>): Observable<BaseBean>

    @FormUrlEncoded
    @POST("v4/shortvideo/shortVideoUp")
    fun zanRmt(@FieldMap params: Map<String, String>): Observable<BaseBean>

    @GET("wzcomment/{newsid}")
    fun getCommentList(@Path("newsid") witnessId: String, @QueryMap params: Map<String, String>): Observable<WitnessCommentPackage>

    @GET("comment/reply")
    fun getReplyList(@QueryMap params: Map<String, String>): Observable<WitnessReplyPackage>

    @FormUrlEncoded
    @POST("comment/save")
    fun addComment(@FieldMap params: Map<String, String>): Observable<BaseBean>

    @FormUrlEncoded
    @POST("news/reply")
    fun addReply(@FieldMap params: Map<String, String>): Observable<BaseBean>

    @FormUrlEncoded
    @PUT("wzcomment/comment_thumb")
    fun addZan(@FieldMap params: Map<String, String>): Observable<BaseBean>
}
