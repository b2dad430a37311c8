/*
 * Hosts the view-based LeaderView inside Compose and fills it with one item's data.
 */
package cn.com.elrotor.mobile.xhnsearch.search.searchfragment.views.leaderview

import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import cn.com.elrotor.composebase.composables.VocAndroidView

@Composable
fun LeaderViewComposable(item:LeaderViewModel){
	// setData runs only inside the view factory, so keying on the item gives each distinct item
	// its own group and view.
	key(item) {
		VocAndroidView({ ctx ->
			LeaderView(ctx).apply {
				setData(item)
			}
		})
	}
}
