package cn.com.elrotor.mobile.xhnnews.detail.api

import cn.com.elrotor.composebase.network.kotlincoroutine.networkresponse.NetworkResponse
import cn.com.elrotor.mobile.xhnnews.detail.bean.XhnRmtNewsDetailBean
import retrofit2.http.GET
import retrofit2.http.Query

/** The RMT backend's detail of a 新湖南号 (media account) article, by its plain id. */
interface XhnHaoApiInterface {
    @GET("v4/media/news/getNewsDetail")
    suspend fun getNewsDetail(@Query("newsId") newsId: String?, @Query("appid") appid: String?): NetworkResponse<XhnRmtNewsDetailBean>
}
