/*
 * Renders a home-feed block: a header row linking to the full list, an auto-advancing horizontal
 * carousel of cards, then a bottom gap. JinRiLaPingComposable owns the pager state, maps each
 * virtual page back onto the model's list and hands that entry to JinRiLaPingItemComposable. The
 * item lays out the source avatar and name, an optional row of spice icons, the subtitle, the
 * linked article's title and a follow-up button. Taps leave through routers and service loaders:
 * card texts open the entry's router, the source opens a personal page, and the follow-up button
 * opens a comment detail screen. Every text size is scaled by the app-wide text-size progress
 * value.
 */
package com.evnedor.wxhn.newslist.home.views.laping

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import cn.com.elrotor.composebase.autoservice.VocServiceLoader
import cn.com.elrotor.composebase.dimen.dimenDp
import cn.com.elrotor.composebase.dimen.textSizeSp
import cn.com.elrotor.composebase.foreground.ForegroundManager
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.util.VocAsyncImage
import cn.com.elrotor.mobile.common.router.IntentUtil
import cn.com.elrotor.mobile.common.router.comment.ICommentService
import cn.com.elrotor.mobile.common.router.loginutil.ILoginService
import cn.com.elrotor.mobile.common.spi.SPIInstance
import com.evnedor.wxhn.newslist.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Draws the header, then the looping pager only when the model has entries, then a fixed spacer,
 * so an empty list still shows the header and the gap.
 */
@ExperimentalFoundationApi
@Composable
fun JinRiLaPingComposable(
    item: JinRiLaPingComposableModel
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // A page count of Int.MAX_VALUE lets the carousel advance without reaching an end; the state
    // starts at page 0, so every step moves forward through ever larger indexes.
    val pagerState = rememberPagerState { Int.MAX_VALUE }
    // Read before the guard below; inside the pager it is always at least 1, because the pager is
    // only composed for a non-empty list.
    val actualCount = item.items.size

    Column(
        Modifier
    ) {

        // The circle image, the title image, the "更多" text and the arrow sit on one vertically
        // centered line over the same background as the carousel.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color(0xFFF9FAF9))
                .padding(
                    start = dimenDp(13),
                    end = dimenDp(13),
                    top = dimenDp(10),
                    bottom = dimenDp(10)
                ),
            verticalAlignment = Alignment.CenterVertically
        ) {

            Image(
                painter = painterResource(id = R.mipmap.laping_circle_im),
                contentDescription = "今日辣评",
                modifier = Modifier
                    .size(
                        width = dimenDp(7),
                        height = dimenDp(9)
                    )
                    .padding(top = dimenDp(2))
                    .align(Alignment.CenterVertically)
            )
            Spacer(modifier = Modifier.width(dimenDp(4)))
            Image(
                painter = painterResource(id = R.mipmap.laping_title_im),
                contentDescription = "今日辣评title",
                modifier = Modifier
                    .size(
                        width = dimenDp(65),
                        height = dimenDp(21)
                    )
                    .align(Alignment.CenterVertically)
            )
            // The weighted spacer takes all free width, pushing the "更多" text and the arrow to the
            // end of the row.
            Spacer(modifier = Modifier.weight(1f))
            // textSizeSp is given the base size and the current progress; the !! throws if the
            // progress LiveData holds null.
            Text(
                text = "更多",
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .clickable {
                        SPIInstance.newsService.openJinRiLaPing()
                    },
                color = Color(0xFF545454),
                fontSize = textSizeSp(12, BaseApplication.sTextSizeProgress.value!!.toInt()),
            )
            // The clickable 3-unit gap opens the same list as the text and the arrow, so the tap
            // area has no dead spot between them.
            Spacer(
                modifier = Modifier
                    .width(dimenDp(3))
                    .clickable {
                        SPIInstance.newsService.openJinRiLaPing()
                    })
            Image(
                painter = painterResource(id = R.mipmap.right_arrow_gray),
                contentDescription = "arrow",
                modifier = Modifier
                    .width(dimenDp(4))
                    .align(Alignment.CenterVertically)
                    .clickable {
                        SPIInstance.newsService.openJinRiLaPing()
                    }
            )
        }

        // With 13 units of start padding and 39 of end padding, each page is narrower than the
        // pager, leaving room at the end where the next card shows. Example: with 3 entries, page
        // 7 shows 7 % 3 = 1, the second entry.
        if (!item.items.isNullOrEmpty()) {
            // 页数取 Int.MAX_VALUE，按 index % actualCount 循环取数据
            HorizontalPager(
                state = pagerState,
                modifier = Modifier
                    .background(color = Color(0xFFF9FAF9)),
                contentPadding = PaddingValues(start = dimenDp(13), end = dimenDp(39)),
                pageSpacing = dimenDp(13),
                verticalAlignment = Alignment.CenterVertically,
            ) { index ->

                val model = item.items[index % actualCount]
                // Taps that land outside the inner clickable texts and images open this entry's
                // router; the inner ones handle their own areas.
                Column(
                    modifier = Modifier
                        .background(color = Color(0xFFF9FAF9))
                        .clickable {
                            IntentUtil.startActivityByRouter(context, model.router)
                        }
                ) {

                    // Box stacks its children, so the quote image sits 30 units down at the start
                    // and the item content is drawn over it, all on a gradient with 5-unit
                    // corners.
                    Box(
                        modifier = Modifier
                            .background(
                                brush = Brush.verticalGradient(colors = listOf(Color(0xFFFFF4EE), Color(0xFFFFFFFF))),
                                shape = RoundedCornerShape(dimenDp(5)),
                            ),
                    ) {
                        Image(
                            painter = painterResource(id = R.mipmap.ic_jrlp_yinhao),
                            contentDescription = "今日辣评avatar",
                            modifier = Modifier
                                .padding(top = dimenDp(30))
                                .size(
                                    width = dimenDp(22),
                                    height = dimenDp(24)
                                )
                        )

                        JinRiLaPingItemComposable(model)
                    }
                }

                // 当前页停留 5 秒后自动切换到下一页
                LaunchedEffect(pagerState.currentPage) {
                    // The effect is keyed on currentPage, so a manual swipe cancels the pending
                    // delay and a fresh 5-second wait starts from the new page.
                    delay(5000L)
                    // The scroll runs in the remembered outer scope because animating changes
                    // currentPage partway, which cancels this effect's coroutine; launching here
                    // keeps the animation from being cut off.
                    scope.launch {
                        // The target is always the next page; the page content folds it into the list.
                        val nextPage = pagerState.currentPage + 1
                        pagerState.animateScrollToPage(nextPage)
                    }
                }
            }
        }

        // A 10-unit strip in the block's background color closes the section whether or not the
        // pager was shown.
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(dimenDp(10))
                .background(Color(0xFFF9FAF9))
        )
    }
}

