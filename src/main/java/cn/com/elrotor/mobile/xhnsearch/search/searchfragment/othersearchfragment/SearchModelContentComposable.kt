/*
 * Calls the given composable with the given model and adds nothing else, so each caller chooses
 * how a BaseComposableModel is drawn.
 */
package cn.com.elrotor.mobile.xhnsearch.search.searchfragment.othersearchfragment

import androidx.compose.runtime.Composable
import cn.com.elrotor.composebase.mvvm.composablemodel.BaseComposableModel

object SearchModelContentComposable {

    @Composable
    fun ModelContent(
        model: BaseComposableModel,
        content: @Composable (BaseComposableModel) -> Unit
    ) {
        content(model)
    }
}
