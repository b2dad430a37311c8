/*
 * Loads one page of the hot-broadcast feed and turns it into list rows. load() asks for page
 * pageNumber, sends a success to onSuccess and each error kind to loadFail. onSuccess flattens the
 * bean through buildViewModels and passes the bean and the rows to notifyResultToListener. Rows
 * put a date header before each run of items that share a day string.
 */
package cn.com.elrotor.mobile.xhnnews.aibroadcast.hot24hour

import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.composebase.network.kotlincoroutine.networkresponse.NetworkResponse
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.autoservice.audiofloat.AiBroadcastViewModel
import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.common.utils.DateUtil
import cn.com.elrotor.mobile.network.xhn.XhnRmtApi
import cn.com.elrotor.mobile.xhnnews.aibroadcast.api.AiBroadcastInterface
import cn.com.elrotor.mobile.xhnnews.aibroadcast.bean.Hot24HourBroadcastBean

class Hot24HourBroadcastListModel(iBaseModelListener: IBaseModelListener<List<BaseViewModel>>) : MvvmBaseModel<Hot24HourBroadcastBean, List<BaseViewModel>>(
    true, null, null, iBaseModelListener = iBaseModelListener
) {
    /**
     * Items are walked in server order, so a day that comes back after another day gets a second
     * header. A null data, a null list or an empty list gives an empty result.
     */
    fun buildViewModels(t: Hot24HourBroadcastBean): MutableList<BaseViewModel> {
        val result = mutableListOf<BaseViewModel>()
        t.data?.list?.apply {
            if (isNotEmpty()) {
                // A missing publishTime counts as 0. Seeding lastDate with the first item's date
                // means the loop adds no header for that item. Example: dates D1, D1, D2 give
                // captioned header(D1), item, item, header(D2), item.
                var lastDate = DateUtil.getDateString(this.get(0).publishTime ?: 0)
                if (lastDate.isNotEmpty()) {
                    // 第一条消息日期，且不为空
                    result.add(Hot24HourBroadcastDateViewModel(this.get(0).publishTime, "以下简介由AI生成"))
                }
                forEach { item ->
                    if (lastDate != DateUtil.getDateString(item.publishTime ?: 0)) {
                        lastDate = DateUtil.getDateString(item.publishTime ?: 0)
                        // Headers added after the first keep the blank default caption.
                        result.add(Hot24HourBroadcastDateViewModel(item.publishTime))
                    }
                    // Nulls become "" or 0, so every row field is non-null.
                    result.add(AiBroadcastViewModel().apply {
                        id = item.id ?: ""
                        title = item.title ?: ""
                        content = item.content ?: ""
                        url = item.url ?: ""
                        pic = item.pic ?: ""
                        type = item.type ?: 0
                        publishTime = item.publishTime ?: 0
                    })

                }
            }
        }
        return result
    }

    /**
     * A null bean still reaches the listener, with an empty row list.
     */
    override fun onSuccess(t: Hot24HourBroadcastBean?, isFromCache: Boolean) {
        val viewModelList = mutableListOf<BaseViewModel>()
        t?.run {
            viewModelList.addAll(buildViewModels(this))
        }
        notifyResultToListener(t, viewModelList, isFromCache)
    }

    /**
     * The page number is sent as a string, and a success is always reported with isFromCache
     * false.
     */
    override suspend fun load() {
        when (val response =
            XhnRmtApi.instance.createService(AiBroadcastInterface::class.java)
                .getHot24HourBroadcast(
                BaseApplication.sAppId, "$pageNumber"
            )) {
            is NetworkResponse.ApiError -> loadFail(response.body.toString())
            is NetworkResponse.NetworkError -> loadFail(response.error.message)
            is NetworkResponse.Success -> onSuccess(response.body, false)
            is NetworkResponse.UnknownError -> loadFail(response.error?.message)
        }
    }

    override fun onFailure(e: ResponseThrowable?) {
        // A null throwable or message is passed on as an empty string.
        val message = e?.message ?: ""
        loadFail(message)
    }
}
