package cn.com.elrotor.mobile.xhnnews.xhncloud.xianjirongmeiti

import cn.com.elrotor.mobile.xhnnews.xhncloud.xianjirongmeiti.bean.WatchVideoCastPackage
import cn.com.elrotor.mobile.xhnnews.xiangzheng.bean.XhnCloudXiangZhengLeadBean
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.QueryMap

/** The county media (县级融媒体) pages on the cloud backend: the common params plus type. */
interface XianJiRongMeiTiApiInterface {
    /** The TV or radio channels of a type. */
    @GET("tv/getlist")
    fun getTvList(@QueryMap params: Map<String, String>): Observable<WatchVideoCastPackage>

    /** The leaders of a type. */
    @GET("leader/getlist")
    fun getLeaderList(@QueryMap params: Map<String, String>): Observable<XhnCloudXiangZhengLeadBean>
}
