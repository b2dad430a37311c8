/*
 * Renders a topic card with a large picture. It shows the item title, then a white panel holding
 * the picture with a caption over a gradient, one text row per entry in item.topic.news, a divider
 * and a centered footer link. A 3 dimenDp separator strip follows. The
 * ZhuantiArticalBigPicComposable class is found through AutoService as the
 * INewsListComposableService for ZhuantiArticalBigPicViewModel and passes each item to the
 * composable of the same name. Every clickable area starts a route through IntentUtil, and all of
 * them except the footer also call saveReadHistory on the model they open.
 */
package com.evnedor.wxhn.newslist.home.views.zhuanti.wenzhangdatu

import android.content.Context
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import cn.com.elrotor.composebase.mvvm.composablemodel.BaseComposableModel
import cn.com.elrotor.composebase.newslist.composablemanager.INewsListComposableService
import com.google.auto.service.AutoService
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.zIndex
import cn.com.elrotor.composebase.dimen.dimenDp
import cn.com.elrotor.composebase.dimen.dimenSp
import cn.com.elrotor.composebase.dimen.dividerHeight
import cn.com.elrotor.mobile.base.util.VocAsyncImage
import cn.com.elrotor.mobile.common.router.IntentUtil
import com.evnedor.wxhn.newslist.R
import com.evnedor.wxhn.newslist.home.views.newsnormal.NewsCommonTitleComposable
import com.evnedor.wxhn.newslist.home.views.zhuanti.adapter.viewmodel.ZhuantiTextViewModel

/**
 * Found through ServiceLoader, so the class must keep a public no-argument constructor.
 */
// 将INewsListComposableService 与 ZhuantiArticalBigPicComposable关联起来
@AutoService(INewsListComposableService::class)
class ZhuantiArticalBigPicComposable : INewsListComposableService<ZhuantiArticalBigPicViewModel> {
    // 用来告诉当前支持什么类型的列表项, ZhuantiArticalBigPicViewModel 对应 ZhuantiArticalBigPicComposable
    override fun getType() = ZhuantiArticalBigPicViewModel::class.java.name

    /**
     * Each item goes to the top-level function; with one argument, the call cannot resolve to this
     * class's no-argument constructor.
     */
    override val content: @Composable (ZhuantiArticalBigPicViewModel) -> Unit = { item -> //文章大图卡片
        ZhuantiArticalBigPicComposable(item)
    }
}

/**
 * Draws the footer rather than a title: a full-width, centered row with a grey label and an 8
 * dimenDp arrow. Because clickable comes before padding in the chain, the whole row, including its
 * 9 dimenDp vertical padding, is the tap target. A tap opens item.router and records no read
 * history.
 */
