/*
 * Shows one ad item by hosting a classic AdView in Compose and filling it with the item's data.
 */
@file:JvmName("AdComposableKt")

package com.evnedor.wxhn.newslist.home.views.ad

import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import cn.com.elrotor.composebase.composables.VocAndroidView

@Composable
fun AdComposable(item: AdViewModel) {
    // Keying on item gives each distinct item its own group, so a new item gets a fresh AdView.
    key(item) {
        VocAndroidView(factory = { context ->
            AdView(context).apply {
                setData(item)
            }
        })
    }
}
