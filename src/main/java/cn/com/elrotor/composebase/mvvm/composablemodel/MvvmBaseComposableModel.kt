/*
 * Abstract ViewModel that feeds a lazy list from its own paging model, optionally merged with data
 * from other models. The init block creates the model on a background coroutine after a 10 ms
 * delay, and the model reports back through onLoadFinish and onLoadFail. mainModelItems holds only
 * the own model's items, while items is what is shown: those items plus anything merged by
 * addOtherModelsDataToTop or addOtherModelsDataToBottom. viewStatus, isRefreshing and
 * isLoadComplete track loading, content, empty and error states, and stopRefresh keeps the refresh
 * indicator up for at least one second. As a lifecycle observer it refreshes on resume when the
 * list is empty.
 */
package cn.com.elrotor.composebase.mvvm.composablemodel

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.com.elrotor.composebase.beans.BaseBean
import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.mvvm.model.PagingResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * lazy布局的统一模型
 * 列表的联动逻辑在viewModel中
 *
 */
abstract class MvvmBaseComposableModel<D : BaseComposableModel>(var savedStateHandle: SavedStateHandle?) :
    ViewModel(), IBaseModelListener<List<D>>, LifecycleObserver {

    /**
     * Stays null until the delayed launch in init sets it. Until then refresh() and loadNextPage()
     * do nothing, and hasMoreData() is false.
     */
    var model: MvvmBaseModel<*, *>? = null

    /**
     * The displayed list; every rebuild starts again from mainModelItems.
     */
    val items: SnapshotStateList<D> = mutableStateListOf()

    /**
     * Set false when refresh() or loadNextPage() runs, and true once this model's result or a
     * failure arrives.
     */
    var isLoadComplete = false

    val viewStatus = mutableStateOf(ViewStatus.LOADING)

    /**
     * Backed by Compose state, so reads of isRefreshing recompose when it changes.
     */
    private val refreshing = mutableStateOf(false)
    var isRefreshing: Boolean
        get() = refreshing.value
        set(value) {
            refreshing.value = value
        }

    private val mainModelItems = mutableStateListOf<D>()

    /**
     * Starts at construction time, so a stopRefresh before any real refresh measures its
     * one-second window from construction.
     */
    var lastRefreshTime: Long = System.currentTimeMillis()

    var errorMessage: String

    open fun onPrepare() {}

    /**
     * 创建当前viewModel本身数据的model，而不是添加其它model的数据
     */
    abstract fun createModel(): MvvmBaseModel<*, *>

    /**
     * Override to return false so that onResume does not refresh an empty list.
     */
    open fun isAutoRefreshAfterResume() = true


    init {

        viewStatus.value = ViewStatus.LOADING

        errorMessage = ""

        // 延迟10ms后再创建model
        viewModelScope.launch(Dispatchers.Default) {
            // createModel runs in a background coroutine at least 10 ms after construction, not on
            // the main thread. The coroutine is cancelled when the view model is cleared.
            delay(10)
            model = createModel()
            // The new model shows its stored first page, then loads the first page.
            model?.getCachedDataAndLoad()
        }
    }

    open fun onRefresh() {}


    fun refresh() {
        isRefreshing = true

        isLoadComplete = false

        // When model is still null only the flags change; onRefresh() and lastRefreshTime run only
        // when a refresh is actually started.
        model?.let {
            it.refresh()
            onRefresh()
            lastRefreshTime = System.currentTimeMillis()
        }
    }

    fun stopRefresh() {
        // Example: refresh at 0 ms and stopRefresh at 300 ms gives a 700 ms delay before clearing;
        // stopRefresh at 1200 ms clears at once.
        if (System.currentTimeMillis() - lastRefreshTime > 1000) {
            isRefreshing = false
        } else {
            viewModelScope.launch {
                delay(1000 - (System.currentTimeMillis() - lastRefreshTime))
                isRefreshing = false
            }
        }
    }


    fun hasMoreData(): Boolean {
        // False while model has not been created yet.
        return model?.hasNextPage() ?: false
    }

    fun loadNextPage() {
        isLoadComplete = false

        model?.loadNextPage()
    }

    override fun onLoadFinish(
        model: MvvmBaseModel<*, *>?,
        data: List<D>?,
        vararg pagingResult: PagingResult?,
    ) {
        // Pictures are preloaded for every result, including results from models other than
        // this.model.
        data?.forEach {
            it.startPreloadPicture()
        }
        // Results from other models leave the lists and viewStatus unchanged; only stopRefresh
        // runs for them.
        if (model == this.model) {

            //假如该model是可分页加载数据的
            if (model!!.isPaging()) {
                if (pagingResult[0]?.isEmpty == true) {
                    //该model返回的数据为空

                    if (pagingResult[0]?.isFirstPage != true) {
                        // An empty later page marks the end of the data; the early return also
                        // skips stopRefresh at the end of this method.
                        isLoadComplete = true

                        return
                    }

                    // An empty first page empties both lists, then lets subclasses add other
                    // models' data.
                    mainModelItems.clear()
                    items.clear()

                    isLoadComplete = true

                    addOtherModelsDataAfterWholeListCleared()
                } else if (pagingResult[0]?.isFirstPage == true) {
                    //该model刷新成功
                    mainModelItems.clear()
                    data?.let { mainModelItems.addAll(it) }
                    items.clear()
                    data?.let { items.addAll(it) }

                    isLoadComplete = true

                    addOtherModelsDataAfterWholeListCleared()
                } else {  //该model加载第1页以外的数据。
                    // A later page is appended after everything already in items, including data
                    // merged from other models.
                    data?.let { mainModelItems.addAll(data) }
                    data?.let { items.addAll(data) }

                    isLoadComplete = true
                }

                //刷新&加载完成，列表没有数据时，则显示空状态
                if (items.size <= 0) {
                    // otherModelsReturned() always returns true, so an empty list always shows
                    // EMPTY here.
                    if (otherModelsReturned()) {
                        viewStatus.value = ViewStatus.EMPTY
                    }
                } else {
                    viewStatus.value = ViewStatus.SHOW_CONTENT
                }
            }
            //该model不可分页加载数据
            else {
                // A model that does not page replaces both lists and shows content even when data
                // is empty.
                mainModelItems.clear()
                data?.let { mainModelItems.addAll(it) }
                items.clear()
                data?.let { items.addAll(it) }

                isLoadComplete = true

                addOtherModelsDataAfterWholeListCleared()

                viewStatus.value = ViewStatus.SHOW_CONTENT
            }
        }

        //这里有可能是刷新，有可能是刷新加载更多，有可能是下拉加载
        stopRefresh()
    }

    /**
     * Hook called after the lists were reset from the own model; subclasses can merge other
     * models' data here.
     */
    open fun addOtherModelsDataAfterWholeListCleared() {

    }

    /**
     * 其它model返回数据添加尾部时
     */
    fun addOtherModelsDataToBottom(otherModelsDataList: List<D>?) {
        // Example: mainModelItems [a, b] and other data [x] give items [a, b, x].
        items.clear()

        items.addAll(mainModelItems)
        items.addAll(otherModelsDataList!!)

        //刷新&加载完成，列表没有数据时，则显示空状态
        if (items.size <= 0) {
            if (otherModelsReturned()) {
                viewStatus.value = ViewStatus.EMPTY
            }
        } else {
            viewStatus.value = ViewStatus.SHOW_CONTENT
        }
    }

    /**
     * 其它model返回数据添加首部时
     */
    fun addOtherModelsDataToTop(otherModelsDataList: List<D>?) {
        // Example: mainModelItems [a, b] and other data [x] give items [x, a, b].
        items.clear()

        items.addAll(otherModelsDataList!!)
        items.addAll(mainModelItems)

        //刷新&加载完成，列表没有数据时，则显示空状态
        if (items.size <= 0) {
            if (otherModelsReturned()) {
                viewStatus.value = ViewStatus.EMPTY
            }
        } else {
            viewStatus.value = ViewStatus.SHOW_CONTENT
        }
    }

    /**
     * 清除其它model的数据，只保留本身model的数据
     */
    fun clearOtherModelsData() {
        items.clear()
        items.addAll(mainModelItems)

        //刷新&加载完成，列表没有数据时，则显示空状态
        if (items.size <= 0) {
            if (otherModelsReturned()) {
                viewStatus.value = ViewStatus.EMPTY
            }
        } else {
            viewStatus.value = ViewStatus.SHOW_CONTENT
        }
    }

    /**
     * 其它model是否已返回数据
     */
    fun otherModelsReturned(): Boolean {
        return true
    }

    fun removeItemFromOtherModels(baseViewModel: BaseComposableModel?) {}

    /**
     * Removed from both lists so a later rebuild from mainModelItems does not bring the item back.
     */
    open fun removeBaseViewModel(baseViewModel: BaseComposableModel?) {
        if (items.indexOf(baseViewModel) >= 0) {
            items.remove(baseViewModel)
        }
        if (mainModelItems.indexOf(baseViewModel) >= 0) {
            mainModelItems.remove(baseViewModel)
        }
    }

    fun isMainModelEmpty(): Boolean {
        return mainModelItems.size == 0
    }

    fun handleApiError(errorMessage: String) {
        this.errorMessage = errorMessage

        // REFRESH_ERROR when nothing is shown, otherwise LOAD_MORE_FAILED so the shown content
        // stays.
        if (items.isEmpty()) {
            viewStatus.value = ViewStatus.REFRESH_ERROR
        } else {
            viewStatus.value = ViewStatus.LOAD_MORE_FAILED
        }
    }

    override fun onLoadFail(
        model: MvvmBaseModel<*, *>?,
        errorBean: BaseBean?,
        vararg pagingResult: PagingResult?,
    ) {
        if (pagingResult.isNotEmpty()) {
            if ((pagingResult[0]!!.isFirstPage)) {
                // A failed first page clears the shown items only when the failing model has no
                // cached data; with a cache, items stay and the status becomes LOAD_MORE_FAILED.
                if ((model?.getCachedData() == null)) {
                    items.clear()
                }
            }
        }

        this.handleApiError(errorBean?.message ?: "")

        isLoadComplete = true

        stopRefresh()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        // viewStatus starts as LOADING, so a resume before the first result does not start another
        // refresh.
        if (items.size == 0) {
            if (isAutoRefreshAfterResume() && viewStatus.value != ViewStatus.LOADING) {
                // Calls the model directly, so isRefreshing and lastRefreshTime are left
                // unchanged.
                model?.refresh()
            }
        } else {
            viewStatus.value = ViewStatus.SHOW_CONTENT
        }
    }

    public override fun onCleared() {
        // model is still null if the view model is cleared before the delayed creation runs.
        model?.cancel()
    }
}