/**
 * Builds one card from top to bottom: source row, subtitle, boxed article title, then the
 * follow-up button aligned to the end.
 */
@ExperimentalFoundationApi
@Composable
fun JinRiLaPingItemComposable(
    item: JinRiLaPingItemModel
) {
    val context = LocalContext.current
    Column(
        Modifier
            .fillMaxSize()
            .padding(
                start = dimenDp(9),
                end = dimenDp(9),
                top = dimenDp(13)
            )
    ) {
        Row(
            Modifier
                .fillMaxWidth()
                .padding(bottom = dimenDp(6))
        ) {
            VocAsyncImage(
                model = item.avatar,  // 图片资源
                contentDescription = null,
                modifier = Modifier
                    .size(
                        width = dimenDp(12),
                        height = dimenDp(12)
                    )
                    .clip(CircleShape)
                    .align(Alignment.CenterVertically)
                    .clickable {
                        // Only when the sIsXinhunan flag is set does the avatar open the user's
                        // personal page; otherwise the tap does nothing.
                        if (BaseApplication.sIsXinhunan) {
                            VocServiceLoader.load(ILoginService::class.java).startPersonalHomePageActivity(
                                context,
                                item.userId,
                                false
                            )
                        }
                    },
                contentScale = ContentScale.Crop,
                placeholder = painterResource(R.mipmap.pc_default_head)
            )
            // A null source prints as an empty string, and the name opens the same personal page
            // under the same flag as the avatar.
            Text(
                text = item.source ?: "",
                modifier = Modifier
                    .padding(start = dimenDp(4))
                    .align(Alignment.CenterVertically)
                    .clickable {
                        if (BaseApplication.sIsXinhunan) {
                            VocServiceLoader.load(ILoginService::class.java).startPersonalHomePageActivity(
                                context,
                                item.userId,
                                false
                            )
                        }
                    },
                color = Color(0xFF7A7A7A),
                fontSize = textSizeSp(11, BaseApplication.sTextSizeProgress.value!!.toInt()),
                textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.weight(1f))
            // type is read as the spice count: null or a value of 0 or less hides both the label
            // and the icon row.
            val lajiao = item.type
            if (lajiao != null && lajiao > 0) {
                Text(
                    text = "辣度",
                    modifier = Modifier
                        .padding(start = dimenDp(4))
                        .align(Alignment.CenterVertically),
                    color = Color(0xFFFF3E23),
                    fontSize = textSizeSp(11, BaseApplication.sTextSizeProgress.value!!.toInt()),
                    textAlign = TextAlign.Center
                )
                LazyRow(
                    contentPadding = PaddingValues(start = dimenDp(3), top = dimenDp(1)),
                    horizontalArrangement = Arrangement.spacedBy(dimenDp(2)),
                ) {
                    // One icon is drawn per unit of type; a type of 3 gives three icons spaced 2
                    // units apart.
                    items(lajiao) {
                        Image(
                            painter = painterResource(id = R.mipmap.jinrilaping_lajiao_ic),
                            contentDescription = "lajiao",
                            modifier = Modifier
                                .size(
                                    width = dimenDp(6),
                                    height = dimenDp(11),
                                )
                                .align(Alignment.CenterVertically),
                            alignment = Alignment.Center,
                            contentScale = ContentScale.Inside,
                        )
                    }
                }

            }
        }
        // The 35-unit minimum height keeps a short or empty subtitle from shrinking the card;
        // longer text is cut to two lines with an ellipsis.
        Box(modifier = Modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = dimenDp(35)), contentAlignment = Alignment.CenterStart) {
            Text(
                text = item.subtitle ?: "",
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable {
                        // The router is read through safe calls, so a missing extra hands null to
                        // startActivityByRouter.
                        IntentUtil.startActivityByRouter(context, item.extra?.router)
                    },
                color = Color(0xFF4A0000),
                fontSize = textSizeSp(14, BaseApplication.sTextSizeProgress.value!!.toInt()),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )
        }
        Spacer(modifier = Modifier.height(dimenDp(10)))
        Box(
            modifier = Modifier
                .background(color = Color(0xFFFFFFFF), shape = RoundedCornerShape(dimenDp(5)))
        ) {
            // The leading space before "原文:" and the 9-unit start padding leave room for the thin
            // bar drawn on top of this text.
            Text(
                text = " 原文: ${item.extra?.router?.title ?: ""}",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = dimenDp(9), top = dimenDp(9), bottom = dimenDp(7))
                    .defaultMinSize(minHeight = dimenDp(35))
                    .clickable {
                        IntentUtil.startActivityByRouter(context, item.extra?.router)
                    },
                color = Color(0xFF999999),
                fontSize = textSizeSp(13, BaseApplication.sTextSizeProgress.value!!.toInt()),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )
            // Declared after the text inside the Box, this 1.8dp by 10-unit gray bar is layered
            // over the text near its start rather than placed beside it.
            Spacer(
                modifier = Modifier
                    .padding(start = dimenDp(10), top = dimenDp(12))
                    .width(1.8.dp)
                    .height(dimenDp(10))
                    .background(color = Color(0xFF999999), shape = RoundedCornerShape(dimenDp(2)))
            )
        }
        Spacer(modifier = Modifier.height(dimenDp(6)))
        Image(
            painter = painterResource(id = R.mipmap.jingrilaping_genping_ic),
            contentDescription = "genping",
            modifier = Modifier
                .align(Alignment.End)
                .padding(bottom = dimenDp(13))
                .size(
                    width = dimenDp(51),
                    height = dimenDp(19)
                )
                .clickable {
                    // Both link and id are copied into locals so the null check also lets the
                    // compiler treat them as non-null in the call; if either is null the tap does
                    // nothing.
                    val link = item.link
                    val id = item.id
                    if (link != null && id != null) {
                        // The dialog is opened on whatever activity ForegroundManager reports as
                        // current, and status!! throws if the status is null even when link and id
                        // are present.
                        VocServiceLoader.load(ICommentService::class.java).openCommentDetail(
                            ForegroundManager.getInstance().currentActivity, 0,
                            item.status!!,
                            link, "-1", id,
                            false
                        )
                    }
                },
            contentScale = ContentScale.Fit
        )
    }
}
