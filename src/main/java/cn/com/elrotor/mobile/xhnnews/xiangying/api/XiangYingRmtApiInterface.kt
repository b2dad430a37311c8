/*
 * Retrofit interface for the XiangYing endpoints. Observable calls serve the main package and the
 * paged list, and suspend calls return NetworkResponse for the home data, likes, category lookup
 * and contribution upload, where each map entry becomes one form field.
 */
package cn.com.elrotor.mobile.xhnnews.xiangying.api

import cn.com.elrotor.composebase.beans.BaseBean
import cn.com.elrotor.composebase.network.beans.VocBaseResponse
import cn.com.elrotor.composebase.network.kotlincoroutine.networkresponse.NetworkResponse
import cn.com.elrotor.mobile.xhnnews.xiangying.bean.XiangYingHomePackage
import cn.com.elrotor.mobile.xhnnews.xiangying.bean.XiangYingPackage
import cn.com.elrotor.mobile.xhnnews.xiangying.bean.XiangYingShowBean
import cn.com.elrotor.mobile.xhnnews.xiangying.bean.XiangYingTypeBean
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface XiangYingRmtApiInterface {

    /**
     * timestamp is the only parameter; XiangYingApi fills it with the current milliseconds.
     */
    @GET("v4/xhntransmit/getXiangyingMain")
    fun getXiangyingMain(@Query("timestamp") timeStamp: String): Observable<XiangYingPackage>

    /**
     * Same path as getXiangyingMain, but a suspend call whose body is parsed into
     * XiangYingHomePackage.
     */
    @GET("v4/xhntransmit/getXiangyingMain")
    suspend fun getXiangYingMainHome(@Query("timestamp") timeStamp: String): NetworkResponse<XiangYingHomePackage>

    /**
     * All four query values travel as strings, so callers convert page numbers and timestamps
     * first.
     */
    @GET("v4/xhntransmit/getXiangyingList")
    fun getXiangyingList(@Query("class_id") classId: String, @Query("page") page: String, @Query("timestamp") timeStamp: String,@Query("donotneedplus") donotneedplus: String): Observable<XiangYingShowBean>

    /**
     * Form-encoded POST: id and appid go in the request body, not the URL.
     */
    @FormUrlEncoded
    @POST("v4/xhntransmit/setXiangyingZan")
    suspend fun postZan(@Field("id") id: String, @Field("appid") appid: String): NetworkResponse<BaseBean>

    /**
     * 征集线索分类获取
     */
    @GET("v4/tougao/getActiveCategory")
    suspend fun getActiveCategory(@Query("active_id") activeId: String): NetworkResponse<XiangYingTypeBean>

    /**
     * 随手拍投稿提交
     */
    @FormUrlEncoded
    @POST("v4/tougao/appContributions")
    suspend fun postContributions(@FieldMap map: Map<String, String>): NetworkResponse<VocBaseResponse>

}
