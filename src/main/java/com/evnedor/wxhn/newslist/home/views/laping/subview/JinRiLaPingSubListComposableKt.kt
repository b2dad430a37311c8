/*
 * Draws one card for a JinRiLaPingItemModel in a news list. JinRiLaPingComposable builds the outer
 * frame: top gap, gradient panel and bottom divider. Inside the panel it stacks a quote icon and
 * JinRiLaPingItemComposable, which lays out from top to bottom a header row, the content text, an
 * original-title box and a comment button. Most taps act on the model's fields: the avatar or
 * source opens a personal home page, the content or title routes through item.extra?.router, and
 * the button opens comment detail. Every font size is scaled by reading
 * BaseApplication.sTextSizeProgress.value!!, so a null value there throws while the card is being
 * composed.
 */
package com.evnedor.wxhn.newslist.home.views.laping.subview

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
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
import androidx.core.content.ContextCompat

import cn.com.elrotor.composebase.dimen.dimenDp
import cn.com.elrotor.composebase.dimen.textSizeSp
import cn.com.elrotor.composebase.foreground.ForegroundManager
import cn.com.elrotor.composebase.autoservice.VocServiceLoader
import cn.com.elrotor.composebase.theme.ThemeWrapper
import cn.com.elrotor.mobile.common.router.comment.ICommentService
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.common.router.IntentUtil
import cn.com.elrotor.mobile.common.spi.SPIInstance

import coil.compose.AsyncImage
import coil.compose.rememberAsyncImagePainter

import com.evnedor.wxhn.newslist.R
import com.evnedor.wxhn.newslist.home.views.laping.JinRiLaPingItemModel

/**
 * Box stacks its children in the order they are declared, so the item column is drawn over the
 * quote icon, not beside it.
 */
@ExperimentalFoundationApi
@Composable
fun JinRiLaPingComposable(
    item: JinRiLaPingItemModel
) {
    val context = LocalContext.current
    ThemeWrapper {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Spacer(
                modifier = Modifier
                    .height(dimenDp(12))
                    .fillMaxWidth()
            )
            // Padding comes before background, so the gradient is painted inside a 10dp inset. It
            // runs from the warm tint at the top to white at the bottom, with 5dp rounded corners.
            // All children are aligned TopStart.
            Box(
                modifier = Modifier.padding(dimenDp(10)).background(Brush.verticalGradient(listOf(Color(0xFFFFF4EE), Color(0xFFFFFFFF))),
                    RoundedCornerShape(dimenDp(5))),
                contentAlignment = Alignment.TopStart
            ) {
                //引号图标
                Image(
                    painterResource(R.mipmap.ic_jrlp_yinhao),
                    contentDescription = "今日辣评avatar",
                    modifier = Modifier
                        .padding(top = dimenDp(30))
                        .width(dimenDp(22))
                        .height(dimenDp(24))
                )

                // The item column has 9dp start padding while the icon starts at 0 and sits 30dp
                // down, so the icon shows at the left edge behind the text.
                JinRiLaPingItemComposable(item)

            }
            //分割线
            Spacer(
                modifier = Modifier
                    .background(Color(0xFFF9F9F9))
                    .height(dimenDp(4))
                    .fillMaxWidth()
            )
        }

    }
}

/**
 * Holds no state and reads everything from item on each composition, so a new model simply redraws
 * the card.
 */
