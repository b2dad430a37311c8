package cn.com.elrotor.mobile.common.basicdata.channeltag

import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.mobile.network.observerv2.BaseObserver
import cn.com.elrotor.mobile.network.xhncloud.ApixhncloudApi
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.QueryMap

/**
 * The sub-channels of every channel (cloud backend GET channeltag), loaded (stored copy first)
 * once; a channel without an entry has no sub-channel row.
 */
class ChannelTagInstance private constructor() :
    MvvmBaseModel<ChannelTagListBean, Map<String, List<ChannelTagListBean.Clas>>>(
        cachedPreferenceKey = "pref_key_channel_tag_list"
    ) {

    interface ChannelTagApiInterface {
        @GET("channeltag")
        fun getChannelTagList(@QueryMap params: Map<String, String>): Observable<ChannelTagListBean>
    }

    @Volatile
    private var clasMap: Map<String, List<ChannelTagListBean.Clas>> = emptyMap()

    /** The sub-channels of channel [classId], or null when it has none (or none are known yet). */
    fun getClasList(classId: String?): List<ChannelTagListBean.Clas>? = clasMap[classId ?: return null]

    override fun onSuccess(t: ChannelTagListBean, isFromCache: Boolean) {
        val map = t.data.orEmpty().filter { !it.clas.isNullOrEmpty() }.associate { it.classId to it.clas!! }
        clasMap = map
        notifyResultToListener(t, map, isFromCache)
    }

    override fun onFailure(e: ResponseThrowable) {
        e.printStackTrace()
    }

    override suspend fun load() {
        ApixhncloudApi.createService(ChannelTagApiInterface::class.java)
            .getChannelTagList(ApixhncloudApi.getCommonParams())
            .subscribe(BaseObserver(this, this))
    }

    companion object {
        @JvmStatic
        val instance: ChannelTagInstance by lazy { ChannelTagInstance().apply { getCachedDataAndLoad() } }
    }
}
