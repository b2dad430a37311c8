package com.evnedor.wxhn.newslist.home.views.gcdt

import androidx.compose.runtime.Composable

object GcdtItemContent {

    /**
     * Single shared renderer instance, returned by GcdtComposable.content.
     */
    val renderItem: @Composable (GcdtViewModel) -> Unit = { item ->
        GcdtContent(item = item)
    }
}
