/*
 * Renders one theme card in a news list and registers that renderer as a service that a loader can
 * discover. The registered class hands each ThemeContentViewModel to the composable function. That
 * function stacks three layers over a banner image: an endlessly auto-scrolling column of comments
 * that fade toward its edges, the title with a count, and a horizontal strip of clickable news
 * cards. The comment fade and the scrolling share one LazyListState. The autoScroll extension
 * drives that state, and normalizedItemPosition reads its layout to set each row's opacity.
 */
package com.evnedor.wxhn.newslist.home.views.theme

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animate
import androidx.compose.animation.core.tween
import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.ScrollableState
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
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListLayoutInfo
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import cn.com.elrotor.composebase.dimen.dimenDp
import cn.com.elrotor.composebase.newslist.composablemanager.INewsListComposableService
import com.google.auto.service.AutoService
import cn.com.elrotor.composebase.dimen.dimenSp
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.util.VocAsyncImage
import cn.com.elrotor.mobile.common.commonview.comment.view.Comment
import cn.com.elrotor.mobile.common.router.IntentUtil
import cn.com.elrotor.mobile.common.spi.SPIInstance
import com.evnedor.wxhn.newslist.R
import kotlinx.coroutines.launch

/** Draws the content theme item (ThemeContentViewModel) of the RMT news list. */
@AutoService(INewsListComposableService::class)
class ThemeContentComposable : INewsListComposableService<ThemeContentViewModel> {
    /**
     * Hands each item to the composable function below, which draws the whole card.
     */
    override val content: @Composable (ThemeContentViewModel) -> Unit = { item -> ThemeContentComposable(item) }

    /**
     * Gives the fully qualified class name of ThemeContentViewModel as the type string this
     * service reports.
     */
    override fun getType(): String = ThemeContentViewModel::class.java.name
}

/**
 * Builds the card top to bottom: a padded 294 by 306 banner, then a 3-unit light strip as a
 * footer. Every overlay is aligned to the banner's bottom edge.
 */
