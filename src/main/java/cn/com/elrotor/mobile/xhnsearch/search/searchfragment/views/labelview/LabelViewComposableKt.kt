/*
 * Shows a LabelView inside Compose through VocAndroidView, creating the view and filling it with
 * the item in the factory.
 */
@file:JvmName("LabelViewComposableKt")

package cn.com.elrotor.mobile.xhnsearch.search.searchfragment.views.labelview

import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import cn.com.elrotor.composebase.composables.VocAndroidView

@Composable
fun LabelViewItem(item: LabelViewModel) {
    // key(item) rebuilds this group when an unequal item arrives, so a new view is made for it.
    key(item) {
        VocAndroidView({ ctx ->
            LabelView(ctx).apply {
                setData(item)
            }
        })
    }
}
