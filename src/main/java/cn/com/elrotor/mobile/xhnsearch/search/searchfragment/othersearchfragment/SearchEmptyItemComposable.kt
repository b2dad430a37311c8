/*
 * Draws the placeholder for a search with no results: an image sized dimenDp(210) on both sides,
 * then a dimenDp(100) spacer, stacked from the top in a Column. EmptyItem is an extension on
 * LazyItemScope, so it can only be called from inside a lazy list item block, as
 * SearchListComposable does.
 */
package cn.com.elrotor.mobile.xhnsearch.search.searchfragment.othersearchfragment

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import cn.com.elrotor.composebase.dimen.dimenDp

object SearchEmptyItemComposable {

    /**
     * 空内容
     */
    @Composable
    fun LazyItemScope.EmptyItem() {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // FillBounds stretches the image to the square size whatever its aspect ratio.
            Image(
                painter = painterResource(id = cn.com.elrotor.mobile.xhnsearch.R.mipmap.tips_no_found),
                contentDescription = "",
                modifier = Modifier
                    .height(dimenDp(210))
                    .width(dimenDp(210)),
                contentScale = ContentScale.FillBounds
            )

            // Leaves blank room below the image.
            Spacer(modifier = Modifier.height(dimenDp(100)))
        }
    }
}
