/*
 * Renders a service block on a light grey background: a tappable header, a horizontal strip of
 * service icons, a white card with a pager showing up to two router links per service, and a
 * centred "了解更多" link for the selected service. The selected service is one index held in
 * pagerIndexState. Tapping an icon sets that index, and one effect animates the pager to match it.
 * A second effect copies the pager's current page back into the index after a swipe and scrolls
 * the icon strip. The strip and the card are only composed when items is not empty.
 */
package com.evnedor.wxhn.newslist.home.views.service

import android.annotation.SuppressLint
import android.content.Intent
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import cn.com.elrotor.composebase.dimen.scaledDp
import cn.com.elrotor.composebase.dimen.textSizeSp
import cn.com.elrotor.composebase.dimen.scaledSp
import cn.com.elrotor.composebase.rxbus.RxBus
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.util.VocAsyncImage
import cn.com.elrotor.mobile.common.router.IntentUtil
import cn.com.elrotor.mobile.common.rxbusevent.JumpServiceEvent
import com.evnedor.wxhn.newslist.R
import com.elrotor.xhn.social_sdk_library.WebPageActivity
import kotlinx.coroutines.launch

@Composable
fun ServiceComposable(
    item: ServiceComposableModel,
) {
    // The grey background wraps both the header and the body below it, so the two read as one
    // block.
    Column(modifier = Modifier.background(Color(0xFFF7F7FA))) {
        // A tap anywhere in the header row posts JumpServiceEvent("0") on the RxBus. The
        // subscriber to that event decides where to go; nothing here navigates directly.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = scaledDp(13),
                    top = scaledDp(10),
                    end = scaledDp(13),
                    bottom = scaledDp(10)
                )
                .clickable {
                    // 打开 今日辣评
                    RxBus.getDefault().post(
                        JumpServiceEvent(
                            "0"
                        )
                    )
                },
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(R.mipmap.laping_circle_im),
                contentDescription = "今日辣评",
                modifier = Modifier
                    .width(scaledDp(7))
                    .height(scaledDp(9))
                    .padding(top = scaledDp(2))
                    .align(Alignment.CenterVertically),
            )
            Spacer(modifier = Modifier.width(scaledDp(4)))
            // A null or empty title falls back to "服务信息". The size is scaled by the app's text
            // size progress, and the `!!` throws if that progress has no value.
            Text(
                text = if (item.title.isNullOrEmpty()) "服务信息" else item.title.toString(),
                modifier = Modifier.align(Alignment.CenterVertically),
                color = Color(0xFF545454),
                fontSize = textSizeSp(16, BaseApplication.sTextSizeProgress.value!!.toInt()),
                fontWeight = FontWeight.Bold
            )
            // The weighted spacer takes the leftover width, which pushes "更多" and the arrow to the
            // right edge.
            Spacer(modifier = Modifier.weight(1f))
            Text(
                text = "更多",
                modifier = Modifier.align(Alignment.CenterVertically),
                color = Color(0xFF545454),
                fontSize = textSizeSp(12, BaseApplication.sTextSizeProgress.value!!.toInt())
            )
            Spacer(modifier = Modifier.width(scaledDp(3)))
            Image(
                painter = painterResource(R.mipmap.right_arrow_gray),
                contentDescription = "arrow",
                modifier = Modifier
                    .width(scaledDp(4))
                    .align(Alignment.CenterVertically)
            )
        }
        // The body is drawn inside the same Column, so it sits directly under the header.
        ServiceComposableView(item)
    }
}

