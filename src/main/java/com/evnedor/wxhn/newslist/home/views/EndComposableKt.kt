@file:JvmName("EndComposableKt")

package com.evnedor.wxhn.newslist.home.views

import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.compose.runtime.Composable
import cn.com.elrotor.composebase.composables.VocAndroidView
import cn.com.elrotor.mobile.common.commonview.endview.EndView
import cn.com.elrotor.mobile.common.commonview.endview.EndViewModel

@Composable
fun EndComposable(item: EndViewModel) {
    // setData runs inside factory, so the item is applied when the view is created.
    VocAndroidView(
        factory = { context ->
            EndView(context).apply {
                // Full width, with height following the EndView content.
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                setData(item)
            }
        }
    )
}
