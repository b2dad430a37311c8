/*
 * Renders a LazyColumn that centers its content and always holds exactly one item, the
 * empty-result placeholder from SearchEmptyItemComposable.
 */
package cn.com.elrotor.mobile.xhnsearch.search.searchfragment.othersearchfragment

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment

object SearchListComposable {

    /**
     * 列表内容
     */
    @Composable
    fun ListContent() {
        LazyColumn(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            buildList()
        }
    }

    private fun LazyListScope.buildList() {
        item {
            // with brings EmptyItem, a member extension of that object, into scope beside the
            // item's LazyItemScope receiver.
            with(SearchEmptyItemComposable) {
                EmptyItem()
            }
        }
    }
}
