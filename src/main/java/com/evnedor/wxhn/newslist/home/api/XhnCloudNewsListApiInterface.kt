package com.evnedor.wxhn.newslist.home.api

import cn.com.elrotor.mobile.common.beans.NewsListBean
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.QueryMap

/** The cloud backend's news lists (ApixhncloudApi). */
interface XhnCloudNewsListApiInterface {
    /**
     * One page of a channel's news: appid, classid, page (from 1), tag and from; the items are in
     * data.data, data.totalpages says how many pages there are.
     */
    @GET("news/getlist")
    fun getNewsList(@QueryMap params: Map<String, String>): Observable<NewsListBean>

    /**
     * A channel's banner slides, in data.data like a news page; orders is the position of the
     * channel's banner (lbo) column in the column list.
     */
    @GET("news/getbanner")
    fun getBannerList(@Query("appid") appid: String?, @Query("classid") classId: String?, @Query("orders") orders: String?): Observable<NewsListBean>

    /** The 本视频 variant's banner slides of a channel, as getBannerList. */
    @GET("news/getbenshipinbanner")
    fun getBenShiPinBannerList(@Query("appid") appid: String?, @Query("classid") classId: String?, @Query("orders") orders: String?): Observable<NewsListBean>

    /**
     * The videos recommended with video news_id, a page of them: the video in data.news, the
     * recommended videos in data.value (the sources name no path; named after the call).
     */
    @GET("news/getRecommendedVideoList")
    fun getRecommendedVideoList(@Query("appid") appid: String?, @Query("news_id") newsId: String?, @Query("page") page: String?): Observable<NewsListBean>
}
