/*
 * Renders a news-list card with a header row and a horizontal strip of fixed-size video cards, and
 * registers it as a list renderer through AutoService. The service class keys the renderer by
 * JingXuanVerticalViewModel's class name and passes each model to the composable. Unlike the
 * endless strip in the small variant, this row shows each item once, starts at the first item and
 * never scrolls on its own. The header link and the cards open their targets through scheme,
 * collection or router helpers. The whole card sits on the same light grey as the service's
 * backgroundColor.
 */
package com.evnedor.wxhn.newslist.home.views.jingxuanvertical

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import cn.com.elrotor.composebase.newslist.composablemanager.INewsListComposableService
import com.google.auto.service.AutoService
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import cn.com.elrotor.composebase.dimen.scaledDp
import cn.com.elrotor.composebase.dimen.scaledSp
import cn.com.elrotor.mobile.base.util.VocAsyncImage
import cn.com.elrotor.mobile.common.router.IntentUtil
import cn.com.elrotor.mobile.common.x5webview.SchemeUtil
import coil.compose.AsyncImage
import com.evnedor.wxhn.newslist.R
import com.evnedor.wxhn.newslist.home.views.jingxuan.VideoTimeComposable
import com.evnedor.wxhn.newslist.home.views.newsnormal.NewsCommonTitleComposable
import com.evnedor.wxhn.newslist.home.views.video.VideoColletionUtil

@AutoService(INewsListComposableService::class)
class JingXuanVerticalComposable : INewsListComposableService<JingXuanVerticalViewModel> {
    /**
     * Returns the fully qualified name of JingXuanVerticalViewModel as this renderer's type key.
     */
    override fun getType(): String = JingXuanVerticalViewModel::class.java.name
    override val content: @Composable (JingXuanVerticalViewModel) -> Unit =
        { item -> JingXuanVerticalComposable(item) }
    /**
     * Matches the grey that the content box paints underneath.
     */
    override val backgroundColor = Color(0xFFF9FAF9)

    /**
     * Left empty; all state is read from the model during composition.
     */
    override fun bindModel(model: JingXuanVerticalViewModel) {
    }
}

@Composable
fun JingXuanVerticalComposable(item: JingXuanVerticalViewModel) {
    val context = LocalContext.current
    // Starts at index 0. The state is remembered outside the if below, so the scroll position
    // survives recompositions of the strip.
    val state = rememberLazyListState()
    Column(modifier = Modifier.fillMaxWidth()) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color(0xFFF9FAF9))
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 13.scaledDp, bottom = 13.scaledDp)
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 13.scaledDp, end = 13.scaledDp, bottom = 10.scaledDp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // The small marker icon appears only when the model's type is 0; for any other
                    // type value the row starts directly with the title.
                    if (item.type == 0) {
                        AsyncImage(
                            model = R.mipmap.icon_title, contentDescription = null, modifier = Modifier
                                .padding(end = 3.scaledDp)
                                .size(7.scaledDp)
                        )
                    }
                    // The weighted box gives the title whatever width the "more" link leaves, so a
                    // long title stays within that space instead of pushing the link off the row.
                    Box(
                        Modifier
                            .weight(1f)
                    ) {
                        NewsCommonTitleComposable(
                            viewModel = item,
                            maxLines = 2,
                            defaultColor = Color.Black,
                            boxScope = this,
                            fontWeight = FontWeight.Bold
                        )
                    }
                    Row(
                        modifier = Modifier
                            .padding(start = 3.scaledDp)
                            .clickable {
                                // A scheme link takes precedence, then a video collection, then the router.
                                if (!item.tag.isNullOrEmpty()) {
                                    // Unlike the small variant, the tag is parsed as a Uri and
                                    // passed straight to handleScheme, with no web-page fallback.
                                    SchemeUtil.handleScheme(
                                        context, Uri.parse(item.tag)
                                    )
                                } else if (!item.collection_id.isNullOrEmpty()) {
                                    VideoColletionUtil
                                        .openCollection(
                                            item.collection_id,
                                            item.collection_title,
                                            item.collection_url
                                        )
                                } else {
                                    IntentUtil.startActivityByRouter(context, item.router)
                                }
                            },
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start,
                    ) {
                        Text(
                            text = "更多",
                            color = Color(0xFF545454),
                            fontSize = 12.scaledSp
                        )
                        AsyncImage(
                            model = R.mipmap.icon_live_arrow,
                            contentDescription = null,
                            modifier = Modifier
                                .padding(start = 3.scaledDp)
                                .width(4.scaledDp)
                                .height(7.scaledDp),
                        )
                    }
                }
                // With an empty list only the header row is shown.
                if (item.items.isNotEmpty()) {
                    LazyRow(
                        state = state,
                        contentPadding = PaddingValues(
                            start = 13.scaledDp, end = 13.scaledDp
                        ),
                        reverseLayout = false,
                        horizontalArrangement = Arrangement.spacedBy(4.scaledDp)
                    ) {
                        // Without a key, items are identified by position, and each model appears
                        // exactly once, in list order.
                        items(item.items) { model ->
                            Card(
                                modifier = Modifier
                                    .height(220.scaledDp)
                                    .width(124.scaledDp)
                                    .background(Color.White)
                                    .clickable {
                                        // Tapping a card whose router is null does nothing.
                                        model.router?.let {
                                            IntentUtil.startActivityByRouter(context, it)
                                        }
                                    },
                                elevation = 0.dp,
                            ) {
                                Box(modifier = Modifier.fillMaxSize()) {
                                    // FillWidth scales each picture to the 124-dp card width and
                                    // keeps its aspect ratio, so its height may not match the
                                    // 220-dp card.
                                    VocAsyncImage(
                                        model = model.pic,
                                        contentDescription = null,
                                        modifier = Modifier.fillMaxSize(),
                                        contentScale = ContentScale.FillWidth
                                    )
                                    val vm = model.viewModel
                                    // The outer padding keeps a 4-dp gap from the card edge, while
                                    // the inner padding spaces the text inside the rounded,
                                    // translucent backing.
                                    val timeModifier = Modifier
                                        .padding(4.scaledDp)
                                        .clip(RoundedCornerShape(2.scaledDp))
                                        .background(Color(0x33000000))
                                        .padding(horizontal = 5.scaledDp, vertical = 3.scaledDp,)
                                    VideoTimeComposable(
                                        modifier = timeModifier.align(
                                            Alignment.BottomEnd
                                        ), vm
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
