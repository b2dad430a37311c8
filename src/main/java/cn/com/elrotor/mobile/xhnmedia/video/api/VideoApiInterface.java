/*
 * Declares one GET whose query map carries the caller's parameters; the answer comes as an RxJava
 * Observable that runs only when subscribed.
 */
package cn.com.elrotor.mobile.xhnmedia.video.api;

import java.util.Map;

import cn.com.elrotor.mobile.xhnmedia.video.bean.XhnCloudVideoChannelPackage;
import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/** The 视频 page's channels. */
public interface VideoApiInterface {
    @GET("v4/video/getchannel")
    Observable<XhnCloudVideoChannelPackage> getVideoChannels(@QueryMap Map<String, String> params);
}