@OptIn(ExperimentalFoundationApi::class)
@SuppressLint("CoroutineCreationDuringComposition")
@Composable
fun ServiceComposableView(item: ServiceComposableModel) {
    // 横向服务图标列表 滚动状态
    val verticalListState = rememberLazyListState()

    // 图文 pager状态
    val pagerIndexState = remember {
        // This is the index of the selected service, in the range 0 until items.size. Icon taps
        // and the page-change effect both write it, and it also drives the highlight, the arrow
        // and the pager target. It starts at 0, so the first icon is selected on the first frame.
        mutableStateOf(0)
    }

    val context = LocalContext.current
    // This is read on every composition, and rememberPagerState's lambda returns it, so the
    // pager's page count follows the current size of items.
    val pageCount = item.items.size
//   图文pager
    val pagerState = rememberPagerState { pageCount }
    // This scope is bound to the composition and launches the pager and list scrolls from inside
    // the effects.
    val coroutineScope = rememberCoroutineScope()

    if (item.items.isNullOrEmpty().not()) {
        // 横向服务图标列表
        LazyRow(
            state = verticalListState,
            contentPadding = PaddingValues(
                start = scaledDp(13),
                end = scaledDp(13)
            ),
            horizontalArrangement = Arrangement.spacedBy(
                scaledDp(10)
            ),
        ) {
            // 横向图文 每个单元
            items(item.items.size) {
                // `it` is the item's position in items, so it doubles as its page number.
                val serviceItem = item.items[it]
                Column(
                    modifier = Modifier.clickable {
                        // The tapped item's position in `items` is the pager page number; the
                        // highlight and the arrow also compare against it.
                        pagerIndexState.value = it
                    }
                ) {
                    // The selected icon is drawn fully opaque and the others at 0.6 alpha.
                    VocAsyncImage(
                        serviceItem.icon,
                        modifier = Modifier
                            .width(scaledDp(30))
                            .height(scaledDp(30))
                            .clip(CircleShape)
                            .align(Alignment.CenterHorizontally)
                            .alpha(if (pagerIndexState.value == it) 1f else 0.6f)
                    )
                    Spacer(modifier = Modifier.height(scaledDp(5)))
                    // Each label is 65 wide when there are exactly four services and 60 otherwise.
                    // It is cut to one line.
                    Text(
                        text = serviceItem.title.toString(),
                        modifier = Modifier
                            .padding(end = scaledDp(3))
                            .width(if (item.items.size == 4) scaledDp(65) else scaledDp(60)),
                        color = if (pagerIndexState.value == it) Color(0xFF131516) else Color(0xFF9EA4A9),
                        fontSize = scaledSp(11),
                        textAlign = TextAlign.Center,
                        maxLines = 1
                    )
                    // 选中项下方的箭头
                    Image(
                        painter = painterResource(R.mipmap.ic_service_up_arrow),
                        contentDescription = "up_arrow",
                        modifier = Modifier
                            .width(scaledDp(14))
                            .height(scaledDp(7))
                            .align(Alignment.CenterHorizontally)
                            .alpha(if (pagerIndexState.value == it) 1f else 0f)
                    )
                }
            }
        }
        // The outer padding comes before the background, so it acts as a margin outside the white
        // rounded card. The inner top padding comes after the background, so it falls inside the
        // card. The minimum height of 70 keeps the card from collapsing.
        Column(
            modifier = Modifier
                .padding(
                    start = scaledDp(13),
                    top = scaledDp(1),
                    end = scaledDp(13),
                    bottom = scaledDp(13)
                )
                .background(Color.White, RoundedCornerShape(scaledDp(3)))
                .fillMaxWidth()
                .defaultMinSize(minHeight = scaledDp(70))
                .padding(top = scaledDp(13))
        ) {
            // This minimum height keeps the card's height stable when a page has fewer than two
            // links.
            Column(
                modifier = Modifier.defaultMinSize(minHeight = scaledDp(45))
            ) {
                if (item.items.isNullOrEmpty().not()) {
                    // 图文
                    HorizontalPager(
                        state = pagerState,
                        pageSpacing = scaledDp(4)
                    ) { page ->
                        Column(
                            modifier = Modifier.defaultMinSize(minHeight = scaledDp(45))
                        ) {
                            // The pager never passes a page of pageCount or higher, so the modulo
                            // leaves the page unchanged. For example, page 2 with 3 items gives
                            // index 2. pageCount is not zero here because the outer guard requires
                            // a non-empty list.
                            val serviceItem = item.items[page % pageCount]
                            // 每页最多显示两条
                            serviceItem.routers.subList(
                                0,
                                if (serviceItem.routers.size >= 2) 2 else serviceItem.routers.size
                            )
                                .forEach { router ->
                                    Row(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .padding(horizontal = scaledDp(13))
                                            .padding(bottom = scaledDp(8))
                                            .clickable {
                                                // The router object is handed unchanged to
                                                // IntentUtil, using the composition's context.
                                                IntentUtil.startActivityByRouter(
                                                    context,
                                                    router
                                                )
                                            },
                                    ) {
                                        // This is a 3-unit round grey dot used as a bullet. Its
                                        // top padding of 6 lines it up with the first text line.
                                        Spacer(
                                            modifier = Modifier
                                                .padding(top = scaledDp(6))
                                                .size(scaledDp(3))
                                                .clip(CircleShape)
                                                .background(Color(0xFFA8ADB1))
                                        )
                                        // Long router titles are cut to one line with an ellipsis.
                                        Text(
                                            text = router.title,
                                            modifier = Modifier
                                                .padding(start = scaledDp(5), end = scaledDp(3))
                                                .align(Alignment.CenterVertically),
                                            color = Color(0xFF131516),
                                            fontSize = scaledSp(12),
                                            overflow = TextOverflow.Ellipsis,
                                            maxLines = 1
                                        )
                                    }
                                }
                        }
                    }
                }
            }
            // An index within range picks that service. Any other index falls back to the first
            // service. For example, with 3 items an index of 1 shows item 1's link and an index of
            // 5 shows item 0's. The modulo has no effect inside this branch.
            if (pagerIndexState.value < item.items.size) {
                TitleAndMore(item.items[pagerIndexState.value % item.items.size])
            } else {
                TitleAndMore(item.items[0])
            }
        }
    }

    // 选中项变化时 pager 滚动到对应页
    LaunchedEffect(pagerIndexState.value) {
        // The enclosing effect restarts on each selection change. The check skips the animation
        // when the change came from a swipe, because the pager is already on that page.
        coroutineScope.launch {
            if (pagerIndexState.value != pagerState.currentPage) {
                pagerState.animateScrollToPage(pagerIndexState.value)
            }
        }
    }

    // 设置滚动监听
    LaunchedEffect(pagerState.currentPage) {
        // A swipe copies the new page into the selection. That write restarts the selection
        // effect, which then does nothing because the two values already match, so the two effects
        // do not loop.
        if (pagerIndexState.value != pagerState.currentPage) {
            pagerIndexState.value = pagerState.currentPage
        }
        // 横向图标列表 滚动到 当前页的前一项
        coroutineScope.launch {
            // The strip scrolls so the icon before the current page is the first one visible,
            // which leaves the previous service in view. For example, page 3 scrolls to item 2.
            // Page 0 is skipped because it has no previous item.
            if (pagerState.currentPage > 0) {
                verticalListState.scrollToItem((pagerState.currentPage - 1) % item.items.size)
            }
        }
    }

}

/**
 * This draws a centred "了解更多" row for one service. A tap anywhere in the row opens
 * WebPageActivity.
 */
@Composable
fun TitleAndMore(item: com.evnedor.wxhn.newslist.home.views.service.ServiceItem) {
    val context = LocalContext.current
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(top = scaledDp(0), bottom = scaledDp(9))
            .clickable {
                // The activity is started from the composition's context, with the service's extra
                // value passed under the "url" key.
                val intent = Intent(context, WebPageActivity::class.java)
                intent.putExtra("url", item.extra)
                context.startActivity(intent)
            },
        horizontalArrangement = Arrangement.Center,
    ) {
        Text(
            text = "了解更多",
            color = Color(0xFF9EA4A9),
            fontSize = scaledSp(12),
            modifier = Modifier
                .padding(end = scaledDp(3))
                .align(Alignment.CenterVertically)
        )
        // The small arrow after the text is drawn without a content description.
        Image(
            painter = painterResource(R.mipmap.zhuanti_right_more),
            contentDescription = null,
            modifier = Modifier
                .size(scaledDp(8))
                .align(Alignment.CenterVertically)
        )
    }
}
