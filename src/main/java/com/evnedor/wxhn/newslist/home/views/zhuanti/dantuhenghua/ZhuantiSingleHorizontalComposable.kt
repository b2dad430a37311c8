/*
 * Draws one news-list item for a topic model whose entries scroll sideways as wide cards with text
 * beside a thumbnail, and registers that drawing with the news list through AutoService. The
 * service class reports the model's class name as its type and needs no binding. Its content
 * lambda hands each item to the top-level composable. That composable lays out, top to bottom, a
 * header whose title and "更多" link open either the item's collection or its router target, then a
 * LazyRow of cards built from item.topic.news, then a thin grey strip. Each card opens its own
 * router target on tap.
 */
package com.evnedor.wxhn.newslist.home.views.zhuanti.dantuhenghua

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import cn.com.elrotor.composebase.newslist.composablemanager.INewsListComposableService
import com.google.auto.service.AutoService
import android.text.TextUtils
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import cn.com.elrotor.composebase.dimen.scaledDp
import cn.com.elrotor.composebase.dimen.scaledSp
import cn.com.elrotor.mobile.base.util.VocAsyncImage
import cn.com.elrotor.mobile.common.router.IntentUtil
import cn.com.elrotor.mobile.common.utils.DateUtil
import coil.compose.AsyncImage
import com.evnedor.wxhn.newslist.home.views.jingxuan.VideoTimeComposable
import com.evnedor.wxhn.newslist.home.views.newsnormal.NewsCommonTitleComposable
import com.evnedor.wxhn.newslist.home.views.video.VideoColletionUtil

/**
 * 专题单个 图片 横滑
 */
@AutoService(INewsListComposableService::class)
class ZhuantiSingleHorizontalComposable :
    INewsListComposableService<ZhuantiSinglePictureHorizontalScrollViewModel> {
    /**
     * Returns the model's fully qualified class name, which is the key this service reports for
     * the model type it renders.
     */
    override fun getType() = ZhuantiSinglePictureHorizontalScrollViewModel::class.java.name

    /**
     * Left empty because the composable reads every value it shows straight from the model during
     * composition.
     */
    override fun bindModel(model: ZhuantiSinglePictureHorizontalScrollViewModel) {
        // 无需处理
    }

    /**
     * The call resolves to the top-level composable below, not to this class's constructor,
     * because the constructor takes no argument.
     */
    override val content: @Composable (item: ZhuantiSinglePictureHorizontalScrollViewModel) -> Unit =
        { item ->
            ZhuantiSingleHorizontalComposable(
                item
            )
        }

    override val backgroundColor: Color = Color.White

}

