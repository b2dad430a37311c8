/*
 * Renders a tappable news card that stacks a countdown badge, an optional two-line title and a
 * cropped cover image, followed by a thin grey divider. CutdownTimerComposable builds the card and
 * calls cutdownTimerView first, which works out the whole days and hours left from the model's
 * endTime and the device clock. Both read the same CutdownTimerComposableModel, and nothing is
 * held in Compose state, so the badge only changes when the card is recomposed.
 */
package com.evnedor.wxhn.newslist.home.views.cutdowntimer

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.core.content.ContextCompat

import cn.com.elrotor.composebase.dimen.scaledSp
import cn.com.elrotor.composebase.dimen.scaledDp
import cn.com.elrotor.mobile.common.router.IntentUtil

import coil.compose.AsyncImage
import coil.compose.rememberAsyncImagePainter

import com.evnedor.wxhn.newslist.R

import java.util.Date

@Composable
fun CutdownTimerComposable(
    item: CutdownTimerComposableModel
) {
    // Captured during composition so that the click lambda, which runs outside composition, can
    // still start an activity.
    val context = LocalContext.current
    Column {
        Column(
            modifier = Modifier
                .background(Color.White)
                .padding(
                    horizontal = 13.scaledDp,
                    vertical = 10.scaledDp
                )
                .clickable {
                    // A tap with no router does nothing; otherwise routing is handed to IntentUtil
                    // along with this context.
                    item.router?.let { router -> IntentUtil.startActivityByRouter(context, router) }
                }
        ) {
            // The badge comes first and carries its own bottom padding, so no spacer follows it
            // here; it may draw nothing at all.
            cutdownTimerView(item = item)
            // The spacer below sits inside the visibility check but outside the null check, so a
            // visible but null title still leaves a 10dp gap above the image.
            if (item.titleVisible!!) {
                item.title?.let { title ->
                    val titleColor = Color(color = 0xFF131516)
                    Text(
                        text = title,
                        color = titleColor,
                        fontSize = 15.scaledSp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2
                    )
                }
                Spacer(modifier = Modifier.height(10.scaledDp))
            }
            // Shows the bundled default drawable while the URL loads; Crop fills the fixed 166dp
            // height and trims the image rather than letterboxing it.
            AsyncImage(
                model = item.picture_url,
                contentDescription = null,
                modifier = Modifier.fillMaxWidth().height(166.scaledDp).clip(RoundedCornerShape(2.scaledDp)),
                placeholder = rememberAsyncImagePainter(
                    ContextCompat.getDrawable(context, R.drawable.default_pic)
                ),
                contentScale = ContentScale.Crop,
            )
            Spacer(modifier = Modifier.height(10.scaledDp))
        }
        // Sits outside the white clickable column, so this 4dp grey strip separates cards and does
        // not react to taps.
        Spacer(
            modifier = Modifier
                .height(4.scaledDp)
                .fillMaxWidth()
                .background(color = Color(0xFFF9F9F9))
        )
    }
}

@Composable
fun cutdownTimerView(
    item: CutdownTimerComposableModel
) {
    // Seconds since the epoch, so endTime must also be in seconds for the subtraction to mean
    // anything.
    val now = Date().time / 1000
    val timeInterval = item.endTime!! - now
    val dayInterval = 24 * 60 * 60
    // Long division truncates toward zero. For example, 90000 s left gives day = 1 and hour =
    // (90000 - 86400) / 3600 = 1.
    val day = timeInterval / dayInterval
    // Hours left over after whole days, from 0 to 23 while time remains; leftover minutes are
    // dropped.
    var hour = (timeInterval - dayInterval * day) / (60 * 60)
    // Less than an hour left still shows as one hour
    if (timeInterval > 0 && day == 0L && hour == 0L) {
        hour = 1
    }
    // A past end time gives a day and hour of zero or less (for example, -4000 s gives day 0 and
    // hour -1), so nothing is drawn and the card shows no badge.
    if(day > 0 || hour > 0) {
        // The outer box paints a flat peach background and insets the inner row by 1dp at the end
        // and 2dp at the bottom, leaving a thin darker edge along the right and bottom of the
        // badge.
        Box(
            modifier = Modifier
                .padding(bottom = 10.scaledDp)
                .background(
                    brush = Brush.horizontalGradient(
                        listOf(
                            Color(0xFFFDDECD),
                            Color(0xFFFDDECD)
                        )
                    ),
                    shape = RoundedCornerShape(3.scaledDp)
                )
                .padding(
                    end = 1.scaledDp,
                    bottom = 2.scaledDp
                )
        ) {
            val brush = Brush.horizontalGradient(
                listOf(
                    Color(0xFFFDE9DE),
                    Color(0xFFFFF6EB)
                )
            )
            val shape = RoundedCornerShape(3.scaledDp)
            val valueTextColor = Color(0xFFFE4F02)
            val labelTextColor = Color(0xFFFE4F02)
            Row(
                modifier = Modifier
                    .background(
                        brush = brush,
                        shape = shape
                    )
                    .padding(
                        start = 7.scaledDp,
                        top = 3.scaledDp,
                        end = 7.scaledDp,
                        bottom = 3.scaledDp
                    ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The row reads label, day value, day unit, hour value, hour unit, separated by
                // 2dp spacers; the values sit on filled orange chips with white text.
                Text(
                    text = "倒计时",
                    modifier = Modifier.align(Alignment.CenterVertically),
                    color = labelTextColor,
                    fontSize = 11.scaledSp,
                    maxLines = 1
                )
                Spacer(modifier = Modifier.width(2.scaledDp))
                Text(
                    text = "$day",
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .background(
                            color = valueTextColor,
                            shape = RoundedCornerShape(2.scaledDp)
                        )
                        .padding(horizontal = 3.scaledDp),
                    color = Color(0xFFFFFFFF),
                    fontSize = 11.scaledSp,
                    textAlign = TextAlign.Center,
                    maxLines = 1,
                )
                Spacer(modifier = Modifier.width(2.scaledDp))
                Text(
                    text = "天",
                    modifier = Modifier.align(Alignment.CenterVertically),
                    color = labelTextColor,
                    fontSize = 11.scaledSp,
                    maxLines = 1
                )
                Spacer(modifier = Modifier.width(2.scaledDp))
                Text(
                    text = "$hour",
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .background(
                            color = valueTextColor,
                            shape = RoundedCornerShape(2.scaledDp)
                        )
                        .padding(horizontal = 3.scaledDp),
                    color = Color(0xFFFFFFFF),
                    fontSize = 11.scaledSp,
                    textAlign = TextAlign.Center,
                    maxLines = 1,
                )
                Spacer(modifier = Modifier.width(2.scaledDp))
                Text(
                    text = "小时",
                    modifier = Modifier.align(Alignment.CenterVertically),
                    color = labelTextColor,
                    fontSize = 11.scaledSp,
                    maxLines = 1
                )
            }
        }
    }
}
