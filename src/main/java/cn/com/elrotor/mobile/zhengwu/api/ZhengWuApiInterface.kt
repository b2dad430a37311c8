package cn.com.elrotor.mobile.zhengwu.api

import cn.com.elrotor.composebase.beans.BaseBean
import cn.com.elrotor.mobile.common.beans.WZDetailBean
import cn.com.elrotor.mobile.xiangwen.mycomplaint.MyComplaintViewModel
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.bean.WenZhengTypePackage
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

/** The cloud backend's 问政 paths: a detail, its like, its comment with pictures and location; the complaint types, a complaint, my complaints. */
interface ZhengWuApiInterface {
    @GET("wz/detail")
    fun getDetail(@QueryMap params: Map<String, String>): Observable<WZDetailBean>

    @FormUrlEncoded
    @POST("wz/zan")
    fun like(@FieldMap params: Map<String, String>): Observable<BaseBean>

    /** id, content, pics_json (the uploaded pictures' URLs as a JSON array), yindex, xindex, location. */
    @FormUrlEncoded
    @POST("wz/comment/save")
    suspend fun publishComment(@FieldMap params: Map<String, String>): BaseBean

    @GET("wz/types")
    fun getTypes(@Query("appid") appId: String): Observable<WenZhengTypePackage>

    /** A complaint: gov_id, type_id, submitter_name, submitter_phone, title, content, anonymous, address, location_lon/lat, pics_json. */
    @FormUrlEncoded
    @POST("wz/complaint/save")
    suspend fun submitComplaint(@FieldMap params: Map<String, String>): BaseBean

    @GET("wz/complaint/my")
    fun getMyComplaints(@QueryMap params: Map<String, String>): Observable<MyComplaintViewModel.MyComplaintBean>
}
