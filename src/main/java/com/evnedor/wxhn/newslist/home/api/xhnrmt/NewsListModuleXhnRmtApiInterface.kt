package com.evnedor.wxhn.newslist.home.api.xhnrmt

import cn.com.elrotor.composebase.beans.BaseBean
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The news list module's calls to the RMT backend (XhnRmtApi).
 */
interface NewsListModuleXhnRmtApiInterface {
    /** Marks a news item as unwanted by the signed-in user; type "1" not interested, "2" disliked. */
    @FormUrlEncoded
    @POST("v4/news/notInterest")
    fun notInterest(
        @Field("appid") appid: String?,
        @Field("newsid") newsId: String?,
        @Field("type") type: String?,
        @Field("oauth_token") token: String?
    ): Observable<BaseBean>
}
