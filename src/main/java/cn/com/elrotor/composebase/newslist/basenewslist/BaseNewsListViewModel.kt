/*
 * Drives the visibility and scroll flags of each entry in the inherited items list from a
 * LazyListState or LazyGridState that the UI hands in, together with a coroutine scope. resume()
 * registers on RxBus, marks the list resumed and recomputes visibility; pause() unregisters and
 * resets every item's flags. onListScroll, called as the list moves, collects router IDs, posts a
 * ListScrollEvent, refreshes per-item flags and calls onScrollStopped once scrolling has ended.
 * The bus handlers act only while status is ON_RESUMED. After a first-page load from its own
 * model, onLoadFinish counts how many items are new.
 */
package cn.com.elrotor.composebase.newslist.basenewslist

import android.annotation.SuppressLint
import android.text.TextUtils
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.mvvm.composablemodel.BaseComposableModel
import cn.com.elrotor.composebase.mvvm.composablemodel.ComposableStatus
import cn.com.elrotor.composebase.mvvm.composablemodel.ListScrollStatus
import cn.com.elrotor.composebase.mvvm.composablemodel.MvvmBaseComposableModel
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.mvvm.model.PagingResult
import cn.com.elrotor.composebase.newslist.basenewslist.events.receive.MainActivityBottomItemNewsButtonRefreshEvent
import cn.com.elrotor.composebase.newslist.basenewslist.events.receive.RemoveRecyclerviewItemEvent
import cn.com.elrotor.composebase.newslist.basenewslist.events.send.ListScrollEvent
import cn.com.elrotor.composebase.rxbus.RxBus
import cn.com.elrotor.composebase.rxbus.Subscribe
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

