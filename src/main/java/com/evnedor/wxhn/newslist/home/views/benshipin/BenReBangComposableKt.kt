package com.evnedor.wxhn.newslist.home.views.benshipin

import androidx.compose.runtime.Composable
import cn.com.elrotor.composebase.composables.VocAndroidView

@Composable
fun BenReBangComposable(item: BenReBangViewModel) {
    // setData is called only inside factory, so the item is applied when the view is created.
    VocAndroidView(
        factory = { context ->
            BenReBangView(context, false).apply { setData(item) }
        },
    )
}
