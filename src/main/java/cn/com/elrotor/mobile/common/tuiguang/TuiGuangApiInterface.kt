/*
 * Retrofit declaration of the promotion-code check, answered as an RxJava Observable of
 * TuiGuangBean.
 */
package cn.com.elrotor.mobile.common.tuiguang

import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The user-grow service's (TuiGuangApi) promotion-code check.
 */
interface TuiGuangApiInterface {
    /**
     * version fills the path segment; Retrofit drops a null appid or token query.
     */
    @GET("api/{version}/promote/check")
    fun checkCode(
        @Path("version") version: String,
        @Query("appid") appId: String?,
        @Query("code") code: String,
        @Query("oauth_token") token: String?
    ): Observable<TuiGuangBean>
}
