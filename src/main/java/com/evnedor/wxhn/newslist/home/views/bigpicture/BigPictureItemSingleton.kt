/*
 * Holds one shared composable lambda that renders a BigPictureViewModel by passing it to
 * BigPictureComposable.
 */
package com.evnedor.wxhn.newslist.home.views.bigpicture

import androidx.compose.runtime.Composable

class BigPictureItemSingleton {
    companion object {
        val instance: (@Composable (item: BigPictureViewModel) -> Unit) =
            { item -> BigPictureComposable(item) }
    }
}
