/*
 * Sends a zan request for one item and reports the result to the listener given in the
 * constructor. requestZan stores the id and calls refresh(), and load() then sends the common
 * parameters plus the id, a fixed status of "1" and the device id to one of two services, chosen
 * by a global flag.
 */
package cn.com.elrotor.mobile.xhnmedia.witness.detail.zan

import cn.com.elrotor.composebase.beans.BaseBean
import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.mvvm.model.MvvmNetworkObserver
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.util.Tools
import cn.com.elrotor.mobile.network.observerv2.BaseObserver
import cn.com.elrotor.mobile.network.xhn.XhnRmtApi
import cn.com.elrotor.mobile.network.xhncloud.ApixhncloudApi
import cn.com.elrotor.mobile.xhnmedia.witness.detail.api.WitnessDetailApiInterface

class WitnessZanModel(listener: IBaseModelListener<BaseBean>) :
    MvvmBaseModel<BaseBean, BaseBean>(false, null, null, iBaseModelListener = listener) {
    /**
     * Null is allowed here; load() sends it as an empty id.
     */
    var newsId: String? = null

    /**
     * The id is stored before refresh() because load() reads it from the field rather than
     * from a parameter.
     */
    fun requestZan(newsId: String?) {
        this.newsId = newsId
        refresh()
    }


    override fun onSuccess(t: BaseBean, isFromCache: Boolean) {
        // The response bean is passed through unchanged, in both data positions.
        notifyResultToListener(t, t, isFromCache)
    }

    override fun onFailure(e: ResponseThrowable) {
        // Only the message of the failure is forwarded, so a null message reaches loadFail as
        // null.
        loadFail(e.message)
    }

    override suspend fun load() {
        val params: MutableMap<String, String> = ApixhncloudApi.getCommonParams()
        params["id"] = newsId ?: ""
        params["status"] = "1"
        val deviceId = Tools.getDeviceId()
        params["device_number"] = deviceId
        // The same params map goes to zanRmt on the XhnRmtApi service or to zan on the
        // ApixhncloudApi service.
        if (BaseApplication.sIsXinhunan) {
            val witnessDetailApiInterface = XhnRmtApi.createService(
                WitnessDetailApiInterface::class.java
            )
            // The model is handed to BaseObserver as its MvvmNetworkObserver, which is how the
            // response reaches this class's onSuccess and onFailure.
            witnessDetailApiInterface.zanRmt(params)
                .subscribe(BaseObserver(this, this as MvvmNetworkObserver<Any?>))
        } else {
            val witnessDetailApiInterface = ApixhncloudApi.createService(
                WitnessDetailApiInterface::class.java
            )
            witnessDetailApiInterface.zan(params).subscribe(BaseObserver(this, this as MvvmNetworkObserver<Any?>))
        }
    }
}
