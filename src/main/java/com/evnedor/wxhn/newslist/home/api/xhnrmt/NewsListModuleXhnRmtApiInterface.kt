package com.evnedor.wxhn.newslist.home.api.xhnrmt

import cn.com.elrotor.composebase.beans.BaseBean
import cn.com.elrotor.composebase.network.kotlincoroutine.networkresponse.NetworkResponse
import com.evnedor.wxhn.newslist.home.api.xhnrmt.beans.XhnRmtCollectionVideoData
import com.evnedor.wxhn.newslist.home.api.xhnrmt.beans.XhnRmtNewsListBean
import com.evnedor.wxhn.newslist.home.api.xhnrmt.beans.XhnRmtPageNewsListBean
import com.evnedor.wxhn.newslist.home.views.vote.beans.VoteBean
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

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

    /**
     * One page of a column's list (the 头条 page). lastNewsId is the cursor from the previous page,
     * cityId the chosen city for local content.
     */
    @GET("v4/news/getPageNewsList")
    suspend fun getPageNewsList(
        @Query("classid") classId: String?,
        @Query("appid") appid: String?,
        @Query("page") page: String?,
        @Query("type") type: String?,
        @Query("cityid") cityId: String?,
        @Query("lastnewsid") lastNewsId: String?
    ): NetworkResponse<XhnRmtPageNewsListBean>

    /** The self-media recommendation page. */
    @GET("v4/news/getRecommendNewsList")
    suspend fun getRecommendNewsList(
        @Query("appid") appid: String?,
        @Query("page") page: String?
    ): NetworkResponse<XhnRmtPageNewsListBean>

    /** Likes a news item from a list (params: appid, id, token…). */
    @FormUrlEncoded
    @POST("v4/news/zan")
    fun zanNews(@FieldMap params: Map<String, String>): Observable<BaseBean>

    @FormUrlEncoded
    @POST("v4/news/zan")
    suspend fun zanNewsSuspend(@FieldMap params: Map<String, String>): NetworkResponse<BaseBean>

    /** Likes a media-account (新湖南号) article: its plain id and appid. */
    @FormUrlEncoded
    @POST("v4/media/news/addZan")
    suspend fun addMediaZan(@FieldMap params: Map<String, String>): NetworkResponse<BaseBean>

    /** Likes a news item from its detail page. */
    @FormUrlEncoded
    @POST("v4/news/addZan")
    fun addZan(@FieldMap params: Map<String, String>): Observable<BaseBean>

    /** Votes: voteId and the chosen itemId(s); answers each option's result. */
    @FormUrlEncoded
    @POST("v4/vote/vote")
    fun vote(@FieldMap params: Map<String, String>): Observable<VoteBean>

    /** One page of a column's items (the banner's column). */
    @GET("v4/news/getlist")
    suspend fun getNewsList(
        @Query("type") type: String?,
        @Query("classid") classId: String?,
        @Query("appid") appid: String?,
        @Query("page") page: String?
    ): NetworkResponse<XhnRmtNewsListBean>

    /**
     * The collection (合集) that holds a video, or the one asked for, with its videos. The sources
     * name no path for it; this one is named after its model (VideoCollectionModelForXhnRmt).
     */
    @GET("v4/news/getVideoCollection")
    suspend fun getVideoCollection(
        @Query("appid") appid: String?,
        @Query("news_id") newsId: String?,
        @Query("collection_id") collectionId: String?
    ): NetworkResponse<XhnRmtCollectionVideoData>

    /** The videos recommended with video newsId of channel classId, a page of them (the sources name no path; named after the call). */
    @GET("v4/news/getRecommendedVideoList")
    suspend fun getRecommendedVideoList(
        @Query("appid") appid: String?,
        @Query("news_id") newsId: String?,
        @Query("classid") classId: String?,
        @Query("page") page: String?
    ): NetworkResponse<XhnRmtNewsListBean>

    /** As getRecommendedVideoList, for a 新湖南号 (media) video. */
    @GET("v4/media/news/getRecommendedVideoList")
    suspend fun getMediaRecommendedVideoList(
        @Query("appid") appid: String?,
        @Query("news_id") newsId: String?,
        @Query("classid") classId: String?,
        @Query("page") page: String?
    ): NetworkResponse<XhnRmtNewsListBean>
}
