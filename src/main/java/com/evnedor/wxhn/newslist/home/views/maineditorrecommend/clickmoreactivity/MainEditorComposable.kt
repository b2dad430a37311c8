package com.evnedor.wxhn.newslist.home.views.maineditorrecommend.clickmoreactivity

import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.compose.runtime.Composable
import cn.com.elrotor.composebase.composables.VocAndroidView

@Composable
fun renderEditorSub(
    item: EditorSubViewModel
){
    // The item is bound only inside factory and no update step is passed, so later item changes
    // are not reapplied here.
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
