/*
 * Loads one author's witness videos of one review status page by page through a
 * WitnessVideoListModelV2, and gathers every loaded page in one list. load and refresh start from
 * the first page, and loadMore asks for the next. onLoadFinish and onLoadFail read the model's
 * PagingResult to pick the view callback. The same list goes to the view on each load and again
 * from onResume. rTime holds the Unix time, in seconds, of the last refresh.
 */
package cn.com.elrotor.mobile.xhnmedia.witness.personalhomepage

import cn.com.elrotor.composebase.beans.BaseBean
import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.mvvm.model.PagingResult
import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.base.presenter.BasePresenter
import cn.com.elrotor.mobile.base.presenter.BaseViewInterface
import cn.com.elrotor.mobile.common.beans.Witness
import cn.com.elrotor.mobile.xhnmedia.witness.home.models.WitnessVideoListModelV2

/**
 * One author's witness videos in [status] ("0" published, "1" under review): those of [uid], or
 * without one the signed-in user's own.
 */
class WitnessPersonalListPresenter(private val status: String, private val uid: String = "") :
    BasePresenter<WitnessPersonalListPresenter.IWitnessListView>(), IBaseModelListener<List<BaseViewModel>> {
    interface IWitnessListView : BaseViewInterface {
        fun showViewModels(viewModels: List<BaseViewModel>?)
        fun showEmptyView()
        fun showNoMoreData()
        fun onRefreshFailed(error: String?)
        fun onLoadFailed(error: String?)
        fun onLoadMoreFailed(error: String?)
    }

    /**
     * Column "0" with this uid and status; the presenter listens to the model for its results.
     */
    private val model = WitnessVideoListModelV2(this, "0", uid, status)
    private val viewModels = ArrayList<BaseViewModel>()
    private var rTime = System.currentTimeMillis() / 1000

    fun getViewModels(): List<BaseViewModel> = viewModels
    fun getStatus() = status
    fun getUid() = uid
    fun getTotal() = model.total
    fun getRTime() = rTime
    /** The last page loaded. */
    fun getPage() = model.pageNumber - 1
    fun getVideoList(): ArrayList<Witness> = model.witnesses

    /**
     * No cached first page is shown here: loading is a plain refresh, which also resets rTime.
     */
    fun load() = refresh()

    fun refresh() {
        rTime = System.currentTimeMillis() / 1000
        model.refresh()
    }

    fun loadMore() = model.loadNextPage()

    /** Shows the items again (likes may have changed in the player). */
    fun onResume() {
        if (viewModels.isNotEmpty()) view?.showViewModels(viewModels)
    }

    override fun onLoadFinish(model: MvvmBaseModel<*, *>, data: List<BaseViewModel>?, vararg pagingResult: PagingResult) {
        val result = pagingResult.firstOrNull()
        // A first page, or a result without a PagingResult, replaces the list; later pages are
        // appended. For example, with 8 items shown, page 2 returns 3 and hasNextPage false: the
        // list holds 11, showViewModels fires, then showNoMoreData.
        if (result == null || result.isFirstPage) viewModels.clear()
        data?.let { viewModels.addAll(it) }
        if (viewModels.isEmpty()) view?.showEmptyView() else view?.showViewModels(viewModels)
        if (result != null && !result.isFirstPage && !result.hasNextPage) view?.showNoMoreData()
    }

    override fun onLoadFail(model: MvvmBaseModel<*, *>, errorBean: BaseBean, vararg pagingResult: PagingResult) {
        val result = pagingResult.firstOrNull()
        when {
            // A failed later page is reported as a load-more failure. A failed first page is a
            // refresh failure when nothing is shown, otherwise a load failure, and the old items
            // are kept.
            result != null && !result.isFirstPage -> view?.onLoadMoreFailed(errorBean.message)
            viewModels.isEmpty() -> view?.onRefreshFailed(errorBean.message)
            else -> view?.onLoadFailed(errorBean.message)
        }
    }
}
