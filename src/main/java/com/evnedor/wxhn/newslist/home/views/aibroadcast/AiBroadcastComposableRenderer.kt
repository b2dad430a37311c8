/*
 * Composable entry point that hands the given model straight to AiBroadcastComposable.
 */
package com.evnedor.wxhn.newslist.home.views.aibroadcast

import androidx.compose.runtime.Composable

object AiBroadcastComposableRenderer {
    @Composable
    fun renderItem(item: AiBroadcastComposableModel) {
        AiBroadcastComposable(item)
    }
}
