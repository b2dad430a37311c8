/*
 * Renders a topic timeline card in the news list and registers it as the composable for
 * ZhuantiTimeLineViewModel items. The service class hands each item to ZhuantiTimeLineComposable.
 * That draws a header image and a one-line title, then one ZhuantiTextComposable entry per news
 * item in item.topic.news, then a divider and the TitleAndMore footer. Each entry draws a time row
 * and a title row, and showSingleNode draws the timeline segment at the left of both rows so the
 * nodes stack into one vertical line. Taps on the card and on each entry open that item's router
 * and then save read history, while the footer only opens the router.
 */
package com.evnedor.wxhn.newslist.home.views.zhuantitimeline

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import cn.com.elrotor.composebase.newslist.composablemanager.INewsListComposableService
import com.google.auto.service.AutoService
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.zIndex
import cn.com.elrotor.composebase.dimen.dimenDp
import cn.com.elrotor.composebase.dimen.dimenSp
import cn.com.elrotor.composebase.dimen.dividerHeight
import cn.com.elrotor.composebase.utils.timeline.TimelineView
import cn.com.elrotor.composebase.utils.timeline.TimelineView.NodeType
import cn.com.elrotor.mobile.base.util.VocAsyncImage
import cn.com.elrotor.mobile.common.router.IntentUtil
import cn.com.elrotor.mobile.common.utils.DateUtil
import com.evnedor.wxhn.newslist.R
import com.evnedor.wxhn.newslist.home.views.newsnormal.NewsCommonTitleComposable
import com.evnedor.wxhn.newslist.home.views.zhuanti.adapter.viewmodel.ZhuantiTextViewModel
import java.util.Date

/**
 * AutoService writes a service-loader entry for INewsListComposableService, so this class is found
 * at runtime without being referenced directly.
 */
@AutoService(INewsListComposableService::class)
class ZhuantiTimeLineComposable : INewsListComposableService<ZhuantiTimeLineViewModel> {
    override val content: @Composable (ZhuantiTimeLineViewModel) -> Unit = { item: ZhuantiTimeLineViewModel ->
        ZhuantiTimeLineComposable(item)
    }

    override val backgroundColor: Color = Color.White

    /**
     * The type string is the fully qualified name of ZhuantiTimeLineViewModel, so renaming or
     * moving that class changes the key this service answers to.
     */
    override fun getType(): String {
        return ZhuantiTimeLineViewModel::class.java.name
    }

}