@Composable
fun ThemeContentComposable(
    item: ThemeContentViewModel
) {
    // Captured here so the news-card click handlers can start activities through the router with
    // it.
    val context = LocalContext.current
    Column (
        modifier = Modifier
            .fillMaxWidth()
    ){
        // 主题banner区域
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = dimenDp(13), vertical = dimenDp(8))
        ) {
            // Modifier order matters here. clip comes after background, so the grey fill is drawn
            // unclipped while the image and overlays drawn inside are clipped to the 3-unit
            // corners.
            Box(
                modifier = Modifier
                    .height(dimenDp(306))
                    .width(dimenDp(294))
                    .clickable {
                        // A tap anywhere on the banner that an inner clickable does not consume
                        // opens item.url. It passes the application instance as the context, not
                        // the composable's context.
                        SPIInstance.umengService.openWebPage(BaseApplication.INSTANCE, item.url)
                    }
                    .fillMaxSize()
                    .background(color = Color.Gray)
                    .clip(RoundedCornerShape(dimenDp(3)))
            ) {
                // FillBounds stretches the picture to the box's size and ignores its aspect ratio.
                VocAsyncImage(
                    item.picture,
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxSize(),
                    contentScale = ContentScale.FillBounds
                )
                // banner状态区域
                Column (
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = dimenDp(9))
                        .align(Alignment.BottomCenter)
                ) {
                    // banner评论区域
                    if (item.comments.isNotEmpty()) {
                        // This one state is shared by the LazyColumn, the per-row alpha lambdas
                        // and the auto-scroll loop. It is remembered only while the comments
                        // branch is in composition.
                        val listState= rememberLazyListState()
                        // The height of 62 fits three rows exactly: 18 + 4 + 18 + 4 + 18 = 62.
                        // User scrolling is off, so only autoScroll moves it.
                        LazyColumn(
                            state = listState,
                            verticalArrangement = Arrangement.spacedBy(dimenDp(4)),
                            userScrollEnabled = false,
                            modifier = Modifier
                                .padding(horizontal = dimenDp(9))
                                .height((dimenDp(62)))
                        ) {
                            // A near-infinite item count lets the column scroll forward
                            // indefinitely without wrapping back to index 0.
                            items(Int.MAX_VALUE) {
                                // The modulo cycles through the comments. With 3 comments, index 4
                                // shows comments[1]. The isNotEmpty guard above keeps size from
                                // being zero.
                                val comment: Comment = item.comments[it % item.comments.size]
                                // The opacity is 1 minus 0.7 times the row's distance from the
                                // viewport centre. A centred row gets 1.0, a row centred on an
                                // edge gets 0.3, and a row not laid out counts as centred and gets
                                // 1.0. The value is read inside graphicsLayer, so it tracks the
                                // scroll without recomposition.
                                Box(
                                    modifier = Modifier.graphicsLayer{ alpha = 1-0.7f*Math.abs(listState.layoutInfo.normalizedItemPosition(it)) }
                                ) {
                                    // An 18-unit pill with a translucent dark fill. Its 9-unit
                                    // corner radius is half its height, which makes the ends fully
                                    // round.
                                    Box(modifier = Modifier
                                        .height(dimenDp(18))
                                        .clip(RoundedCornerShape(dimenDp(9)))
                                        .background(color = Color(0x1a000000)).padding(horizontal = dimenDp(6))) {
                                        // One line only, so long comments are cut with an ellipsis
                                        // inside the pill.
                                        Text(text = comment.Content,
                                            maxLines = 1,
                                            overflow = TextOverflow.Ellipsis,
                                            modifier = Modifier.align(Alignment.CenterStart),
                                            fontSize = dimenSp(10),
                                            color = Color(0xE6FFFFFF)
                                        )
                                    }
                                }
                            }
                        }
                        // 评论列表循环自动滚动
                        LaunchedEffect(Unit) {
                            // This loop runs in the LaunchedEffect's own scope. It stops when
                            // that scope is cancelled, which happens when this comment branch
                            // leaves composition.
                            launch {
                                while (true) {
                                    // Each call suspends for one 600 ms scroll step and the next
                                    // starts right away, so the column moves continuously at a
                                    // steady speed.
                                    listState.autoScroll()
                                }
                            }
                        }
                    }

                    // 主题文案以及查看更多主题区
                    Row (
                        modifier = Modifier
                            .padding(
                                start = dimenDp(9),
                                top = dimenDp(4),
                                end = dimenDp(9),
                                bottom = dimenDp(10)
                            ),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The title takes whatever width the count row leaves. A null title shows
                        // as empty text.
                        Text(
                            modifier = Modifier.weight(1f),
                            text = item.title ?: "",
                            color = Color.White,
                            fontSize =  dimenSp(15),
                            fontWeight = FontWeight.Bold,
                            maxLines = 2,
                            overflow = TextOverflow.Ellipsis
                        )
                        Row(
                            modifier = Modifier
                                .padding(start = dimenDp(2)),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The description text is shown with the suffix 篇 appended, followed
                            // by a small arrow image.
                            Text(
                                text = "${item.description}篇",
                                color = Color(0xCCFFFFFF),
                                fontSize =  dimenSp(10)
                            )
                            VocAsyncImage(
                                modifier = Modifier
                                    .padding(start = dimenDp(3))
                                    .size(dimenDp(4), dimenDp(8)),
                                model = R.mipmap.ic_theme_arrow,
                                contentDescription = null
                            )
                        }
                    }

                    // The news strip is composed only when there are entries. With none, the card
                    // ends after the title row.
                    if (item.newsList.isNotEmpty()) {
                        LazyRow(
                            state = rememberLazyListState(),
                            contentPadding = PaddingValues(horizontal = dimenDp(9)),
                            horizontalArrangement = Arrangement.spacedBy(dimenDp(7))
                        ) {
                            // Each card is 111 units wide and spaced 7 apart. A tap routes through
                            // IntentUtil with the card's router value and the composable's
                            // context.
                            items(item.newsList) { model: ThemeNewsModel->
                                Column(modifier = Modifier
                                    .width((dimenDp(111)))
                                    .clickable {
                                        IntentUtil.startActivityByRouter(
                                            context,
                                            model.router
                                        )
                                    }) {
                                    // The 1-unit padding after the 1-unit border keeps the cropped
                                    // image inside the translucent outline.
                                    Box(modifier = Modifier
                                        .fillMaxWidth()
                                        .height(dimenDp(73))
                                        .border(dimenDp(1), Color(0x4DFFFFFF), RoundedCornerShape(dimenDp(3)))
                                        .padding(dimenDp(1))) {
                                        VocAsyncImage(
                                            model = model.pic,
                                            contentDescription = null,
                                            modifier = Modifier
                                                .fillMaxSize()
                                                .clip(RoundedCornerShape(dimenDp(3))),
                                            contentScale = ContentScale.Crop
                                        )
                                    }
                                    // toString is applied to the title before display, and the
                                    // text is capped at two lines.
                                    Text(
                                        text = model.title.toString(),
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .padding(
                                                start = dimenDp(3),
                                                top = dimenDp(5),
                                                end = dimenDp(3)
                                            ),
                                        overflow = TextOverflow.Ellipsis,
                                        maxLines = 2,
                                        fontSize = dimenSp(13),
                                        lineHeight = dimenSp(17),
                                        color = Color.White
                                    )
                                }
                            }
                        }
                    }
                }

            }
        }

        // 底部栏
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(dimenDp(3))
                .background(Color(0xFFF9FAF9)))
    }
}

// 以动画方式向前滚动一小段固定距离，滚动期间屏蔽用户操作
suspend fun ScrollableState.autoScroll(
    animationSpec: AnimationSpec<Float> = tween(600, easing = LinearEasing)
) {
    // This holds the total distance actually consumed. Each frame's request is the target minus
    // this total, so any distance the list did not consume is asked for again on the next frame.
    var previousValue = 0f
    // PreventUserInput keeps user gestures from interrupting the scroll while it runs.
    scroll(MutatePriority.PreventUserInput) {
        // Animates from 0 to 36 pixels. With frames at 12, 24 and 36, the requests are 12, 12 and
        // 12, and if all are consumed the list moves 36 pixels in 600 ms by default.
        animate(0f, 36f, animationSpec = animationSpec) { currentValue, _ ->
            previousValue += scrollBy(currentValue - previousValue)
        }
    }
}

/**
 * Where the item at [index] sits in the viewport: 0 when centred, -1/1 when its centre is at the
 * start/end edge; 0 when it is not laid out.
 */
fun LazyListLayoutInfo.normalizedItemPosition(index: Int): Float =
    visibleItemsInfo.firstOrNull { it.index == index }?.let {
        // This is the offset at which the item would be centred. With a viewport of 0 to 200 and
        // an item 40 tall, it is 80, so an item at offset 0 gives -1, one at 80 gives 0 and one at
        // 160 gives 1.
        val center = (viewportEndOffset + viewportStartOffset - it.size) / 2f
        (it.offset - center) / center
    } ?: 0f
