/*
 * Draws one news-list item for a topic model whose entries scroll sideways as narrow
 * picture-over-title cards, and registers it with the news list through AutoService, keyed by the
 * model's class name. The composable runs inside VocTheme and uses the dimenDp and dimenSp helpers
 * under the aliases dp and sp. Top to bottom it shows a header whose title and "更多" link open the
 * item's collection or, without a collection id, its router target. Below that come a LazyRow of
 * cards from item.topic.news and a grey strip 3 high. A tap on a card opens that entry's own
 * router target.
 */
package com.evnedor.wxhn.newslist.home.views.zhuanti.duotuhenghua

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
import cn.com.elrotor.composebase.dimen.dimenDp as dp
import cn.com.elrotor.composebase.dimen.dimenSp as sp
import cn.com.elrotor.composebase.theme.VocTheme
import cn.com.elrotor.mobile.base.util.VocAsyncImage
import cn.com.elrotor.mobile.common.router.IntentUtil
import cn.com.elrotor.mobile.common.utils.DateUtil
import coil.compose.AsyncImage
import com.evnedor.wxhn.newslist.R
import com.evnedor.wxhn.newslist.home.views.jingxuan.VideoTimeComposable
import com.evnedor.wxhn.newslist.home.views.newsnormal.NewsCommonTitleComposable
import com.evnedor.wxhn.newslist.home.views.video.VideoColletionUtil
import com.evnedor.wxhn.newslist.home.views.zhuanti.adapter.viewmodel.ZhuantiTextViewModel

/**
 * 专题多张图片 横滑
 */
@AutoService(INewsListComposableService::class)
class ZhuantiPicHorComposable :
    INewsListComposableService<ZhuantiMultiplePictureHorizontalScrollViewModel> {
    /**
     * The fully qualified name of the model class, which is the type key this service reports.
     */
    override fun getType() = ZhuantiMultiplePictureHorizontalScrollViewModel::class.java.name

    /**
     * Left empty because everything shown is read from the model during composition.
     */
    override fun bindModel(model: ZhuantiMultiplePictureHorizontalScrollViewModel) {
        // 无需处理
    }

    /**
     * Resolves to the top-level composable below, since this class's constructor takes no
     * argument.
     */
    override val content: @Composable (item: ZhuantiMultiplePictureHorizontalScrollViewModel) -> Unit =
        { item ->
            ZhuantiPicHorComposable(
                item
            )
        }

    override val backgroundColor: Color = Color.White

}

