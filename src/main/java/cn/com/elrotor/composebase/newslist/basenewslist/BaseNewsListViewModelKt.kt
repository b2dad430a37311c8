/*
 * Measures what fraction of each laid-out lazy item lies inside the viewport along the scroll
 * axis. For lists, markFirstMaxVisibleItems clears the leading flag on every visible item, keeps
 * the item with the largest visible ratio for each runtime class, and flags exactly one leader per
 * class present. readGridLayout computes the same vertical ratio for grid items.
 */
package cn.com.elrotor.composebase.newslist.basenewslist

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import cn.com.elrotor.composebase.mvvm.composablemodel.BaseComposableModel

fun LazyListState.markFirstMaxVisibleItems(
    getIndexType: (Int) -> BaseComposableModel?,
) {
    // Maps a class name to the item with the largest ratio seen so far for that class.
    val item = HashMap<String, BaseComposableModel>()
    // Clearing comes first so that a visible item which led before, but no longer does, loses its
    // flag; items outside the viewport are not touched.
    layoutInfo.visibleItemsInfo.forEach { itemInfo ->
        getIndexType(itemInfo.index)?.apply {
            this.isFirstMaxVisibleItemOfThisType.value = false
        }
    }
    layoutInfo.visibleItemsInfo.forEach { itemInfo ->
        val itemStart = itemInfo.offset
        val itemEnd = itemInfo.offset + itemInfo.size
        val windowStart = layoutInfo.viewportStartOffset
        val windowEnd = layoutInfo.viewportEndOffset
        // Clips the item to the viewport. Example: viewport 0 to 1000, item offset -100 and size
        // 400 give end 300, visible size 300 and ratio 0.75.
        val visibleSize = itemEnd.coerceAtMost(windowEnd) - itemStart.coerceAtLeast(windowStart)
        val visibleRatio: Float = visibleSize.toFloat() / itemInfo.size

        getIndexType(itemInfo.index)?.apply {
            val clsName = this.javaClass.name
            // Strict less-than means a tie keeps the item met earlier. A ratio is written only to
            // an item when it takes the lead for its class.
            if (item[clsName] == null || item[clsName]!!.visibleRatio.value < visibleRatio) {
                item[clsName] = getIndexType(itemInfo.index)!!
                getIndexType(itemInfo.index)!!.visibleRatio.value = visibleRatio
            }
        }
    }
    item.values.forEach {
        it.isFirstMaxVisibleItemOfThisType.value = true
    }
}


fun LazyGridState.readGridLayout() {
    layoutInfo.visibleItemsInfo.forEach { itemInfo ->
        val itemStart = itemInfo.offset.y
        val itemEnd = itemInfo.offset.y + itemInfo.size.height
        val windowStart = layoutInfo.viewportStartOffset
        val windowEnd = layoutInfo.viewportEndOffset
        // Same clipping as in the list case, applied to the item's y offset and height.
        val visibleSize = itemEnd.coerceAtMost(windowEnd) - itemStart.coerceAtLeast(windowStart)
        val visibleRatio: Float = visibleSize.toFloat() / itemInfo.size.height
    }
}