abstract class BaseNewsListViewModel(
    savedStateHandle: SavedStateHandle?
) : MvvmBaseComposableModel<BaseComposableModel>(savedStateHandle) {

    /**
     * Set to null here, then replaced by the init block below, which runs after this initializer
     * because it comes later in the class.
     */
    open var params: NewsListParams? = null

    /**
     * Must be set before scrollToItem is called, or the !! there throws; scrollState must likewise
     * be set before onListScroll.
     */
    var scope: CoroutineScope? = null
    /**
     * Only LazyGridState and LazyListState are recognised; with any other value or null, the index
     * helpers return 0 or an empty list and updateVisibility returns early.
     */
    var scrollState: ScrollableState? = null

    val status = mutableStateOf(ComposableStatus.ON_CREATE)

    abstract fun onScrollStopped()

    fun getFirstVisibleIndex() = when (scrollState) {
        is LazyGridState -> (scrollState as LazyGridState).firstVisibleItemIndex
        is LazyListState -> (scrollState as LazyListState).firstVisibleItemIndex
        else -> 0
    }

    /**
     * Collects the indices of every item currently laid out, including partly visible ones, or an
     * empty list when there is no recognised state.
     */
    fun getVisibleIndices(): List<Int> = ArrayList<Int>().apply {
        when (scrollState) {
            is LazyGridState -> (scrollState as LazyGridState).run {
                layoutInfo.visibleItemsInfo.forEach {
                    add(it.index)
                }
            }
            is LazyListState -> (scrollState as LazyListState).run {
                layoutInfo.visibleItemsInfo.forEach {
                    add(it.index)
                }
            }
        }
    }

    /**
     * 刷新当前新闻列表界面，处理如下消息：
     * 主界面点击新闻底部按钮
     *
     */
    @Subscribe
    open fun onBottomNewsButtonRefresh(event: MainActivityBottomItemNewsButtonRefreshEvent?) {
        // Only the resumed list reacts, so paused lists ignore the tap. The scroll to the top is
        // launched in the scope and refresh() runs at once, without waiting for the scroll to
        // finish.
        if (status.value == ComposableStatus.ON_RESUMED) {
            scrollToItem(0)
            refresh()
        }
    }


    @Subscribe
    open fun onRemoveRecyclerviewItem(event: RemoveRecyclerviewItemEvent) {
        if (status.value == ComposableStatus.ON_RESUMED) {
            removeBaseViewModel(event.baseViewModel)
        }
    }

    open fun getDefaultIndex() = 0
    fun canLoadMore() = true
    fun canRefresh() = true

    /**
     * Launched in a coroutine because scrollToItem suspends on both state types; other state types
     * are ignored.
     */
    fun scrollToItem(index: Int) {
        scope!!.launch {
            when (scrollState) {
                is LazyGridState -> (scrollState as LazyGridState).scrollToItem(index)
                is LazyListState -> (scrollState as LazyListState).scrollToItem(index)
            }

        }
    }

    fun clearScrollState(){
        scrollState = null
    }

    init {
        if (savedStateHandle != null) {
            params = savedStateHandle.get<NewsListParams>("NewsListFragmentParams")
        }
    }


    /**
     * 封装的暂停。
     */
    open fun pause() {
        params

        // Unregistering stops bus events from reaching a paused list; every item is then reset to
        // paused, invisible, not leading its type, and zero visible ratio.
        RxBus.getDefault().unregister(this)
        status.value = ComposableStatus.ON_PAUSED
        items.forEach {
            it.composableStatus.value = ComposableStatus.ON_PAUSED
            it.isVisible.value = false
            it.isFirstMaxVisibleItemOfThisType.value = false
            it.visibleRatio.value = 0.00F
        }
    }

    /**
     * 封装的恢复。
     */
    open fun resume() {
        params
        // Throws if sApplication is null. The bus registration comes before status becomes
        // ON_RESUMED.
        ComposeBaseApplication.sApplication!!.stopVideoPlayer()

        RxBus.getDefault().register(this)
        status.value = ComposableStatus.ON_RESUMED
        updateVisibility()

        items.forEach {
            it.isListScrollInProgress.value = ListScrollStatus.ENTERED
        }
    }

    fun onListScroll(itemIndex: Int, offset: Int) {

        val visibleIndices = getVisibleIndices()
        // Router IDs are gathered only while a scroll is in progress and the list has items.
        if (items.size > 0 && scrollState!!.isScrollInProgress) {
            visibleIndices.forEach {
                collectRouterId(it)
            }
        }

        // 通知列表的滚动状态
        RxBus.getDefault().post(ListScrollEvent(scrollState!!.isScrollInProgress))

        updateVisibility()

        // updateVisibility may have just flagged the leading item of each type; while scrolling,
        // those flags are cleared again, so they stay set only once the list has stopped.
        if (scrollState!!.isScrollInProgress) {
            items.forEach {
                it.isFirstMaxVisibleItemOfThisType.value = false
            }
        }

        // Runs on every call made while the list is idle, not only on the change from scrolling to
        // stopped.
        if (!scrollState!!.isScrollInProgress) {
            onScrollStopped()
        }


        items.forEach {

            it.isListScrollInProgress.value = if (scrollState!!.isScrollInProgress) {
                ListScrollStatus.SCROLLING
            } else {
                ListScrollStatus.STOPPED
            }
        }
    }

    /**
     * Visible means an index in the range first up to, but not including, first plus the number of
     * laid-out items; for example, first 3 with 4 laid out marks indices 3 to 6. Each item also
     * copies the view model's status.
     */
    fun updateVisibility() {
        val first:Int
        val last:Int
        when (scrollState) {
            is LazyGridState -> {
                first = (scrollState as LazyGridState).firstVisibleItemIndex
                last =  first + (scrollState as LazyGridState).layoutInfo.visibleItemsInfo.size
                (scrollState as LazyGridState).readGridLayout()
            }
            is LazyListState -> {
                first = (scrollState as LazyListState).firstVisibleItemIndex
                last =  first + (scrollState as LazyListState).layoutInfo.visibleItemsInfo.size
                (scrollState as LazyListState).markFirstMaxVisibleItems { index ->
                    if (index < items.size) {
                        items[index]
                    } else {
                        null
                    }
                }
            }
            else
                ->return
        }
        if(scrollState != null) {
            items.forEach {
                it.composableStatus.value = status.value
                it.isVisible.value = first <= items.indexOf(it) && items.indexOf(it) < last
            }
        }
    }


    @SuppressLint("CheckResult")
    open fun collectRouterId(index: Int) {
        // Skips indices past the end of items, empty router IDs and IDs already held, so routerIds
        // keeps unique IDs in the order they were first seen.
        if(index<items.size) {
            var routerId: String = items[index].getBaseRouterId()
            var classID: String = items[index].getBaseRouterClassId()
            if (!TextUtils.isEmpty(routerId) && !routerIds.contains(routerId)) {
                routerIds.add(routerId)
            }
        }
    }


    private val routerIds = ArrayList<String>()

    /**
     * How many items the last refresh brought that the list did not hold before (0 after the
     * first load); a refresh header may show it.
     */
    var refreshResultCount = 0
        private set

    override fun onLoadFinish(
        model: MvvmBaseModel<*, *>?,
        data: List<BaseComposableModel>?,
        vararg pagingResult: PagingResult?,
    ) {
        // A refresh is a load from this view model's own model whose first paging result is the
        // first page. The old IDs are taken before super.onLoadFinish runs, so they reflect the
        // list as it was before this load.
        val refreshed = model == this.model && pagingResult.firstOrNull()?.isFirstPage == true
        val oldIds = if (refreshed) items.map { it.getBaseRouterId() }.toHashSet() else null
        super.onLoadFinish(model, data, *pagingResult)
        if (oldIds != null) {
            // Example: old IDs {a, b, c} and new data with IDs [d, a, e] give 2. An empty old list
            // gives 0, null data gives 0, and loads that are not refreshes leave the count
            // unchanged.
            refreshResultCount = if (oldIds.isEmpty()) 0 else data.orEmpty().count { it.getBaseRouterId() !in oldIds }
        }

        updateVisibility()
    }
}
