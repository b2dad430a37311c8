/*
 * Declares the user-grow service's Retrofit endpoints. Each returns an RxJava Observable whose
 * request runs when it is subscribed, as AppInfoManager.load and PointsApiUtil.requestPoints do,
 * and both pass "v2" as the version.
 */
package cn.com.elrotor.mobile.common.api

import cn.com.elrotor.composebase.beans.BaseBean
import cn.com.elrotor.mobile.common.api.beans.AppScanCheckResultData
import cn.com.elrotor.mobile.common.api.beans.PointsInfoResponseData
import cn.com.elrotor.mobile.common.api.beans.TodaySignResponseData
import cn.com.elrotor.mobile.common.appinfo.AppInfoResponseData
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The user-grow service (TuiGuangApi): the app's sign-in and points settings, today's sign-in,
 * the user's points, points for an action, the check of a scanned link.
 */
interface UserGrowApiInterface {
    /**
     * AppInfoManager passes the app's R.string.appid and keeps the data field as its settings.
     */
    @GET("api/{version}/app/info")
    fun getAppInfo(@Path("version") version: String, @Query("appid") appId: String): Observable<AppInfoResponseData>

    @GET("api/{version}/sign/today")
    fun getTodaySign(
        @Path("version") version: String,
        @Query("oauth_token") token: String?,
        @Query("appid") appId: String
    ): Observable<TodaySignResponseData>

    @GET("api/{version}/points/my")
    fun getUserPoints(
        @Path("version") version: String,
        @Query("oauth_token") token: String?,
        @Query("appid") appId: String
    ): Observable<PointsInfoResponseData>

    /**
     * Sent as a form body. PointsApiUtil passes null classId and newsId unless a news item is
     * credited, and Retrofit leaves null fields out.
     */
    @FormUrlEncoded
    @POST("api/{version}/points/add")
    fun addPoints(
        @Path("version") version: String,
        @Field("oauth_token") token: String?,
        @Field("appid") appId: String,
        @Field("rule_id") ruleId: String,
        @Field("class_id") classId: String?,
        @Field("news_id") newsId: String?
    ): Observable<BaseBean>

    /**
     * Retrofit URL-encodes the scanned link as the url query value.
     */
    @GET("api/{version}/scan/check")
    fun checkScanResult(
        @Path("version") version: String,
        @Query("appid") appId: String,
        @Query("url") url: String
    ): Observable<AppScanCheckResultData>
}
