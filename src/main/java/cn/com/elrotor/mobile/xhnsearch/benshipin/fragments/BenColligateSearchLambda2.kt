/*
 * Builds a composable that shows a LazyColumn stacked from the top and aligned to the start edge.
 */
package cn.com.elrotor.mobile.xhnsearch.benshipin.fragments

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment

internal object BenColligateSearchLambda2 {
    // Lazy column holding only the empty-result item.
    val content: @Composable () -> Unit = {
        LazyColumn(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            content = BenColligateSearchLambda2Inner
        )
    }
}
