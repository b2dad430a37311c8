/*
 * Loads one column's witness videos page by page through a WitnessVideoListModelV2, and keeps the
 * items of every page loaded so far in one list. startLoad, refresh and refreshWithOrder go
 * through the model, and loadMore asks it for the next page. onLoadFinish and onLoadFail read the
 * model's PagingResult to decide which view callback fires. The item list is shared with the view:
 * getViewModels returns it, each load passes it on, and resume sends it again. refreshTime holds
 * the Unix time, in seconds, of the last startLoad or refresh.
 */
package cn.com.elrotor.mobile.xhnmedia.witness.home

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
 * The witness list of column [classId] (WitnessVideoListModelV2): pages it in and tells its view
 * what came (items, empty, the last page, failures).
 */
class WitnessListPresenter(classId: String) : BasePresenter<WitnessListPresenter.IWitnessListView>(),
    IBaseModelListener<List<BaseViewModel>> {
    interface IWitnessListView : BaseViewInterface {
        fun onItemsLoaded(viewModels: List<BaseViewModel>?)
        fun onEmpty()
        fun onNoMoreData()
        fun onRefreshError(error: String?)
        fun onLoadError(error: String?)
        fun onLoadMoreError(error: String?)
    }

    /**
     * The presenter is handed to the model as its IBaseModelListener, so load results come back
     * through onLoadFinish and onLoadFail below.
     */
    private val model = WitnessVideoListModelV2(this, classId)
    private val viewModels = ArrayList<BaseViewModel>()
    /**
     * Seconds, not milliseconds: a clock of 5,250 ms is stored as 5. Only startLoad and refresh
     * reset it; refreshWithOrder and loadMore leave it as it is.
     */
    private var refreshTime = System.currentTimeMillis() / 1000

    /**
     * Returns the live list, not a copy, so what the caller holds changes with every later load.
     */
    fun getViewModels(): List<BaseViewModel> = viewModels
    fun getClassId() = model.classId
    fun getOrder() = model.order
    /** The last page loaded. */
    fun getPage() = model.pageNumber - 1
    fun getRefreshTime() = refreshTime
    fun getVideoList(): ArrayList<Witness> = model.witnesses

    /** Shows the stored first page, then loads it. */
    fun startLoad() {
        refreshTime = System.currentTimeMillis() / 1000
        model.getCachedDataAndLoad()
    }

    fun refresh() {
        refreshTime = System.currentTimeMillis() / 1000
        model.refresh()
    }

    fun refreshWithOrder(order: String) = model.reloadWithOrder(model.classId, order)

    fun loadMore() = model.loadNextPage()

    /** Shows the items again (likes may have changed in the player). */
    fun resume() {
        // The guard keeps an empty list from being sent again, and onEmpty is never called from
        // here.
        if (viewModels.isNotEmpty()) view?.onItemsLoaded(viewModels)
    }

    fun destroy() = model.cancel()

    override fun onLoadFinish(model: MvvmBaseModel<*, *>, data: List<BaseViewModel>?, vararg pagingResult: PagingResult) {
        val result = pagingResult.firstOrNull()
        // A first page, or a result with no PagingResult, drops the earlier items; a later page is
        // appended. For example, with 10 items shown, page 2 brings 10 more and hasNextPage false:
        // the list grows to 20, onItemsLoaded fires, then onNoMoreData.
        if (result == null || result.isFirstPage) viewModels.clear()
        data?.let { viewModels.addAll(it) }
        if (viewModels.isEmpty()) view?.onEmpty() else view?.onItemsLoaded(viewModels)
        // Only a later page can signal the end, so a single first page with no next page gets no
        // onNoMoreData.
        if (result != null && !result.isFirstPage && !result.hasNextPage) view?.onNoMoreData()
    }

    override fun onLoadFail(model: MvvmBaseModel<*, *>, errorBean: BaseBean, vararg pagingResult: PagingResult) {
        val result = pagingResult.firstOrNull()
        when {
            // Checked in order. A failed later page is a load-more error even when items exist. A
            // failed first load with nothing shown is a refresh error. A failed first load over
            // old items, which stay in the list, is a load error.
            result != null && !result.isFirstPage -> view?.onLoadMoreError(errorBean.message)
            viewModels.isEmpty() -> view?.onRefreshError(errorBean.message)
            else -> view?.onLoadError(errorBean.message)
        }
    }
}
