/*
 * Wraps loadMoreComposable as a LazyItemScope extension for use inside a lazy list's item block.
 */
package cn.com.elrotor.composebase.newslist.basenewslist

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import cn.com.elrotor.composebase.newslist.basenewslist.composables.loadMoreComposable

object LoadMoreItemComposable7 {
    @Composable
    fun LazyItemScope.invokeLoadMoreItem() {
        loadMoreComposable()
    }
}
