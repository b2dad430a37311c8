/*
 * Renders a news-list entry as a white card (banner image, two-line title, one text row per child
 * news item, an inset divider and a centered "查看全部" row) over a light grey padded background. The
 * AutoService-registered class exposes the view model's class name and a content lambda that calls
 * the top-level composable. Every tap navigates through IntentUtil.startActivityByRouter with that
 * item's router. The outer area and each child row also call saveReadHistory, while the "查看全部" row
 * only navigates. Nested clickables consume their own taps, so tapping a child row or the "查看全部"
 * row does not also fire the outer handler.
 */
package com.evnedor.wxhn.newslist.home.views.zhuantibigpicture

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.zIndex
import cn.com.elrotor.composebase.newslist.composablemanager.INewsListComposableService
import com.google.auto.service.AutoService
import cn.com.elrotor.composebase.dimen.dividerHeight
import cn.com.elrotor.composebase.dimen.scaledDp
import cn.com.elrotor.composebase.dimen.scaledSp
import cn.com.elrotor.mobile.base.util.VocAsyncImage
import cn.com.elrotor.mobile.common.router.IntentUtil
import com.evnedor.wxhn.newslist.R
import com.evnedor.wxhn.newslist.home.views.newsnormal.NewsCommonTitleComposable
import com.evnedor.wxhn.newslist.home.views.zhuanti.adapter.viewmodel.ZhuantiTextViewModel

/** Draws ZhuantiBigPicViewModel items in news lists. */
@AutoService(INewsListComposableService::class)
class ZhuantiBigPicComposable : INewsListComposableService<ZhuantiBigPicViewModel> {
    /**
     * Returns the JVM name of the view model class, so this string changes if that class is
     * renamed or moved.
     */
    override fun getType(): String = ZhuantiBigPicViewModel::class.java.name
    /**
     * This call resolves to the top-level composable function because the class has no
     * one-argument constructor.
     */
    override val content: @Composable (ZhuantiBigPicViewModel) -> Unit = { ZhuantiBigPicComposable(it) }
}

/**
 * 专题超大图
 */
@Composable
fun ZhuantiBigPicComposable(item: ZhuantiBigPicViewModel) {
    // The context is read here because the click lambda runs outside composition, where
    // LocalContext.current cannot be read.
    val context = LocalContext.current
    // Background comes before padding, so the grey also fills the 13 and 10 scaled-dp margins.
    // Clickable comes after padding, so those margins do not respond to taps.
    Column(
        modifier = Modifier
            .background(color = Color(0xFFF9FAF9))
            .padding(
                start = 13.scaledDp,
                end = 13.scaledDp,
                top = 10.scaledDp,
                bottom = 10.scaledDp,
            )
            .clickable {
                IntentUtil.startActivityByRouter(
                    context,
                    item.router,
                )
                // History is saved only after navigation returns, so an exception from the router
                // call skips it.
                item.saveReadHistory()
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        //卡片部分
        Column(
            modifier = Modifier
                .background(color = Color.White)
                .clip(RoundedCornerShape(2.scaledDp))
                .shadow(elevation = dividerHeight())
                .zIndex(1f),
        ) {
            // FillBounds stretches the picture to full width and exactly 74 scaled dp of height,
            // so pictures of other aspect ratios are distorted rather than cropped.
            VocAsyncImage(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(74.scaledDp),
                model = item.picture_url,
                contentDescription = "",
                contentScale = ContentScale.FillBounds,
            )
            NewsCommonTitleComposable(
                viewModel = item,
                maxLines = 2,
                defaultColor = Color.Black,
                modifier = Modifier.padding(
                    start = 6.scaledDp,
                    end = 6.scaledDp,
                    top = 10.scaledDp,
                    bottom = 10.scaledDp
                ),
                columnScope = this,
            )
            //子列表
            item.topic.news.forEach {
                // Rows follow topic.news order. An empty list draws none, leaving the divider
                // directly under the title.
                ZhuantiTextComposable(
                    it
                )
            }
            // Padding is applied before background, so the grey line is dividerHeight() tall and
            // inset 23 scaled dp from each side.
            Spacer(
                modifier = Modifier
                    .padding(start = 23.scaledDp, end = 23.scaledDp)
                    .background(color = Color(0xFFF5F5F5))
                    .fillMaxWidth()
                    .height(dividerHeight()),
            )

            TitleAndMore(
                item
            )
        }
        // This 3 scaled-dp strip uses the same grey as the outer background, separating the card
        // from the next entry.
        Spacer(
            modifier = Modifier
                .height(3.scaledDp)
                .fillMaxWidth()
                .background(color = Color(0xFFF9FAF9)),
        )
    }

}
@Composable
fun TitleAndMore(
    item: ZhuantiBigPicViewModel
) {
    val context = LocalContext.current

    // Clickable precedes padding here, so the 9 scaled-dp top and bottom bands are part of the
    // touch target.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .clickable {
                IntentUtil.startActivityByRouter(context, item.router)
            }
            .padding(top = 9.scaledDp, bottom = 9.scaledDp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top,
    ) {
        // Per-child CenterVertically overrides the row's Top alignment, so the 8 scaled-dp arrow
        // centers against the 12 sp text.
        Text(
            modifier = Modifier
                .padding(end = 3.scaledDp)
                .align(Alignment.CenterVertically),
            text = "查看全部",
            fontSize = 12.scaledSp,
            color = Color(0xFF9EA4A9),
        )
        Image(
            modifier = Modifier
                .size(8.scaledDp)
                .align(Alignment.CenterVertically),
            contentScale = ContentScale.Fit,
            painter = painterResource(R.mipmap.zhuanti_right_more),
            contentDescription = null
        )
    }
}

@Composable
fun ZhuantiTextComposable(item: ZhuantiTextViewModel) {
    val context = LocalContext.current
    // Padding precedes clickable, so the 6 scaled-dp side strips are not tappable and fall through
    // to the card's outer handler.
    Column(
        modifier = Modifier
            .padding(horizontal = 6.scaledDp)
            .clickable {
                IntentUtil.startActivityByRouter(context, item.router)
                item.saveReadHistory()
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // IntrinsicSize.Min sizes the row to its children's minimum intrinsic height, so a wrapped
        // title sets the row height.
        Row(
            modifier = Modifier.height(IntrinsicSize.Min),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // The 2 scaled-dp top padding on the dot lines it up against the title, which starts 5
            // scaled dp down.
            Text(
                modifier = Modifier.padding(top = 2.scaledDp),
                text = ".",
                fontSize = 13.scaledSp,
                color = Color.Black,
            )
            // fillMaxWidth takes the width the dot leaves, and the 10 scaled-dp bottom padding
            // spaces consecutive child rows.
            NewsCommonTitleComposable(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 3.scaledDp, top = 5.scaledDp, bottom = 10.scaledDp),
                viewModel = item,
                fontSize = 13,
                defaultColor = Color(0xFF131516),
                rowScope = this,
            )
        }
    }
}
