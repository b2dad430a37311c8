package cn.com.elrotor.mobile.xhnnews.detail.api

import cn.com.elrotor.mobile.xhnnews.detail.bean.NewsDetailPackage
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.QueryMap

/** The cloud backend's news detail: the common params plus id (and classid, zt, from). */
interface XhnApiCloudNewsDetailApiInterface {
    @GET("news/getdetail")
    fun getNewsDetail(@QueryMap params: Map<String, String>): Observable<NewsDetailPackage>
}
