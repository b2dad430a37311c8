/*
 * Hosts a SearchResultServiceView inside Compose for one search-result item.
 */
@file:JvmName("ServiceViewComposableKt")

package cn.com.elrotor.mobile.xhnsearch.search.searchfragment.views.serviceview

import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import cn.com.elrotor.composebase.composables.VocAndroidView

@Composable
internal fun ServiceView(item: SearchResultServiceViewModel) {
    // setData runs only inside the factory, so key(item) gives each item its own group and a
    // different item composes a fresh view.
    key(item) {
        VocAndroidView(factory = { ctx ->
            SearchResultServiceView(ctx).apply {
                setData(item)
            }
        })
    }
}