@Composable
fun ZhuantiTimeLineComposable(item: ZhuantiTimeLineViewModel) {
    val context = LocalContext.current

    // Because clickable comes after padding in the modifier chain, taps in the 13dp side margins
    // and 10dp top and bottom margins fall outside the clickable area. Navigation starts before
    // read history is saved.
    Column(
        modifier = Modifier
            .background(Color(0xFFF9FAF9))
            .padding(
                start = dimenDp(13),
                top = dimenDp(10),
                end = dimenDp(13),
                bottom = dimenDp(10)
            )
            .clickable {
                IntentUtil.startActivityByRouter(context, item.router)
                item.saveReadHistory()
            },

        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The inner card draws on white over the outer page color. zIndex(1f) draws it above the
        // 3dp spacer that follows it in the outer Column.
        Column(
            modifier = Modifier
                .background(Color.White)
                .clip(RoundedCornerShape(dimenDp(2)))
                .shadow(dividerHeight())
                .zIndex(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The header image has a fixed 74dp height at full width, and FillBounds stretches the
            // image to that box without keeping its aspect ratio.
            VocAsyncImage(
                item.picture_url,
                "",
                Modifier
                    .fillMaxWidth()
                    .height(dimenDp(74)),
                contentScale = ContentScale.FillBounds
            )
            NewsCommonTitleComposable(
                viewModel = item,
                maxLines = 1,
                defaultColor = Color.Black,
                modifier = Modifier.padding(
                    start = dimenDp(6),
                    top = dimenDp(10),
                    end = dimenDp(6),
                    bottom = dimenDp(10)
                ),
                columnScope = this
            )

            // Each topic news item becomes one timeline entry, in list order. An empty list leaves
            // only the header, the divider and the footer.
            item.topic.news
                .forEach {
                    ZhuantiTextComposable(item = it)
                }
            // Padding comes before background here, so the divider line is inset 23dp on each side
            // and is only dividerHeight tall.
            Spacer(
                modifier = Modifier.padding(
                    start = dimenDp(23),
                    end = dimenDp(23)
                ).background(Color(0xFFF5F5F5))
                    .fillMaxWidth()
                    .height(dividerHeight()))

            TitleAndMore(
                item
            )
        }
        Spacer(modifier = Modifier.height(dimenDp(3)).fillMaxWidth().background(Color(0xFFF9FAF9)))
    }

}

@Composable
fun ZhuantiTextComposable(item: ZhuantiTextViewModel) {
    val context = LocalContext.current

    Column(
        modifier = Modifier.padding(horizontal = dimenDp(6)).clickable {
            IntentUtil.startActivityByRouter(context, item.router)
            item.saveReadHistory()
        },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {
        // Resolves to LAST for the last entry, to FIRST for the first entry when it is not also
        // the last, and to MIDDLE otherwise. A list with one entry therefore gets LAST.
        val type =  if (item.isLastModel) NodeType.LAST else
        if (item.isLastModel || item.isFirstModel) NodeType.FIRST
        else NodeType.MIDDLE

        // IntrinsicSize.Min makes the row as tall as its tallest child needs, so the timeline node
        // can stretch to the height of the text beside it.
        Row(
            modifier = Modifier.height(IntrinsicSize.Min),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top) {
            showSingleNode(type)
            // Date takes milliseconds, so publish_time is scaled by 1000, which treats it as
            // seconds: a value of 60 becomes 60000 ms.
            var publish_time = item.publish_time * 1000
            var showTime: String = DateUtil.formatForTimeLineView(Date(publish_time))
            Text(
                modifier = Modifier.fillMaxWidth().padding(start = dimenDp(6)),
                text = showTime,
                color = Color(0xFF8E9499),
                fontSize = dimenSp(11)
            )
        }

        Row(
            modifier = Modifier.height(IntrinsicSize.Min),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top) {

            // The title row continues the line with SPACER under every entry except the last one,
            // which gets BLANK instead.
            showSingleNode(if (item.isLastModel) NodeType.BLANK else NodeType.SPACER)
            NewsCommonTitleComposable(
                viewModel = item,
                fontSize = 13,
                defaultColor = Color(0xFF131516),
                modifier = Modifier.fillMaxWidth().padding(start = dimenDp(6),
                    top = dimenDp(5),
                    bottom = dimenDp(10)
                ),
                rowScope = this)
        }
    }

}

/**
 * Draws one timeline segment of the given type in a fixed 8dp-wide column with a fixed red color.
 * Both rows of an entry call it, so their segments share one x position.
 */
@Composable
private fun showSingleNode(type: NodeType) {
    TimelineView.SingleNode(
        Color(0xFFF82115),
        type,
        10f,
        0.1f,
        Modifier.width(dimenDp(8)),
        TimelineView.CircleType.CENTER_SOLID_BORDER_ALPHA,
        false
    )
}

/**
 * Footer row with a centered label and an arrow icon. Its click opens item.router but, unlike the
 * card click, does not call saveReadHistory. Because clickable comes before padding, the 9dp top
 * and bottom padding is part of the tap area.
 */
@Composable
fun TitleAndMore(item: ZhuantiTimeLineViewModel) {
    val context = LocalContext.current

    Row(
        modifier = Modifier.fillMaxWidth()
            .wrapContentHeight()
            .clickable {
                IntentUtil.startActivityByRouter(context, item.router)
            }
            .padding(top = dimenDp(9), bottom = dimenDp(9)),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top,
    ) {
        Text(
            modifier = Modifier.padding(end = dimenDp(3)).align(Alignment.CenterVertically),
            text = "查看全部",
            color = Color(0xFF9EA4A9),
            fontSize = dimenSp(12))

        Image(
            painter = painterResource(id = R.mipmap.zhuanti_right_more),
            contentDescription = null,
            modifier = Modifier.size(dimenDp(8)).align(Alignment.CenterVertically))
    }

}