@Composable
fun ZhuantiPicHorComposable(
    item: ZhuantiMultiplePictureHorizontalScrollViewModel,
) {
    // Captured during composition because the clickable lambdas run outside it and cannot read
    // LocalContext themselves.
    val context = LocalContext.current
    // Keeps the row's scroll offset across recompositions of this item.
    val lazyState = rememberLazyListState()
    VocTheme {
        Column(
            modifier = Modifier
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The vertical padding of 10 surrounds only the header and the cards; the strip at the
            // end sits outside it.
            Column(
                modifier = Modifier.fillMaxSize().padding(vertical = dp(10)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The header uses the same branching as the "更多" link below, so a tap anywhere in
                // the header goes to the same place. The link's own clickable handles taps on its
                // own area.
                Row(
                    modifier = Modifier
                        .clickable {
                            // TextUtils.isEmpty is true for both null and "", so either one sends
                            // the tap to item.router instead of the collection.
                            if (!TextUtils.isEmpty(item.collection_id)) {
                                VideoColletionUtil
                                    .openCollection(
                                        item.collection_id,
                                        item.collection_title,
                                        item.collection_url
                                    )
                            } else {
                                IntentUtil
                                    .startActivityByRouter(context, item.router)
                            }
                        }
                        .fillMaxSize()
                        .padding(start = dp(13), end = dp(13), bottom = dp(10)),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Gets this Row's scope and a two-line black style, and the link row follows
                    // it in the same header.
                    NewsCommonTitleComposable(
                        viewModel = item,
                        maxLines = 2,
                        defaultColor = Color.Black,
                        rowScope = this
                    )
                    //查看更多
                    Row(
                        modifier = Modifier.padding(start = dp(3))
                            .clickable {
                                // Repeats the header's branch so that a tap consumed by this
                                // nested clickable still leads to the same collection or route.
                                if (!TextUtils.isEmpty(item.collection_id)) {
                                    VideoColletionUtil
                                        .openCollection(
                                            item.collection_id,
                                            item.collection_title,
                                            item.collection_url
                                        )
                                } else {
                                    IntentUtil
                                        .startActivityByRouter(context, item.router)
                                }
                            },
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = "更多",
                            color = Color(0xff545454),
                            fontSize = sp(12)
                        )
                        // Draws the arrow from the module's mipmap at a fixed 4 by 7, placed 3
                        // after the label.
                        AsyncImage(
                            model = R.mipmap.icon_live_arrow,
                            contentDescription = null,
                            modifier = Modifier
                                .padding(start = dp(3))
                                .width(dp(4))
                                .height(dp(7))
                        )
                    }
                }
                //图片,标题,来源和时间
                if (!item.topic.news.isNullOrEmpty()) {
                    // Reached only for a non-empty news list, so an item without entries shows
                    // just the header and the strip. The start padding of 13 aligns the first card
                    // with the header text, cards sit 4 apart, and no end padding is set.
                    LazyRow(
                        state = lazyState,
                        contentPadding = PaddingValues(start = dp(13)),
                        horizontalArrangement = Arrangement.spacedBy(dp(4))
                    ) {
                        // Each entry becomes one card keyed by its position, because items is
                        // called without a key.
                        items(item.topic.news) { topicItem ->
                            val picItem = topicItem as ZhuantiTextViewModel
                            // A card of fixed width 137 holds a picture box, a two-line title with
                            // a minimum height of 36 and a top gap of 9, then the meta row. The
                            // title fills the card width, and longer text ends in an ellipsis. A
                            // tap routes by this entry's router.
                            Column(
                                modifier = Modifier
                                    .width(dp(137))
                                    .clickable {
                                        IntentUtil
                                            .startActivityByRouter(context, picItem.router)
                                    },
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.Start
                            ) {
                                // The box fixes the picture area at 90 high across the full card
                                // width, and the image is cropped and rounded by 2. The duration
                                // badge sits at the bottom-end corner, inset by 4, with its
                                // translucent background drawn inside that inset and its text
                                // padded 3 by 5.
                                Box(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .height(dp(90)),
                                    contentAlignment = Alignment.TopStart
                                ) {
                                    //图片
                                    VocAsyncImage(
                                        model = picItem.picture_url,
                                        contentDescription = null,
                                        modifier = Modifier.fillMaxWidth()
                                            .clip(
                                                RoundedCornerShape(
                                                    dp(
                                                        2
                                                    )
                                                )
                                            ),
                                        contentScale = ContentScale.Crop
                                    )
                                    //时间
                                    VideoTimeComposable(
                                        viewModel = picItem.viewModel,
                                        modifier = Modifier
                                            .padding(dp(4))
                                            .clip(
                                                RoundedCornerShape(
                                                    dp(
                                                        2
                                                    )
                                                )
                                            )
                                            .background(Color(0x33000000))
                                            .padding(vertical = dp(3), horizontal = dp(5))
                                            .align(Alignment.BottomEnd)
                                    )
                                }

                                //标题
                                Text(
                                    text = picItem.title.toString(),
                                    modifier = Modifier.fillMaxSize()
                                        .padding(top = dp(9))
                                        .defaultMinSize(minHeight = dp(36)),
                                    color = Color(0xff131616),
                                    fontSize = sp(13),
                                    maxLines = 2,
                                    overflow = TextOverflow.Ellipsis
                                )
                                //时间，来源
                                Row(
                                    modifier = Modifier.padding(top = dp(6)),
                                    horizontalArrangement = Arrangement.Start,
                                    verticalAlignment = Alignment.Top
                                ) {
                                    // Shows class_name first, then the relative time 5 to its
                                    // right.
                                    Text(
                                        text = picItem.class_name,
                                        color = Color(0xff9ea4a9),
                                        fontSize = sp(10)
                                    )
                                    // The time text shows only when getTimeAgoLimit24Hours gives
                                    // non-empty text, and isNullOrEmpty also covers a null result.
                                    // The call is made twice, once here and once for the text.
                                    if (!DateUtil.getTimeAgoLimit24Hours(picItem.publish_time)
                                            .isNullOrEmpty()
                                    ) {
                                        Text(
                                            text = DateUtil.getTimeAgoLimit24Hours(picItem.publish_time),
                                            modifier = Modifier.padding(
                                                start = dp(5)
                                            ),
                                            color = Color(0xff9ea4a9),
                                            fontSize = sp(10)
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // A light grey closing strip 3 high, placed after the padded column so that it sits
            // below the bottom padding of 10.
            Box(
                modifier = Modifier.fillMaxSize().height(dp(3))
                    .background(Color(0xfff9f9f9))
            )
        }
    }
}
