/*
 * Loads one page of morning broadcast items for a type and turns them into AiBroadcastViewModel
 * rows. load calls the broadcast list endpoint with the type, the app id and the current
 * pageNumber. It then sends each NetworkResponse case either to loadFail or to onSuccess.
 * onSuccess converts the bean and hands the bean and its rows to notifyResultToListener.
 */
package cn.com.elrotor.mobile.xhnnews.aibroadcast.morning

import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.composebase.network.kotlincoroutine.networkresponse.NetworkResponse
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.autoservice.audiofloat.AiBroadcastViewModel
import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.network.xhn.XhnRmtApi
import cn.com.elrotor.mobile.xhnnews.aibroadcast.api.AiBroadcastInterface
import cn.com.elrotor.mobile.xhnnews.aibroadcast.bean.GoodMorningBroadcastBean

class GoodMorningBroadcastListModel(
    var type: Int,
    iBaseModelListener: IBaseModelListener<List<BaseViewModel>>
) : MvvmBaseModel<GoodMorningBroadcastBean, List<BaseViewModel>>(
    true,
    null,
    null,
    iBaseModelListener = iBaseModelListener
) {

    override fun onSuccess(t: GoodMorningBroadcastBean?, isFromCache: Boolean) {
        // Passes the raw bean along with its converted rows, so the listener gets both.
        notifyResultToListener(t, convertToViewModels(t), isFromCache)
    }

    /**
     * Reads the nested t.data.data list, and a null bean, null data or empty list gives an empty
     * result, never null. A missing string becomes "", a missing type 0 and a missing publishTime
     * 0L. For example, an element with only a title gives a row with that title, blank text
     * fields, type 0 and time 0.
     */
    fun convertToViewModels(t: GoodMorningBroadcastBean?): ArrayList<BaseViewModel> {
        val result = arrayListOf<BaseViewModel>()
        val list = t?.data?.data
        if (!list.isNullOrEmpty()) {
            list.forEach {
                val viewModel = AiBroadcastViewModel()
                val element = it
                viewModel.apply {
                    title = element.title ?: ""
                    content = element.content ?: ""
                    url = element.url ?: ""
                    pic = element.pic ?: ""
                    type = element.type ?: 0
                    audioUrl = element.audioUrl ?: ""
                    publishTime = element.publishTime ?: 0L
                }
                result.add(viewModel)
            }
        }
        return result
    }

    override suspend fun load() {
        val result = XhnRmtApi.instance.createService(AiBroadcastInterface::class.java).getBroadcastList(
            type.toString(),
            BaseApplication.sAppId,
            pageNumber.toString()
        )
        // Success results are always marked as not coming from cache. For NetworkError and
        // UnknownError the message passed to loadFail can be null.
        when (result) {
            is NetworkResponse.ApiError -> loadFail(result.body.toString())
            is NetworkResponse.NetworkError -> loadFail(result.error.message)
            is NetworkResponse.Success -> onSuccess(result.body, false)
            is NetworkResponse.UnknownError -> loadFail(result.error?.message)
        }
    }

    override fun onFailure(e: ResponseThrowable?) {
        // Turns a null exception or a null message into an empty string before failing.
        loadFail(e?.message ?: "")
    }
}
