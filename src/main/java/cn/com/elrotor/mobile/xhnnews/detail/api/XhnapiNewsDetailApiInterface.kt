package cn.com.elrotor.mobile.xhnnews.detail.api

import cn.com.elrotor.composebase.beans.BaseBean
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** The cloud backend's like (赞) of a news item: the common params plus id. */
interface XhnapiNewsDetailApiInterface {
    @FormUrlEncoded
    @POST("newszan")
    fun addZan(@FieldMap params: Map<String, String>): Observable<BaseBean>
}
