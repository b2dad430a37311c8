/*
 * Draws a recommendation card as a fixed-height tinted column: a header row with title and a "更多"
 * link sits above a horizontally scrolling strip of account tiles. All content comes from the
 * single item argument. Its title and url feed the header, and its list feeds one tile per entry.
 * Tapping the link passes the url to SchemeUtil.dispatchAllowedScheme. Tapping a tile opens a
 * personal home page through the service that VocServiceLoader returns for IXinHuNanHaoService.
 */
package com.evnedor.wxhn.newslist.home.views.xinhunanhao.recommend

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow

import cn.com.elrotor.composebase.autoservice.VocServiceLoader
import cn.com.elrotor.composebase.dimen.dimenDp
import cn.com.elrotor.composebase.dimen.dimenSp
import cn.com.elrotor.mobile.base.autoservice.IXinHuNanHaoService
import cn.com.elrotor.mobile.common.x5webview.SchemeUtil
import com.evnedor.wxhn.newslist.R
import com.evnedor.wxhn.newslist.home.views.xinhunanhao.recommend.xhnhimage.ComposeImageViewComposable

@Composable
fun JingXuanVerticalComposable(item: XinHuNanHaoRecommendViewModel) {
    // Vertical budget: 195 minus 13 top and 13 bottom padding leaves 169. The 143-high tiles then
    // leave 26 for the header row, and that 26 includes the header's own 9 bottom padding.
    Column(
        Modifier
            .fillMaxWidth()
            .height(195.dimenDp())
            .background(Color(0xFFFFF7F7))
            .padding(vertical = 13.dimenDp())
    ) {
        Row(
            Modifier
                .fillMaxWidth()
                .padding(start = 13.dimenDp(), end = 13.dimenDp(), bottom = 9.dimenDp()),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painterResource(id = R.mipmap.icon_title), contentDescription = null, Modifier
                    .width(9.dimenDp())
                    .height(9.dimenDp())
            )
            // A null or empty title falls back to a fixed label, so the !! is only reached with a
            // non-empty title. weight(1f) makes the title take the leftover width, which pushes
            // the link and arrow to the row's end.
            Text(
                text = if (item.title.isNullOrEmpty()) "新湖南号推荐" else item.title!!,
                modifier = Modifier
                    .padding(start = 3.dimenDp())
                    .weight(1f),
                color = Color.Black,
                fontSize = 15.dimenSp(),
                fontWeight = FontWeight.Bold
            )
            Text(
                text = "更多", modifier = Modifier
                    .padding(end = 3.dimenDp())
                    .clickable {
                        // Taps do nothing when url is null or empty, so only a non-empty url
                        // reaches the dispatcher.
                        if (item.url != null && !item.url.isNullOrEmpty()) {
                            SchemeUtil.dispatchAllowedScheme(
                                item.url as String
                            )
                        }
                    },
                color = Color(0xFF545454), fontSize = 12.dimenSp()
            )
            // The arrow has no click handler of its own; only the text before it reacts to taps.
            Image(
                painterResource(id = R.mipmap.icon_live_arrow),
                contentDescription = null,
                Modifier
                    .width(4.dimenDp())
                    .height(7.dimenDp()),
                contentScale = ContentScale.Fit
            )
        }

        // With an empty list, no strip is drawn, but the column still keeps its full 195 height
        // below the header.
        if (item.list.isNotEmpty()) {
            // The 13 start and end content padding matches the header's horizontal padding, so the
            // first tile lines up with the title icon.
            LazyRow(
                state = rememberLazyListState(),
                contentPadding = PaddingValues(
                    start = 13.dimenDp(), end = 13.dimenDp()
                ),
                horizontalArrangement = Arrangement.spacedBy(4.dimenDp())
            ) {
                // Each tile is 98 wide with a 4 gap between tiles. clickable comes before
                // background and padding, so the whole 98 by 143 area, padding included, responds
                // to taps.
                items(item.list) { model ->
                    Column(
                        Modifier
                            .width(98.dimenDp())
                            .height(143.dimenDp())
                            .clickable {
                                // Copying the fields into locals lets Kotlin smart-cast them to
                                // non-null inside the check.
                                val id = model.id
                                val name = model.name
                                val avatarUrl = model.avatarUrl
                                // Navigation happens only when id, name and avatarUrl are all
                                // non-null. Empty strings still pass this check.
                                if (id != null && name != null && avatarUrl != null) {
                                    VocServiceLoader
                                        .load(IXinHuNanHaoService::class.java)
                                        .startXinHuNanHaoPersonalHome(
                                            id,
                                            name,
                                            avatarUrl
                                        )
                                }

                            }
                            .background(Color.White, shape = RoundedCornerShape(3.dimenDp()))
                            .padding(top = 13.dimenDp(), bottom = 13.dimenDp()), horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // A null avatarUrl is turned into an empty string. The same placeholder
                        // resource is given for both rid and err.
                        ComposeImageViewComposable(
                            url = model.avatarUrl ?: "",
                            width = 38.dimenDp(),
                            height = 38.dimenDp(),
                            rid = R.mipmap.xhnh_head_placeholder,
                            err = R.mipmap.xhnh_head_placeholder,
                            needChecked = true
                        )
                        Text(
                            text = model.name ?: "",
                            modifier = Modifier.padding(top = 9.dimenDp()),
                            color = Color.Black,
                            fontSize = 12.dimenSp()
                        )
                        // weight(1f) gives this text whatever height is left between the name and
                        // the subscribe image. Long content is cut to two lines with an ellipsis.
                        Text(
                            text = model.content ?: "",
                            modifier = Modifier
                                .padding(start = 6.dimenDp(), top = 4.dimenDp(), end = 6.dimenDp())
                                .weight(1f),
                            color = Color(0xFF92959A),
                            fontSize = 9.dimenSp(),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2,
                            textAlign = TextAlign.Start
                        )
                        // This image has no click handler, so tapping it acts like tapping the
                        // rest of the tile and opens the personal home page.
                        Image(
                            painter = painterResource(id = R.mipmap.ic_xhnh_subscribe),
                            contentDescription = null,
                            Modifier
                                .width(51.dimenDp())
                                .height(20.dimenDp())
                        )
                    }
                }
            }
        }
    }
}
