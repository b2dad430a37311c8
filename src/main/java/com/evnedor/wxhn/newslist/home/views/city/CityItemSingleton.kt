/*
 * Holds one shared composable lambda that renders a CityViewModel by calling CityContent.
 */
package com.evnedor.wxhn.newslist.home.views.city

import androidx.compose.runtime.Composable

class CityItemSingleton {
    companion object {
        val instance: (@Composable (item: CityViewModel) -> Unit) =
            { item -> CityContent(item) }
    }
}
