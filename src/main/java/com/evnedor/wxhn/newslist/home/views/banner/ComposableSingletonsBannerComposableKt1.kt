/*
 * Holds one shared composable lambda that renders a given BannerViewModel through
 * BannerComposable.
 */
package com.evnedor.wxhn.newslist.home.views.banner

import androidx.compose.runtime.Composable

@Suppress("ObjectPropertyName", "unused")
internal object ComposableSingletonsBannerComposableKt1 {
    val instance: @Composable (BannerViewModel) -> Unit = { item ->
        item.apply {
            BannerComposable(this)
        }

    }
}