@Composable
fun ZhuantiSingleHorizontalComposable(item: ZhuantiSinglePictureHorizontalScrollViewModel) {
    // Read once here because LocalContext can only be read during composition. The click lambdas
    // below run outside composition and still need the context to start a route.
    val mContext = LocalContext.current
    // Remembered so that the row's scroll offset survives recomposition of this item.
    val listState = rememberLazyListState()
    Column(modifier = Modifier.fillMaxWidth()) {
        // Its vertical padding of 10 wraps the header and the cards, so the divider strip at the
        // end sits outside that padding.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 10.scaledDp)
        ) {
            // The whole header is clickable. A tap on the nested "更多" row is handled by that row's
            // own clickable, which runs the same branch, so both areas lead to the same place.
            Row(modifier = Modifier
                .clickable {
                    // TextUtils.isEmpty treats null and "" alike, so a model without a collection
                    // id falls back to its router.
                    if (!TextUtils.isEmpty(item.collection_id)) {
                        VideoColletionUtil.openCollection(
                            item.collection_id,
                            item.collection_title,
                            item.collection_url
                        )
                    } else {
                        IntentUtil.startActivityByRouter(mContext, item.router)

                    }
                }
                .fillMaxWidth()
                .padding(start = 13.scaledDp, end = 13.scaledDp, bottom = 10.scaledDp),
                verticalAlignment = Alignment.CenterVertically) {
                // Gets this Row's scope and a two-line limit in black, and the "更多" link follows
                // it in the same row.
                NewsCommonTitleComposable(
                    viewModel = item,
                    maxLines = 2,
                    defaultColor = Color.Black,
                    rowScope = this
                )

                Row(modifier = Modifier
                    .padding(start = 3.scaledDp)
                    .clickable {
                        if (!TextUtils.isEmpty(item.collection_id)) {
                            VideoColletionUtil.openCollection(
                                item.collection_id,
                                item.collection_title,
                                item.collection_url
                            )
                        } else {
                            IntentUtil.startActivityByRouter(mContext, item.router)

                        }
                    },
                    verticalAlignment = Alignment.CenterVertically
                    ) {

                    Text(
                        text = "更多",
                        color = Color(0xFF545454),
                        fontSize = 12.scaledSp
                    )
                    AsyncImage(
                        model = com.evnedor.wxhn.newslist.R.mipmap.icon_live_arrow,
                        contentDescription = null,
                        modifier = Modifier
                            .padding(start = 3.scaledDp)
                            .width(4.scaledDp)
                            .height(7.scaledDp)
                    )
                }
            }

            // A null or empty news list makes this false, so the item then shows only the header
            // and the strip.
            if (item.topic.news?.isNotEmpty() == true) {
                // A start padding of 13 lines the first card up with the header text. No end
                // padding is set, and cards sit 4 apart.
                LazyRow(
                    state = listState,
                    contentPadding = PaddingValues(start = 13.scaledDp),
                    horizontalArrangement = Arrangement.spacedBy(4.scaledDp)
                ) {
                    items(item.topic.news) { data ->
                        Column(
                            modifier = Modifier
                                .width(276.scaledDp)
                                .clickable {
                                    // Each card routes by its own entry's router, independent of
                                    // the header's collection check.
                                    IntentUtil.startActivityByRouter(mContext, data.router)
                                }
                                .background(color = Color(0xCCF7F8FB))
                                .padding(horizontal = 11.scaledDp, vertical = 9.scaledDp)
                        ) {
                            // Inside the 276-wide card, the horizontal padding of 11 on each side
                            // leaves 254. The 95-wide image box takes its fixed width first and
                            // the weighted title gets the rest, so 254 minus 95 minus the 9 end
                            // padding leaves 150 for text.
                            Row {
                                // The minimum height of 36 gives short titles a fixed floor, so
                                // the meta row below starts at a steady offset. Text past two
                                // lines ends in an ellipsis.
                                Text(
                                    text = data.title.toString(),
                                    modifier = Modifier
                                        .weight(1f)
                                        .padding(end = 9.scaledDp)
                                        .defaultMinSize(minHeight = 36.scaledDp),
                                    color = Color(0xFF131516),
                                    fontSize = 14.scaledSp,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 2
                                )
                                Box(
                                    modifier = Modifier
                                        .width(95.scaledDp)
                                        .height(63.scaledDp)
                                ) {
                                    // Crop fills the 95 by 63 box without distortion by cutting
                                    // the overflowing edges, and the clip rounds the corners by 2.
                                    VocAsyncImage(
                                        model = data.picture_url,
                                        contentDescription = null,
                                        modifier = Modifier
                                            .fillMaxSize()
                                            .clip(RoundedCornerShape(2.scaledDp)),
                                        contentScale = ContentScale.Crop
                                    )
                                    // Modifier order matters here. The first padding of 4 insets
                                    // the badge from the box's bottom-end corner, the clip and
                                    // translucent background then cover only the inner part, and
                                    // the second padding spaces the time text inside it.
                                    VideoTimeComposable(
                                        Modifier
                                            .padding(4.scaledDp)
                                            .clip(RoundedCornerShape(2.scaledDp))
                                            .background(Color(0x33000000))
                                            .padding(vertical = 3.scaledDp, horizontal = 5.scaledDp)
                                            .align(Alignment.BottomEnd),
                                        data.viewModel
                                    )
                                }
                            }
                            Row(modifier = Modifier
                                .padding(top = 6.scaledDp)) {
                                Text(
                                    text = data.class_name,
                                    color = Color(0xFF9EA4A9),
                                    fontSize = 10.scaledSp,
                                )
                                // The time label and its gap of 5 appear only when
                                // getTimeAgoLimit24Hours yields non-empty text; otherwise the row
                                // holds just class_name. The call runs twice, once for this check
                                // and once for the text.
                                if (!TextUtils.isEmpty(DateUtil.getTimeAgoLimit24Hours(data.publish_time))) {
                                    Text(
                                        text = DateUtil.getTimeAgoLimit24Hours(data.publish_time),
                                        modifier = Modifier.padding(start = 5.scaledDp),
                                        color = Color(0xFF9EA4A9),
                                        fontSize = 10.scaledSp,
                                    )
                                }
                            }
                        }
                    }

                }
            }
        }

        // A full-width strip 3 high in light grey, placed after the padded column so that it
        // closes the item below the padded content.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(3.scaledDp)
                .background(color = Color(0xFFF9F9F9))
        )
    }
}
