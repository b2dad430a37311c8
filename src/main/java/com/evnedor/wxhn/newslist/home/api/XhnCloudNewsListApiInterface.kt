package com.evnedor.wxhn.newslist.home.api

import cn.com.elrotor.mobile.common.beans.NewsListBean
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.QueryMap

/** The cloud backend's news lists (ApixhncloudApi). */
interface XhnCloudNewsListApiInterface {
    /**
     * One page of a channel's news: appid, classid, page (from 1), tag and from; the items are in
     * data.data, data.totalpages says how many pages there are.
     */
    @GET("news/getlist")
    fun getNewsList(@QueryMap params: Map<String, String>): Observable<NewsListBean>
}
