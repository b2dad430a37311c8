/*
 * Shows a CityNewsView in a Compose-hosted Android view, filled from the model only when the
 * factory builds it.
 */
@file:JvmName("CityNewsComposableKt")

package com.evnedor.wxhn.newslist.home.views.hot24newsviews

import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import cn.com.elrotor.composebase.composables.VocAndroidView

@Composable
fun CityNewsItem(item: CityNewsViewModel) {
    // Keying on item restarts this group when a model that is not equal to the previous one
    // arrives.
    key(item) {
        VocAndroidView(
            factory = {
                CityNewsView(it).apply {
                    setData(item)
                }
            }

        )
    }
}
