/*
 * Fetches one page of a given message type for the signed-in user and turns each message into a
 * row model through the toRow function the caller passes. load sends the page number the base
 * model holds, which starts at 1. onSuccess or onFailure runs when the BaseObserver reports back,
 * and isLastPage lets the base model decide whether more pages remain.
 */
package cn.com.elrotor.mobile.xhnmessage.home

import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.network.observerv2.BaseObserver
import cn.com.elrotor.mobile.network.xhn.TuiGuangApi
import cn.com.elrotor.mobile.xiangwen.api.MessageApiInterface

/** A message type's list of the signed-in user, a page at a time, each message drawn by the row model that [toRow] makes. */
open class MessageListModel(
    listener: IBaseModelListener<List<BaseViewModel>>,
    private val messageType: String?,
    private val toRow: (MessageListBean.Message) -> BaseViewModel
) : MvvmBaseModel<MessageListBean, List<BaseViewModel>>(isPaging = true, initPageNumber = 1, iBaseModelListener = listener) {

    override suspend fun load() {
        TuiGuangApi.createService(MessageApiInterface::class.java)
            .getMessageList("v2", BaseApplication.sAppId, SharedPreferencesTools.getUserInfo("oauth_token"), messageType, pageNumber)
            .subscribe(BaseObserver(this, this))
    }

    override fun onSuccess(t: MessageListBean, isFromCache: Boolean) {
        // A statecode other than 1 is treated as a failure carrying the server's message, and no
        // rows are delivered.
        if (t.statecode != 1) return loadFail(t.message)
        // A missing page or list maps to an empty row list rather than null.
        notifyResultToListener(t, t.data?.data.orEmpty().map(toRow), isFromCache)
    }

    override fun onFailure(e: ResponseThrowable?) {
        loadFail(e?.message)
    }

    /**
     * Example: current_page 3 with last_page 3 ends paging. A null body or null data also counts
     * as the last page, so paging stops instead of repeating.
     */
    override fun isLastPage(networkData: MessageListBean?): Boolean =
        networkData?.data?.let { it.current_page >= it.last_page } ?: true
}
