/*
 * Retrofit endpoints for liking a news item, a wxhnpush.php request and topic news lists. Each
 * returns an RxJava Observable that sends its request only when subscribed.
 */
package com.evnedor.wxhn.newslist.home.api;

import cn.com.elrotor.composebase.beans.BaseBean;
import cn.com.elrotor.mobile.common.beans.NewsListBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface XhnapiInterface {


    /**
     * newsid is placed into the path segment, and the map entries go into the form-encoded body.
     */
    @FormUrlEncoded
    @PUT("newszan/{newsid}")
    Observable<BaseBean> putNewsZan(@Path("newsid") String newsid,@FieldMap Map<String, String> map);

    @GET("wxhnpush.php")
    Observable<BaseBean> getWxhnPush(@QueryMap Map<String, String> map);

    /**
     * classid fills the path segment, while page, deviceid, time and hash are sent as query
     * parameters exactly as the caller formats them.
     */
    @GET("huatinew/news/{classId}")
    Observable<NewsListBean> getHuatiNews(@Path("classId") String classid, @Query("page") String page, @Query("deviceid") String deviceid, @Query("time") String time, @Query("hash") String hash);

}
