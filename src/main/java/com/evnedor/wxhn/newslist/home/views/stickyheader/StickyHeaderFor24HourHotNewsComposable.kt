/*
 * Renders the sticky header row for StickyHeaderFor24HourHotNewsViewModel: the
 * AutoService-registered service hands each model to StickyHeader, which lays out an optional
 * indicator image and the title inside a full-width white box. The model's greyBackground flag
 * sets both the left padding and whether the indicator is shown.
 */
package com.evnedor.wxhn.newslist.home.views.stickyheader

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import cn.com.elrotor.composebase.dimen.dimenDp
import cn.com.elrotor.composebase.dimen.dimenSp
import cn.com.elrotor.composebase.newslist.composablemanager.INewsListComposableService

import coil.compose.AsyncImage

import com.evnedor.wxhn.newslist.R
import com.google.auto.service.AutoService

@AutoService(INewsListComposableService::class)
class StickyHeaderFor24HourHotNewsComposable : INewsListComposableService<StickyHeaderFor24HourHotNewsViewModel> {
    /**
     * The type key is the view model's fully qualified class name, which links this renderer to
     * that model class.
     */
    override fun getType(): String = StickyHeaderFor24HourHotNewsViewModel::class.java.name

    override val content: @Composable (StickyHeaderFor24HourHotNewsViewModel) -> Unit = { item ->
        StickyHeader(item)
    }

    override val backgroundColor: Color = Color.White

}

@Composable
fun StickyHeader(item: StickyHeaderFor24HourHotNewsViewModel) {
    // model1 and model are the same object under two names.
    val model1 = item
    val model = item
    // Start padding is 11 when the indicator is shown and 13 when it is not, both through dimenDp.
    // Vertical padding is 5 in either case.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(
                start = if (model1.greyBackground) dimenDp(11) else dimenDp(13),
                top = dimenDp(5),
                bottom = dimenDp(5)
            ),
        contentAlignment = Alignment.Center
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // greyBackground only decides whether the indicator image and spacer are drawn. The
            // Box background is white either way.
            if (model1.greyBackground) {
                // Coil loads the indicator from a bundled mipmap resource at a size of 9 by 9,
                // with an empty content description.
                AsyncImage(
                    model = R.mipmap.sticky_header_indicator,
                    contentDescription = "",
                    modifier = Modifier
                        .width(dimenDp(9))
                        .height(dimenDp(9))
                )
                Spacer(modifier = Modifier.width(dimenDp(5)))
            }

            // The title adds its own start padding of 2. With the indicator, the text begins 11 +
            // 9 + 5 + 2 = 27 dimenDp units from the edge, against 13 + 2 = 15 without it.
            Text(
                text = model.title,
                fontSize = dimenSp(13),
                modifier = Modifier.padding(start = dimenDp(2), top = 0.dp, bottom = 0.dp)
            )
        }
    }
}