@Composable
fun TitleAndMore(item: ZhuantiArticalBigPicViewModel ) {
    val context = LocalContext.current
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .clickable {
                IntentUtil
                    .startActivityByRouter(context, item.router)
            }
            .padding(top = dimenDp(9), bottom = dimenDp(9)),
        horizontalArrangement = Arrangement.Center
    ) {
        Text(
            text = "查看全部",
            modifier = Modifier
                .padding(end = dimenDp(3))
                .align(Alignment.CenterVertically),
            color = Color(0xFF9EA4A9),
            fontSize = dimenSp(12)
        )
        // The arrow and the label are each centered vertically, so the icon lines up with the
        // text.
        Image(
            painter = painterResource(id = R.mipmap.zhuanti_right_more),
            contentDescription = null
            ,modifier = Modifier
                .size(dimenDp(8))
                .align(Alignment.CenterVertically)
        )

    }

}
//显示大图
@Composable
fun ZhuantiArticalBigPicComposable(item: ZhuantiArticalBigPicViewModel ) {
    val context = LocalContext.current
    Column(
        modifier = Modifier
            .background(Color(0xFFF7F7FA))
            .padding(
                start = dimenDp(13),
                top = dimenDp(10),
                end = dimenDp(13),
                bottom = dimenDp(10),
            ),
    ) {
        // The item's title is limited to two lines. Tapping it opens item.router and then marks
        // the item read.
        NewsCommonTitleComposable(
            viewModel = item,
            maxLines = 2,
            defaultColor = Color.Black,
            modifier = Modifier
                .padding(top = dimenDp(10), bottom = dimenDp(5))
                .clickable {
                    IntentUtil.startActivityByRouter(context, item.router)
                    item
                        .saveReadHistory()
                },
            columnScope = this,
        )
        // This white panel groups the picture, the entry list, the divider and the footer. The
        // shadow uses dividerHeight() as its elevation, and zIndex 1 draws the panel above its
        // siblings in the column.
        Column(
            modifier = Modifier
                .background(Color.White)
                .clip(RoundedCornerShape(dimenDp(2)))
                .shadow(dividerHeight())
                .zIndex(1f)
        ) {

            //图片
            Box(
                modifier = Modifier
                        .height(dimenDp(166))
                        .fillMaxWidth(),
                contentAlignment = Alignment.BottomStart


            ) {
                // The picture opens item.pictureRouter, which can differ from the item.router used
                // by the title and footer. Both taps still record history on the same item. The
                // image is cropped into the 166 dimenDp box it shares with the caption overlay.
                VocAsyncImage(
                    model = item.picture_url,
                    contentDescription = "",
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(dimenDp(166))
                        .clickable {
                            IntentUtil.startActivityByRouter(context, item.pictureRouter)
                            item
                                .saveReadHistory()

                        },
                    contentScale = ContentScale.Crop
                )
                //阴影图片和文字
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .background(
                            Brush.verticalGradient(
                                listOf( Color(0x4D000000),Color.Transparent )
                            )
                        )
                ) {
                    // The caption sits in a box only as tall as the text, aligned to the
                    // bottom-left of the picture. The gradient behind it spans only that height.
                    // The caption shows at most two lines, ellipsized.
                    Text(text = item.picture_title,
                        modifier = Modifier
                            .wrapContentWidth()
                            .padding(
                                start = dimenDp(13),
                                end = dimenDp(13),
                                bottom = dimenDp(5),
                            ),
                        color = Color.White,
                        fontSize = dimenSp(13) ,
                        textAlign = TextAlign.Start,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2
                    )
                }
            }
            Spacer(modifier = Modifier.height(dimenDp(10)))
            // Draws one row per topic entry, in list order, each passed as a ZhuantiTextViewModel.
            // An empty list leaves only the spacer above and the divider below.
            item.topic.news.forEach {
                ZhuantiTextComposable(item = it)
            }
            // A divider inset 23 dimenDp on both sides with a height of dividerHeight(). Because
            // padding comes before background, the grey fill stays inside the inset.
            Spacer(modifier = Modifier
                .padding(
                    start = dimenDp(23),
                    end = dimenDp(23)
                )
                .background(Color(0xFFF5F5F5))
                .fillMaxWidth()
                .height(dividerHeight()))
            //查看全部
            TitleAndMore(item = item)
        }
        Spacer(modifier = Modifier
            .height(dimenDp(3))
            .fillMaxWidth()
            .background(Color(0xFFF9FAF9)))
    }
}
/**
 * Draws one entry row: a dot drawn as text, followed by the entry's title. The whole column is the
 * tap target; it opens the entry's own router and then marks that entry read, not the card.
 */
@Composable
fun ZhuantiTextComposable(item: ZhuantiTextViewModel ) {
    val context = LocalContext.current
    Column(
        modifier = Modifier
            .padding(
                horizontal = dimenDp(6),

                )
            .clickable {
                IntentUtil.startActivityByRouter(context, item.router)
                item.saveReadHistory()
            },
    ) {
        // IntrinsicSize.Min sizes the row to its children's minimum intrinsic height, so the dot
        // and the title are measured against one shared height.
        Row(
            modifier = Modifier.height(IntrinsicSize.Min)
        ) {

            Text(text = ".",
                modifier = Modifier
                    .padding(top = dimenDp(2)),
                color = Color.Black,
                fontSize = dimenSp(13)
            )
                //文字列表
                NewsCommonTitleComposable(
                    viewModel = item,
                    fontSize = 13,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = dimenDp(3),
                            top = dimenDp(5),
                            bottom = dimenDp(10)
                        ),
                    defaultColor = Color(0xFF131516),
                    rowScope = this,
                )

        }
    }
}
