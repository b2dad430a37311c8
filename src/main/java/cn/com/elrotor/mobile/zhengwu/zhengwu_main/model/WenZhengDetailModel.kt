/*
 * Sends the detail and like requests for one 问政 item, putting the id beside the common parameters,
 * and relays the answers to the caller's observer.
 */
package cn.com.elrotor.mobile.zhengwu.zhengwu_main.model

import cn.com.elrotor.composebase.beans.BaseBean
import cn.com.elrotor.composebase.mvvm.model.MvvmNetworkObserver
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.mobile.common.beans.WZDetailBean
import cn.com.elrotor.mobile.network.observerv2.BaseObserver
import cn.com.elrotor.mobile.network.xhncloud.ApixhncloudApi
import cn.com.elrotor.mobile.zhengwu.api.ZhengWuApiInterface

/** A 问政 item's detail and its like, for the signed-in user. */
class WenZhengDetailModel {
    /**
     * A getter, so each request creates its service anew.
     */
    private val api get() = ApixhncloudApi.createService(ZhengWuApiInterface::class.java)

    /**
     * The detail answer reaches the observer as it is, with no statecode check.
     */
    fun getDetail(id: String, observer: MvvmNetworkObserver<WZDetailBean>) {
        val params = ApixhncloudApi.getCommonParams()
        params["id"] = id
        api.getDetail(params).subscribe(BaseObserver(null, observer))
    }

    /** Likes the item; a refusal of the server arrives as a failure with its message. */
    fun likeArticle(id: String, observer: MvvmNetworkObserver<BaseBean?>) {
        val params = ApixhncloudApi.getCommonParams()
        params["id"] = id
        // Wraps the caller's observer: a statecode of 1 passes through as success, and any other
        // value becomes a ResponseThrowable that carries the answer's message and errorID.
        api.like(params).subscribe(BaseObserver(null, object : MvvmNetworkObserver<BaseBean> {
            override fun onSuccess(t: BaseBean, isFromCache: Boolean) =
                if (t.statecode == 1) observer.onSuccess(t, isFromCache)
                else observer.onFailure(ResponseThrowable(t.message, null, t.errorID))

            override fun onFailure(e: ResponseThrowable) = observer.onFailure(e)
        }))
    }
}
