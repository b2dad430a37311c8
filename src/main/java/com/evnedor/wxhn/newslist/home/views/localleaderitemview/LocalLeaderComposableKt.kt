/*
 * Hosts LocalLeaderItemView in Compose through VocAndroidView. key(item) rebuilds it for a new
 * item, and data reaches the view only through setData in the factory.
 */
package com.evnedor.wxhn.newslist.home.views.localleaderitemview

import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import cn.com.elrotor.composebase.composables.VocAndroidView

@Composable
fun LocalLeaderView(item: LocalLeaderItemViewModel) {
	key(item) {
		VocAndroidView(factory = { ctx ->
			LocalLeaderItemView(ctx, false).apply {
				setData(item)
			}
		})
	}
}
