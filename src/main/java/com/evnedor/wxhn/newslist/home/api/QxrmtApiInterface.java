/*
 * Declares the Retrofit endpoints used by the news-list screens. They cover the column list, the
 * bsp information and search lists, and the leader, push, media, topic and video-collection lists,
 * plus two form-encoded writes. Retrofit builds the implementation at runtime: each @Query or
 * @QueryMap entry becomes a URL query parameter, and each @FieldMap entry becomes a form field in
 * the request body. Most methods return an RxJava Observable, so no request is sent until
 * something subscribes. getSearchCall instead returns a Call, which the caller executes or
 * enqueues itself.
 */
package com.evnedor.wxhn.newslist.home.api;

import cn.com.elrotor.composebase.beans.BaseBean;
import cn.com.elrotor.mobile.common.beans.DingyueListBean;
import cn.com.elrotor.mobile.common.beans.NewsListBean;
import cn.com.elrotor.mobile.common.beans.benke.bean.BenKeHomeBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface QxrmtApiInterface {

    /**
     * 订阅栏目列表 (the column list; params are the common params plus type=news, and all=1 for
     * the demo list)
     */
    @GET("dingyue/getlist")
    Observable<DingyueListBean> getDingyueList(@QueryMap Map<String, String> map);

    /**
     * 总站获取搜索列表
     *
     * @param map 搜索条件
     */
    @GET("bsp/getSearch")
    Observable<NewsListBean> getSearch(
            @QueryMap Map<String, String> map);

    /**
     * 信息列表
     */
    @GET("bsp/getbsplist")
    Observable<NewsListBean> getBspList(@Query("appid") String appid,
                                        @Query("classids") String classids,
                                        @Query("classid") String classid,
                                        @Query("page") String page,
                                        @Query("rtime") String rtime,
                                        @Query("from") String from,
                                        @Query("arttype") String arttype);

    /**
     * 请求微领导列表
     *
     * @param leaderid 领导ID
     * @param page     页码
     */
    @GET("leader/getleadernews")
    Observable<NewsListBean> getLeaderNews(@Query("appid") String appid,
                                           @Query("leader_id") String leaderid,
                                           @Query("page") String page);

    /**
     * Fetches one page of the app's push list, selected by the page string.
     */
    @GET("push/getlist")
    Observable<NewsListBean> getPushList(@Query("appid") String appid, @Query("page") String page);


    /**
     * account_id selects the media account whose news is listed, and page selects which page of it
     * is returned.
     */
    @GET("media/news/getlist")
    Observable<NewsListBean> getMediaNewsList(@Query("appid") String appid, @Query("page") String page, @Query("account_id") String account_id);

    /**
     * 资讯
     */
    @GET("bsp/getbsplist")
    Observable<NewsListBean> getBspListNoArtType(@Query("appid") String appid,
                                                 @Query("classids") String classids,
                                                 @Query("classid") String classid,
                                                 @Query("page") String page,
                                                 @Query("rtime") String rtime,
                                                 @Query("from") String from);

    /**
     * 搜索
     *
     * @param map 搜索条件
     */
    @GET("bsp/searchMedia")
    Observable<NewsListBean> searchMedia(@QueryMap Map<String, String> map);

    /**
     * Sends no page parameter, so each call asks for the news of one video collection in a single
     * request.
     */
    @GET("video/collection/getNews")
    Observable<NewsListBean> getVideoCollectionNews(@Query("appid") String appid, @Query("topic_id") String topic_id);

    /**
     * topic/getList
     */
    @GET("topic/getList")
    Observable<NewsListBean> getTopicList(@Query("appid") String appid, @Query("classid") String classid, @Query("from") String from, @Query("page") String page);

    /**
     * 获取媒体推荐
     * media/reccommend
     */
    @GET("media/reccommend")
    Observable<BenKeHomeBean> getMediaRecommend(@Query("appid") String appid, @Query("page") String page);


    /**
     * Takes the same parameters as getBspListNoArtType but calls the news/getlist path instead.
     */
    @GET("news/getlist")
    Observable<NewsListBean> getNewsList(@Query("appid") String appid, @Query("classids") String classids,
                                         @Query("classid") String classid, @Query("page") String page,
                                         @Query("rtime") String rtime, @Query("from") String from);

    @FormUrlEncoded
    @PUT("comment/newsupdate")
    Observable<BaseBean> putNewsUpdate(@FieldMap Map<String, String> params);

    /**
     * 视频点赞
     */
    @FormUrlEncoded
    @POST("shortvideo/shortVideoUp")
    Observable<BaseBean> postShortVideoUp(@FieldMap Map<String, String> params);

    /**
     * Uses the same endpoint and query map as getSearch, but returns a Call. The caller decides
     * when it runs, can cancel it, or can call execute() synchronously off the main thread.
     */
    @GET("bsp/getSearch")
    Call<NewsListBean> getSearchCall(@QueryMap Map<String, String> map);
}
