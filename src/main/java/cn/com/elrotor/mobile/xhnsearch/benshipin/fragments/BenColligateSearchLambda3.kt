/*
 * Holds a composable that passes its model straight to the supplied content lambda, adding no
 * layout or state of its own.
 */
package cn.com.elrotor.mobile.xhnsearch.benshipin.fragments

import androidx.compose.runtime.Composable
import cn.com.elrotor.composebase.mvvm.composablemodel.BaseComposableModel

internal object BenColligateSearchLambda3 {
    // Renders the given model with the supplied content.
    val content: @Composable (BaseComposableModel, @Composable (BaseComposableModel) -> Unit) -> Unit =
        { model, content ->
            content(model)
        }
}
