package cn.com.elrotor.mobile.xhnnews.api

import cn.com.elrotor.mobile.common.beans.NewsListBean
import cn.com.elrotor.mobile.xhnnews.xinhunanhao.beans.QuXianHaoAccountBean
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

/** 新湖南号 accounts on the cloud backend, for the requesting device's user. */
interface QxrmtApiInterface {
    /** The accounts, a page at a time; type "1" only those the user follows. */
    @GET("media/account/getlist")
    fun getAccountList(@Query("appid") appid: String?, @Query("page") page: String, @Query("type") type: String): Observable<QuXianHaoAccountBean>

    /** The news of the accounts the user follows, a page at a time. */
    @GET("media/news/getlist")
    fun getNewsList(@Query("appid") appid: String?, @Query("page") page: String): Observable<NewsListBean>
}
