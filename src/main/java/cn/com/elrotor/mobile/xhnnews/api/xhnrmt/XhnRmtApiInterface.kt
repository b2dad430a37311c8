package cn.com.elrotor.mobile.xhnnews.api.xhnrmt

import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

/** RMT news endpoints called with Rx. */
interface XhnRmtApiInterface {
    /** The digital newspaper's papers of the app. */
    @GET("v4/newspaper/getNewsPaper")
    fun getNewsPaper(@Query("appid") appId: String?): Observable<NewsPaperBean>
}
