/*
 * Embeds the View-based TopPicView in Compose for one item.
 */
package com.evnedor.wxhn.newslist.home.views.toppic

import androidx.compose.runtime.Composable
import androidx.compose.runtime.key

import cn.com.elrotor.composebase.composables.VocAndroidView

@Composable
fun topPic(item: TopPicViewModel) {
    // A different item resets this group and reruns the factory, which is needed because setData
    // runs only there.
    key(item) {
        VocAndroidView(factory = { ctx ->
            TopPicView(ctx, false).apply {
                setData(item)
            }
        })
    }
}
