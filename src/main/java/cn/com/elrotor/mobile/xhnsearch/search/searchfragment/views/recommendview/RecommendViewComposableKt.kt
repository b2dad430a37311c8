/*
 * Hosts a RecommendView inside Compose, set with the item's data when the view is built.
 */
package cn.com.elrotor.mobile.xhnsearch.search.searchfragment.views.recommendview

import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import cn.com.elrotor.composebase.composables.VocAndroidView

@Composable
fun RecommendViewComposable(item:RecommendViewModel){
	// The item is passed to the view only in the factory, so the key starts a fresh group for each
	// distinct item.
	key(item) {
		VocAndroidView({ ctx ->
			RecommendView(ctx).apply {
				setData(item)
			}
		})
	}
}
