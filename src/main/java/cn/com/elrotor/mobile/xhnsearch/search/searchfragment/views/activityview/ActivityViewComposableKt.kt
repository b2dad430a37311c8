/*
 * Embeds an ActivityView for an item. setData runs only inside the factory, so key(item) restarts
 * this block when the item changes.
 */
package cn.com.elrotor.mobile.xhnsearch.search.searchfragment.views.activityview

import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import cn.com.elrotor.composebase.composables.VocAndroidView

@Composable
fun ActivityViewComposable(item :ActivityViewModel) {
    key(item) {
        VocAndroidView(factory = { context ->
            ActivityView(context).apply {
                setData(item)
            }
        })
    }
}
