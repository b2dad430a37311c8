/*
 * Fetches city types from the network and hands them to the listener as a list of BaseViewModel
 * items. requestCityTypes subscribes to the API call, passing this model to BaseObserver. The
 * onDataLoaded and onRequestError overrides handle the result: the first copies t.data into a new
 * list and notifies the listener with both the raw bean and the list, and the second reports the
 * error message through loadFail.
 */
package cn.com.elrotor.mobile.xiangwen.complaint.city

import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.network.observerv2.BaseObserver
import cn.com.elrotor.mobile.network.xhn.TsApi
import cn.com.elrotor.mobile.xiangwen.api.XiangWenApiInterface
import cn.com.elrotor.mobile.xiangwen.api.beans.XiangWenCityTypeBean

class XiangWenCityTypeModel(val iBaseModelListener: IBaseModelListener<MutableList<BaseViewModel>>): MvvmBaseModel<XiangWenCityTypeBean, MutableList<out BaseViewModel>>(false, "xiangwen_city_type_model", null, iBaseModelListener = iBaseModelListener) {
    override fun onRequestError(e: ResponseThrowable) {
        loadFail(e.message)
    }

    override fun onDataLoaded(t: XiangWenCityTypeBean, isFromCache: Boolean) {
        // A new list is built so the items in t.data can be handed on typed as BaseViewModel.
        val list: MutableList<BaseViewModel> = mutableListOf()
        list.addAll(t.data)
        // The isFromCache flag is passed through unchanged, together with the original bean.
        notifyResultToListener(t,list,isFromCache)
    }

    override suspend fun requestCityTypes() {
        TsApi.createService(XiangWenApiInterface::class.java).getCityTypes().subscribe(BaseObserver(this, this))
    }
}
