/*
 * Fetches a page of the live list and turns the response into list items for the listener. load
 * sends the request with a subscriber bound to this model, which then gets onSuccess or onFailure.
 * Those report through notifyResultToListener or loadFail.
 */
package cn.com.elrotor.mobile.xhnmedia.live.ui.notice

import android.text.TextUtils

import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.network.observerv2.BaseObserver
import cn.com.elrotor.mobile.network.xhn.XhnRmtApi
import cn.com.elrotor.mobile.xhnmedia.live.api.LiveApiInterface
import cn.com.elrotor.mobile.xhnmedia.live.bean.VideoLivingBean

import java.util.ArrayList
import java.util.HashMap

open class VideoNoticeModel(
        iBaseModelListener: IBaseModelListener<List<@JvmSuppressWildcards BaseViewModel>>,
        module_id: String
) : MvvmBaseModel<VideoLivingBean, List<BaseViewModel>>(true, null, null, iBaseModelListener = iBaseModelListener) {
    private val moduleId: String = module_id

    override fun onSuccess(t: VideoLivingBean, isFromCache: Boolean) {
        val list = ArrayList<BaseViewModel>()
        // A null data wrapper or an empty inner list gives an empty item list rather than an
        // error. That list is still reported along with the raw bean and the cache flag.
        if (t.data != null && t.data.data.size > 0) {
            list.addAll(t.data.data)
        }
        notifyResultToListener(t, list, isFromCache)
    }

    override fun onFailure(e: ResponseThrowable?) {
        // A null throwable passes a null message.
        loadFail(e?.message)
    }

    override suspend fun load() {
        val map: HashMap<String, String> = HashMap()
        map["page"] = pageNumber.toString()
        // The page number is always sent. from and module_id are added together, and only for a
        // non-empty module id, so an empty id sends the request without either key.
        if (!TextUtils.isEmpty(moduleId)) {
            map["from"] = "rmt"
            map["module_id"] = moduleId
        }
        XhnRmtApi.createService(LiveApiInterface::class.java)
                .getLiveList(map)
                .subscribe(BaseObserver(this, this))
    }
}
