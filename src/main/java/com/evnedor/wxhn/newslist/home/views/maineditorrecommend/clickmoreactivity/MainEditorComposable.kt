package com.evnedor.wxhn.newslist.home.views.maineditorrecommend.clickmoreactivity

import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import cn.com.elrotor.composebase.composables.VocAndroidView

@Composable
fun renderEditorSub(
    item: EditorSubViewModel
){
    // The item is bound only inside factory, so the view is keyed on the item and
    // recreated when the item changes.
    key(item) {
    VocAndroidView (
        factory = { ctx ->
        val view = EditorSubView(ctx)
        val param: ViewGroup.LayoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        view.setLayoutParams(param)
        view.setData(item)
        view
    })
    }
}