@ExperimentalFoundationApi
@Composable
fun JinRiLaPingItemComposable(
    item: JinRiLaPingItemModel
) {
    val context = LocalContext.current
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(start = dimenDp(9), top = dimenDp(13), end = dimenDp(9)),
        verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
    ) {
        // The weighted Spacer takes all width left over after the avatar and source, which pushes
        // the chili rating to the right end.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = dimenDp(6)),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Coil loads item.avatar asynchronously and shows the default head drawable until it
            // arrives. The image is 12dp, clipped to a circle and cropped to fill it. The click is
            // always attached, but it only navigates when BaseApplication.sIsXinhunan is true;
            // otherwise the tap does nothing.
            AsyncImage(
                item.avatar,
                contentDescription = null,
                modifier = Modifier
                    .width(dimenDp(12))
                    .height(dimenDp(12))
                    .clip(CircleShape)
                    .align(Alignment.CenterVertically)
                    .clickable(onClick = {
                        if (BaseApplication.sIsXinhunan) {
                            // Passes item.subtitle as the identifier for the home page, not
                            // item.source, which is the text shown.
                            SPIInstance.loginService.startPersonalHomePageActivity(context, item.subtitle, false)
                        }
                    }),
                placeholder = rememberAsyncImagePainter(ContextCompat.getDrawable(context, R.mipmap.pc_default_head)),
                contentScale = ContentScale.Crop
            )
            // A null source shows as empty text. The progress value is converted with toInt() and
            // passed with base size 11 to textSizeSp, the same pattern used for the 14 and 13
            // sizes below.
            Text(
                item.source?.toString() ?: "", color = Color(0xFF7A7A7A),
                fontSize = BaseApplication.sTextSizeProgress.value!!
                    .let { textSizeSp(11, it.toInt()) }, textAlign = TextAlign.Center,
                modifier = Modifier
                    .padding(start = dimenDp(4), top = 0.dp, end = 0.dp, bottom = 0.dp)
                    .align(Alignment.CenterVertically)
                    .clickable(onClick = {
                        if (BaseApplication.sIsXinhunan) {
                            // This is the same handler as the avatar, so a tap on either one
                            // reaches the same page.
                            SPIInstance.loginService.startPersonalHomePageActivity(context, item.subtitle, false)
                        }
                    })
            )
            Spacer(modifier = Modifier.weight(1f))


            // item.type works as a count of chili icons. Null, zero or a negative value hides the
            // label and the row completely. For example, type 3 shows the label followed by three
            // icons spaced 2dp apart.
            if (item.type != null && item.type!! > 0) {
                Text(
                    "辣度", color = Color(0xFFFF3E23),
                    fontSize = BaseApplication.sTextSizeProgress.value!!
                        .let { textSizeSp(11, it.toInt()) }, textAlign = TextAlign.Center,
                    modifier = Modifier
                        .padding(start = dimenDp(4))
                        .align(Alignment.CenterVertically)
                )
                // This is a LazyRow nested in the header Row, with 3dp start padding and 1dp top
                // padding so the icons line up with the label.
                LazyRow(
                    contentPadding = PaddingValues(start = dimenDp(3), top = dimenDp(1)),
                    horizontalArrangement = Arrangement.spacedBy(dimenDp(2))
                ) {
                    // items(count) emits one identical icon for each index; the index itself is
                    // not used.
                    items(item.type!!){
                        // ContentScale.Inside only shrinks the drawable to fit the 6x11dp box and
                        // never enlarges it.
                        Image(
                            painter = painterResource(id = R.mipmap.jinrilaping_lajiao_ic), contentDescription = "lajiao",
                            modifier = Modifier
                                .width(dimenDp(6))
                                .height(dimenDp(11))
                                .align(Alignment.CenterVertically),
                            alignment = Alignment.Center,
                            contentScale = ContentScale.Inside
                        )
                    }
                }
            }
        }
        //文字
        Box(
            contentAlignment = Alignment.CenterStart,
            modifier = Modifier
                .fillMaxWidth()
                .defaultMinSize(minHeight = dimenDp(35))
        ) {
            // Null content shows as empty text, cut to two lines with an ellipsis. The surrounding
            // Box has a 35dp minimum height and centres vertically, so a single line still fills
            // the same space. The tap passes item.extra?.router as it is, null included.
            Text(
                item.content?.toString() ?: "",
                color = Color(0xFF4A0000),
                fontSize = BaseApplication.sTextSizeProgress.value!!
                    .let { textSizeSp(14, it.toInt()) },
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(onClick = {
                        IntentUtil.startActivityByRouter(context, item.extra?.router)
                    })
            )
        }
        Spacer(
            modifier = Modifier
                .height(dimenDp(10))
        )
        // This white rounded panel sits on the gradient and layers a small bar over the title
        // text.
        Box(
            contentAlignment = Alignment.TopStart,
            modifier = Modifier.background(
                Color(0xFFFFFFFF),
                RoundedCornerShape(dimenDp(5))
            )
        ) {
            // The four positional padding values map to start, top, end and bottom (9, 9, 7, 7).
            // Because padding comes before defaultMinSize and clickable, the 35dp minimum and the
            // tap area both apply inside the padding. This text uses the same router as the
            // content, so both open the same target.
            Text(
                text = " 原文: ${item.extra?.router?.title ?: ""}",
                color = Color(0xFF999999),
                fontSize = BaseApplication.sTextSizeProgress.value!!
                    .let { textSizeSp(13, it.toInt()) },
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        dimenDp(9),
                        dimenDp(9),
                        dimenDp(7),
                        dimenDp(7)
                    )
                    .defaultMinSize(minHeight = dimenDp(35))
                    .clickable(onClick = {
                        IntentUtil.startActivityByRouter(context, item.extra?.router)
                    })
            )

            // Declared after the text, this bar is drawn over the text's leading space as a grey
            // mark 1.8dp wide and 10dp high. It is offset 10dp from the start and 12dp from the
            // top, because the padding is applied before the background.
            Spacer(
                modifier = Modifier
                    .padding(start = dimenDp(10), top = dimenDp(12))
                    .width(1.8.dp)
                    .height(dimenDp(10))
                    .background(
                        Color(0xFF999999),
                        RoundedCornerShape(dimenDp(2))
                    )
            )
        }
        //评论
        Spacer(
            modifier = Modifier
                .height(dimenDp(6))
        )

        // Tapping opens comments on the activity currently in the foreground; status is
        // force-unwrapped here, so a null there throws at tap time rather than when the item is
        // drawn, and a tap on an item without a link or id does nothing.
        Image(painter = painterResource(id = R.mipmap.jingrilaping_genping_ic) , contentDescription = "genping",
            modifier = Modifier
                .align(Alignment.End)
                .padding(bottom = dimenDp(13))
                .width(dimenDp(51))
                .height(dimenDp(19))
                .clickable(onClick = {
                    val link = item.link
                    val id = item.id
                    if (link != null && id != null) {
                        // Uses the foreground activity from ForegroundManager instead of the
                        // composition's local context. The values 0, "-1" and false are fixed for
                        // every item.
                        VocServiceLoader.load(ICommentService::class.java).openCommentDetail(
                            ForegroundManager.getInstance().getCurrentActivity(),
                            0, item.status!!, link, "-1", id, false
                        )
                    }
                }))

    }

}
