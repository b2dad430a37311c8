package com.evnedor.wxhn.newslist.home.views.zhuantishowall

import androidx.compose.runtime.Composable

/**
 * Reached through ZhuanTiCheckAllComposable.content, once for each model item.
 */
@Composable
fun ZhuanTiCheckAllComposable(item: ZhuanTiShowAllComposableModel) {

}
