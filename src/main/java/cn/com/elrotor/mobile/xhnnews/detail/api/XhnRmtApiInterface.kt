/*
 * Declares the RMT detail endpoints as Retrofit methods. The detail and plain-text calls are
 * suspend functions that return NetworkResponse, so callers branch on its outcome types. The
 * favourite calls are form-encoded POSTs that return RxJava Observables: one status query, then
 * add, remove and cancel under v4/collect for ordinary articles and again under v4/media/collect
 * for media-account articles.
 */
package cn.com.elrotor.mobile.xhnnews.detail.api

import cn.com.elrotor.composebase.beans.BaseBean
import cn.com.elrotor.mobile.common.beans.XhnFavBaseBean
import cn.com.elrotor.composebase.network.kotlincoroutine.networkresponse.NetworkResponse
import cn.com.elrotor.mobile.xhnnews.detail.bean.DetailTextBeanForXhnRmt
import cn.com.elrotor.mobile.xhnnews.detail.bean.XhnRmtNewsDetailBean
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** The RMT backend's news detail: the detail, its plain text, and favourites (收藏) of articles and of media-account articles (tid, url, title, oauth_token). */
interface XhnRmtApiInterface {
    @GET("v4/news/getNewsDetail")
    suspend fun getNewsDetail(
        @Query("newsId") newsId: String?, @Query("appid") appid: String?, @Query("classId") classId: String?
    ): NetworkResponse<XhnRmtNewsDetailBean>

    /**
     * Unlike the detail call, this one takes no classId, only the news id and appid.
     */
    @GET("v4/news/getDetailText")
    suspend fun getDetailText(@Query("newsId") newsId: String?, @Query("appid") appid: String?): NetworkResponse<DetailTextBeanForXhnRmt>

    /** Whether the user has the article as a favourite (data.status 1). */
    @FormUrlEncoded
    @POST("v4/collect/getArticleCollectStatus")
    fun getArticleCollectStatus(@FieldMap params: Map<String, String>): Observable<XhnFavBaseBean>

    /**
     * Every pair in the caller's map goes out as a form field in the request body, so the caller
     * builds the whole field set.
     */
    @FormUrlEncoded
    @POST("v4/collect/addArticleCollect")
    fun addArticleCollect(@FieldMap params: Map<String, String>): Observable<BaseBean>

    @FormUrlEncoded
    @POST("v4/collect/removeArticleCollect")
    fun removeArticleCollect(@FieldMap params: Map<String, String>): Observable<BaseBean>

    @FormUrlEncoded
    @POST("v4/collect/cancelArticleCollect")
    fun cancelArticleCollect(@FieldMap params: Map<String, String>): Observable<BaseBean>

    /**
     * Same form-field contract as the ordinary-article calls above, under the media collect path.
     */
    @FormUrlEncoded
    @POST("v4/media/collect/addArticleCollect")
    fun addArticleMediaCollect(@FieldMap params: Map<String, String>): Observable<BaseBean>

    @FormUrlEncoded
    @POST("v4/media/collect/removeArticleCollect")
    fun removeArticleMediaCollect(@FieldMap params: Map<String, String>): Observable<BaseBean>

    @FormUrlEncoded
    @POST("v4/media/collect/cancelArticleCollect")
    fun cancelArticleMediaCollect(@FieldMap params: Map<String, String>): Observable<BaseBean>
}
