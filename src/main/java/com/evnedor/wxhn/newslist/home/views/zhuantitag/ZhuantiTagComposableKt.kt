package com.evnedor.wxhn.newslist.home.views.zhuantitag

import androidx.compose.runtime.Composable

/**
 * Reached through ZhuanTiTagComposable.content, once for each model item.
 */
@Composable
fun ZhuanTiTagComposable(item: ZhuanTiTagComposableModel) {

}
