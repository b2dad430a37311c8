package cn.com.elrotor.mobile.xhnmedia.witness.api

import cn.com.elrotor.composebase.beans.BaseBean
import cn.com.elrotor.mobile.xhnmedia.witness.beans.WitnessVideoListBean
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap

/** Witness videos: a page of them (classid, page, order; uid and status for an author's own), a submission. */
interface WitnessApiInterface {
    @GET("v4/shortvideo/getlist")
    fun getXhnVideoList(@QueryMap params: Map<String, String>): Observable<WitnessVideoListBean>

    @GET("shortvideo/getlist")
    fun getCloudVideoList(@QueryMap params: Map<String, String>): Observable<WitnessVideoListBean>

    /** Hands in a witness video (title, video URL) for review. */
    @FormUrlEncoded
    @POST("shortvideo/add")
    fun addVideo(@FieldMap params: Map<String, String>): Observable<BaseBean>
}
