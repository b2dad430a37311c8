package cn.com.elrotor.mobile.common.basicdata.hotsearch

import androidx.compose.runtime.mutableStateListOf
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.composebase.rxbus.RxBus
import cn.com.elrotor.mobile.network.observerv2.BaseObserver
import cn.com.elrotor.mobile.network.xhn.XhnRmtApi
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.QueryMap

/**
 * The hot search words (RMT backend), loaded (stored copy first) on first use. The list is
 * Compose state, so the header's rolling words follow it.
 */
object HotSearchInstance : MvvmBaseModel<HotSearchListBean, List<HotSearchListBean.HotSearch>>(
    cachedPreferenceKey = "pref_key_hot_search_list"
) {
    val hotSearchList = mutableStateListOf<HotSearchListBean.HotSearch>()

    /** This instance, as the search pages name it. */
    @JvmField
    val sharedInstance = this

    interface HotSearchApiInterface {
        @GET("v4/hotsearch")
        fun getHotSearchList(@QueryMap params: Map<String, String>): Observable<HotSearchListBean>
    }

    init {
        getCachedDataAndLoad()
    }

    override fun onSuccess(t: HotSearchListBean, isFromCache: Boolean) {
        val list = t.data ?: return
        hotSearchList.clear()
        hotSearchList.addAll(list.filter { it.name.isNotEmpty() })
        notifyResultToListener(t, list, isFromCache)
        RxBus.getDefault().post(HotSearchListUpdateEvent())
    }

    override fun onFailure(e: ResponseThrowable) {
        e.printStackTrace()
    }

    override suspend fun load() {
        XhnRmtApi.createService(HotSearchApiInterface::class.java)
            .getHotSearchList(XhnRmtApi.getCommonParams())
            .subscribe(BaseObserver(this, this))
    }
}
