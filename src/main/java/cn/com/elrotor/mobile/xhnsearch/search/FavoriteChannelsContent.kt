/*
 * Renders a "favorite channels" section: a header row with a bold label and an icon, then one row
 * of up to five channel chips, then a gap and a thin divider line. Each chip opens its channel
 * through the news service when tapped. The channel list is the only state and is set when the
 * object is built, so the caller must call invoke from a composable context to draw it.
 */
package cn.com.elrotor.mobile.xhnsearch.search

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

import cn.com.elrotor.composebase.dimen.dimen
import cn.com.elrotor.composebase.dimen.dimenSp
import cn.com.elrotor.composebase.theme.ThemeWrapper
import cn.com.elrotor.mobile.base.preferencefile.bean.OftenChannel
import cn.com.elrotor.mobile.base.util.VocAsyncImage
import cn.com.elrotor.mobile.common.spi.SPIInstance
import cn.com.elrotor.mobile.xhnsearch.R

class FavoriteChannelsContent(private val favoriteChannels: List<OftenChannel>) {
    /**
     * FlowRow is an experimental layout API, so the function must opt in or it will not compile.
     */
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    fun invoke() {
        ThemeWrapper {
            Column {
                Row(
                    modifier = Modifier.padding(
                        start = 11.dimen(), end = 11.dimen(),
                        top = 17.dimen(),
                        bottom = 12.dimen()
                    ),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The label is a hard-coded string, not a string resource, so it is not
                    // localized.
                    Text(
                        text = "常去频道",
                        color = Color.Black,
                        fontSize = 12.dimenSp(), fontWeight = FontWeight.Bold
                    )
                    Spacer(modifier = Modifier.width(4.dimen()))
                    VocAsyncImage(
                        model = R.mipmap.favorite_channels,
                        modifier = Modifier.width(10.dimen()).height(12.dimen())
                    )
                }
                // Each row holds at most five items and the loop below emits at most five, so the
                // chips always fit on one row. An empty list leaves only the header, the gap and
                // the divider.
                FlowRow(modifier = Modifier.padding(horizontal = 13.dimen()), maxItemsInEachRow = 5) {
                    // The whole list is walked, but items at index 5 and above are skipped; for
                    // example, with 8 channels only the first 5 appear.
                    favoriteChannels.forEachIndexed { index, channel ->
                        if (index < 5) { // 最多5个
                            // The row itself swallows clicks without doing anything
                            Row(modifier = Modifier.clickable {

                            }) {

                                // A null name shows as an empty chip. The bottom padding sits
                                // outside the background so the gap below stays clear. The inner
                                // padding sits inside it, so the gray fill extends 13 horizontally
                                // and 6 vertically around the text.
                                Text(text = channel.channelName ?: "",
                                    modifier = Modifier.padding(bottom = 9.dimen()).background(color = Color(0xFFF9F9F9))
                                        .padding(horizontal = 13.dimen(), vertical = 6.dimen())
                                        .clickable {
                                            // Only the channel's name, id and type are passed; the
                                            // other arguments are fixed as false or null.
                                            SPIInstance.newsService.openColumnWithParams(
                                                isSecondColumn = false,
                                                colName = channel?.channelName,
                                                colID = channel?.channelId,
                                                topPic = null,
                                                type = channel?.channelType,
                                                lbo = null,
                                                from = null
                                            )
                                        })
                                // The gap after each chip sits inside that chip's Row, so it also
                                // follows the last chip.
                                Spacer(modifier = Modifier.width(4.dimen()))
                            }
                        }
                    }
                }

                Spacer(modifier = Modifier.fillMaxWidth().height(13.dimen()))
                // A 1-unit-high translucent gray strip across the full width serves as the section
                // divider.
                Spacer(modifier = Modifier.fillMaxWidth().height(1.dimen()).background(color = Color(0x59EEEEEE)))
            }

        }
    }
}
