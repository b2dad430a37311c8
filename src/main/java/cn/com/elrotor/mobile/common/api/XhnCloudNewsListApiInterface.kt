package cn.com.elrotor.mobile.common.api

import cn.com.elrotor.mobile.common.beans.AppConfigBean
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.QueryMap

/**
 * The cloud backend's app config (ApixhncloudApi).
 */
interface XhnCloudNewsListApiInterface {
    /** The app config: tabs, theme, refresh header, short video, CSS/JS… */
    @GET("appconfig")
    fun getNewsList(@QueryMap params: Map<String, String>): Observable<AppConfigBean>
}
