package cn.com.elrotor.mobile.xhnnews.xiangying.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import cn.com.elrotor.composebase.dimen.dimenDp
import cn.com.elrotor.mobile.xhnnews.R

/**
 * One dot per real banner item under the 响应 banner; the pager's page is mapped back to its item
 * (page % count), whose dot is drawn wider in the theme colour. No count, no dots.
 */
@Composable
fun XiangYingBannerIndicator(pagerState: PagerState, count: Int, modifier: Modifier = Modifier) {
    if (count <= 0) return
    val current = pagerState.currentPage % count
    Row(modifier, horizontalArrangement = Arrangement.spacedBy(dimenDp(4)), verticalAlignment = Alignment.CenterVertically) {
        repeat(count) { index ->
            val selected = index == current
            Box(
                Modifier
                    .width(dimenDp(if (selected) 12 else 5))
                    .height(dimenDp(5))
                    .background(
                        colorResource(if (selected) R.color.theme_primary_color else R.color.xiangying_indicator_normal),
                        CircleShape
                    )
            )
        }
    }
}
