package com.evnedor.wxhn.newslist.home.views.zhuantishowall

import androidx.compose.runtime.Composable

/**
 * Reached through ZhuanTiCheckAllComposable.itemContent, once for each model item.
 */
@Composable
fun ZhuanTiCheckAllComposable(item: ZhuanTiShowAllComposableModel) {

}
