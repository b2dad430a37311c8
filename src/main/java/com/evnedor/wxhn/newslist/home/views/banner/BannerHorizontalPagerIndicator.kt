package com.evnedor.wxhn.newslist.home.views.banner

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/**
 * The banner's page dots: one per item ([pageCount]) of a looping pager, whose page index is
 * taken modulo the count; the current one is drawn as a wider white bar.
 */
@Composable
fun BannerHorizontalPagerIndicator(
    pagerState: PagerState,
    pageCount: Int,
    modifier: Modifier = Modifier,
    indicatorHeight: Dp,
    activeColor: Color = Color.White,
    inactiveColor: Color = Color(0x80FFFFFF),
) {
    if (pageCount <= 1) return
    val current = pagerState.currentPage % pageCount
    Row(modifier, horizontalArrangement = Arrangement.spacedBy(indicatorHeight), verticalAlignment = Alignment.CenterVertically) {
        repeat(pageCount) { index ->
            Box(
                Modifier
                    .height(indicatorHeight)
                    .width(if (index == current) indicatorHeight * 3 else indicatorHeight)
                    .background(if (index == current) activeColor else inactiveColor, RoundedCornerShape(indicatorHeight / 2))
            )
        }
    }
}
