/*
 * Renders the recommended-services block: a bold heading, then wrapping tappable chips built from
 * activity.serviceList, then a gap and a thin divider. Each chip shows the item's image and title
 * and opens that item through OpenServiceAction. An empty list leaves only the heading, the gap
 * and the divider.
 */
package cn.com.elrotor.mobile.xhnsearch.search

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import cn.com.elrotor.composebase.dimen.dimenDp
import cn.com.elrotor.composebase.dimen.dimenSp
import cn.com.elrotor.mobile.base.util.VocAsyncImage

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun AddRecommendServicesContent(activity: SearchActivityV2) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The heading reads "Recommended services" and is centered by the column's horizontal
        // alignment.
        Text(
            "推荐服务",
            modifier = Modifier.padding(
                start = dimenDp(13),
                end = dimenDp(13),
                top = dimenDp(17),
                bottom = dimenDp(12)
            ),
            color = Color.Black,
            fontSize = dimenSp(12),
            fontWeight = FontWeight.Bold
        )
        // FlowRow moves chips to a new line once the row is full, and its 13dp side padding
        // matches the heading's.
        FlowRow(modifier = Modifier
            .padding(horizontal = dimenDp(13))){
             // Modifier order matters for each chip. The outer padding (4dp right, 9dp below)
             // comes before background, so the gaps between chips stay untinted. Clickable and the
             // inner 6dp padding come after it, so the whole grey box is tappable. remember(data)
             // keeps one click handler per item across recompositions.
             activity.serviceList.forEach(){data ->
                Row(modifier = Modifier
                    .padding(end = dimenDp(4), bottom = dimenDp(9))
                    .background(Color(0xfff9f9f9))
                    .clickable(onClick = remember(data){ OpenServiceAction(data) })
                    .padding(horizontal = dimenDp(6), vertical = dimenDp(6)),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // A null image URL or title falls back to an empty string, so the chip still
                    // lays out.
                    VocAsyncImage(data.imageUrl ?: "",
                        modifier = Modifier.width(dimenDp(17)).height(dimenDp(17)))
                    Spacer(modifier = Modifier.width(dimenDp(4)))
                    Text(
                        data.title ?: "",
                        modifier = Modifier,
                        color = Color(0xFF505154),
                        fontSize = dimenSp(13)
                    )
                    // This trailing spacer plus the 6dp inner padding gives 10dp after the title,
                    // against 6dp before the icon.
                    Spacer(modifier = Modifier.width(dimenDp(4)))
                }
            }
        }
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(dimenDp(13))
        )
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(dimenDp(1))
                .background(color = Color(0x59EEEEEE))
        )
    }
}
