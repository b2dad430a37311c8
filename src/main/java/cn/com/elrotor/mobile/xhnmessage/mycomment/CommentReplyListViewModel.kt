/*
 * Loads the replies others wrote to the user's comments, a page at a time, and wraps each one in a
 * CommentReplyViewModel row. Unlike the message lists, this model talks to the cloud API. load
 * takes the common request parameters, adds the page number and sends them as a query map. The
 * status check and last-page test follow the same rules as MessageListModel.
 */
package cn.com.elrotor.mobile.xhnmessage.mycomment

import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.mvvm.model.MvvmNetworkObserver
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.base.mvvm.viewmodel.MvvmBaseViewModel
import cn.com.elrotor.mobile.network.observerv2.BaseObserver
import cn.com.elrotor.mobile.network.xhncloud.ApixhncloudApi
import cn.com.elrotor.mobile.xhnmessage.mycomment.itemview.CommentReplyViewModel

/** The 回复我的 list: the replies others wrote to my comments, newest first, a page at a time. */
class CommentReplyListViewModel : MvvmBaseViewModel<BaseViewModel>() {
    override fun createModel(): MvvmBaseModel<*, *> = CommentReplyListModel(this)

    class CommentReplyListModel(listener: CommentReplyListViewModel) :
        MvvmBaseModel<CommentReplyListBean, List<BaseViewModel>>(isPaging = true, initPageNumber = 1, iBaseModelListener = listener) {

        override suspend fun load() {
            // The common parameters come back as a mutable map, so the page can be added before
            // the request.
            val params = ApixhncloudApi.getCommonParams()
            // Starts at 1 (initPageNumber) and advances under the base model's paging.
            params["page"] = pageNumber.toString()
            ApixhncloudApi.createService(CommentReplyApiInterface::class.java).fetchRepliesToMe(params)
                .subscribe(BaseObserver(this, this))
        }

        override fun onSuccess(t: CommentReplyListBean, isFromCache: Boolean) {
            // Any statecode other than 1 fails with the server's message.
            if (t.statecode != 1) return loadFail(t.message)
            notifyResultToListener(t, t.data?.data.orEmpty().map { CommentReplyViewModel(it) }, isFromCache)
        }

        override fun onFailure(e: ResponseThrowable?) {
            loadFail(e?.message)
        }

        // Example: current_page 2 with last_page 5 leaves more to load. A missing page counts as
        // the end.
        override fun isLastPage(networkData: CommentReplyListBean?): Boolean =
            networkData?.data?.let { it.current_page >= it.last_page } ?: true
    }
}
