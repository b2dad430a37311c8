package cn.com.elrotor.mobile.xhnmedia.live.api

import cn.com.elrotor.mobile.xhnmedia.live.bean.VideoLivingBean
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.QueryMap

/** The live broadcasts (RMT backend). */
interface LiveApiInterface {
    /** A page of the live broadcasts: page from 1, with from "rmt" and module_id those of one module. */
    @GET("live/getlist")
    fun getLiveList(@QueryMap map: Map<String, String>): Observable<VideoLivingBean>
}
