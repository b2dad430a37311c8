/*
 * Renders a topic article card. The first news entry supplies the headline and cover. The cover
 * may carry a duration badge, and the card's own title and a footer with an article count and a 更多
 * link follow. The ZhuantiArticalCardComposable class registers through AutoService as the
 * INewsListComposableService for ZhuantiArticalCardViewModel and passes each item to the
 * composable function of the same name. Taps on the headline or cover open the first entry's
 * router and mark that entry read. Taps on the card title or footer open item.router and mark the
 * card item read.
 */
package com.evnedor.wxhn.newslist.home.views.zhuanti.wenzhangkapian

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
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import cn.com.elrotor.composebase.dimen.dimenDp
import cn.com.elrotor.composebase.dimen.dimenSp
import cn.com.elrotor.mobile.base.util.VocAsyncImage
import cn.com.elrotor.mobile.common.router.IntentUtil
import com.evnedor.wxhn.newslist.R
import com.evnedor.wxhn.newslist.home.views.jingxuan.VideoTimeComposable
import com.evnedor.wxhn.newslist.home.views.newsnormal.NewsCommonTitleComposable
import com.evnedor.wxhn.newslist.home.views.newsnormal.NewsNormalViewModel
import com.evnedor.wxhn.newslist.home.views.video.VideoViewModel
import com.evnedor.wxhn.newslist.home.views.zhuanti.adapter.viewmodel.ZhuantiTextViewModel

// 将INewsListComposableService 与 ZhuantiArticalCardComposable关联起来
@AutoService(INewsListComposableService::class)
class ZhuantiArticalCardComposable : INewsListComposableService<ZhuantiArticalCardViewModel> {
    // 用来告诉当前支持什么类型的列表项, ZhuantiArticalCardViewModel 对应 ZhuantiArticalCardComposable
    override fun getType() = ZhuantiArticalCardViewModel::class.java.name

    /**
     * Each item goes straight to the top-level function; with one argument, the call rules out
     * this class's no-argument constructor.
     */
    override val content: @Composable (ZhuantiArticalCardViewModel) -> Unit = { item -> //文章卡片
        ZhuantiArticalCardComposable(item)
    }
}

/**
 * Topic card: the first entry of item.topic.news, if there is one, is shown as the headline and
 * cover, followed by the card's own title and a footer linking to the full topic. Every news[0]
 * access casts to ZhuantiTextViewModel, so that entry must be of that type.
 */
@Composable
fun ZhuantiArticalCardComposable(item: ZhuantiArticalCardViewModel) {
    val context = LocalContext.current
    Column(
        modifier = Modifier.padding(top = dimenDp(10)),
        verticalArrangement = Arrangement.Top
    ) {
        // The 5 dimenDp spacer sits inside the same branch as the headline, so an empty list
        // leaves no gap above the panel.
        if (item.topic.news.isNotEmpty()) {
            // The headline is the first entry's title, not the card's. It is limited to two lines
            // and padded 13 dimenDp on each side.
            NewsCommonTitleComposable(
                viewModel = item.topic.news[0] as ZhuantiTextViewModel,
                maxLines = 2,
                modifier = Modifier
                    .padding(
                        horizontal = dimenDp(13)
                    )
                    .clickable {
                        // The click lambda reads item.topic.news at tap time. It routes first and
                        // then marks the entry read.
                        IntentUtil.startActivityByRouter(
                            context,
                            (item.topic.news.get(0) as ZhuantiTextViewModel).router
                        )
                        (item.topic.news.get(0) as ZhuantiTextViewModel).saveReadHistory()
                    },
                columnScope = this
            )
            Spacer(modifier = Modifier.height(dimenDp(5)))
        }
        // This grey panel is drawn even when news is empty; it then holds only the card title and
        // the footer.
        Column(
            modifier = Modifier
                .clip(RoundedCornerShape(dimenDp(2)))
                .padding(
                    horizontal = dimenDp(13)
                )
                .background(Color(0xFFF7F7FA)),
            verticalArrangement = Arrangement.Top
        ) {
            if (item.topic.news.isNotEmpty()) {
                // The whole cover, badge included, is one tap target. It opens the first entry's
                // router and marks that entry read.
                Box(modifier = Modifier
                    .fillMaxSize()
                    .height(dimenDp(166))
                    .clickable {
                        IntentUtil.startActivityByRouter(context,
                            (item.topic.news.get(0) as ZhuantiTextViewModel).router)
                        (item.topic.news.get(0) as ZhuantiTextViewModel).saveReadHistory()
                    }, contentAlignment = Alignment.Center){
                    // The cover comes from the first entry's picture_url, cropped to fill the box
                    // with 2 dimenDp rounded corners, and no placeholder is passed.
                    VocAsyncImage(
                        model = (item.topic.news.get(0) as ZhuantiTextViewModel).picture_url,
                        placeholder = null,
                        modifier = Modifier.fillMaxSize().clip(RoundedCornerShape(dimenDp(2))),
                        contentScale = ContentScale.Crop
                    )

                    // The badge depends on the type of the model wrapped by the first entry. A
                    // VideoViewModel supplies a numeric duration and a NewsNormalViewModel a
                    // string; any other type shows no badge.
                    if (item.topic != null && item.topic.news != null && item.topic.news.isNotEmpty()) {
                        if((item.topic.news[0] as ZhuantiTextViewModel).viewModel is VideoViewModel){
                            val videoPackage = ((item.topic.news[0] as ZhuantiTextViewModel).viewModel as VideoViewModel).videoPackage
                            // The badge appears only when the package, its video and a positive
                            // duration are all present; a duration of 0 or less hides it. The
                            // badge sits at the bottom-left of the cover on a translucent dark
                            // background.
                            if (videoPackage != null &&videoPackage.video != null && videoPackage.video.duration > 0) {
                                VideoTimeComposable(
                                    modifier = Modifier
                                        .padding(dimenDp(4))
                                        .clip(RoundedCornerShape(dimenDp(2)))
                                        .background(Color(0x33000000))
                                        .padding(vertical = dimenDp(3), horizontal = dimenDp(5))
                                        .align(Alignment.BottomStart),
                                    videoDuration = videoPackage.video.duration
                                )
                            }
                        }
                        if((item.topic.news[0] as ZhuantiTextViewModel).viewModel is NewsNormalViewModel){
                            val newsNormalViewModel = ((item.topic.news[0] as ZhuantiTextViewModel).viewModel as NewsNormalViewModel)
                            // The badge is hidden when the string is null, empty or exactly "0".
                            // Any other text is passed through unchanged as the time, so its
                            // format comes from the model.
                            if (!newsNormalViewModel.duration.isNullOrEmpty() && !newsNormalViewModel.duration.equals("0", true)) {
                                VideoTimeComposable(
                                    modifier = Modifier
                                        .padding(dimenDp(4))
                                        .clip(RoundedCornerShape(dimenDp(2)))
                                        .background(Color(0x33000000))
                                        .padding(vertical = dimenDp(3), horizontal = dimenDp(5))
                                        .align(Alignment.BottomStart),
                                    time = newsNormalViewModel.duration
                                )
                            }
                        }
                    }
                }
            }
            // The card's own title, below the cover, opens item.router instead of the first
            // entry's router and marks the card item read.
            NewsCommonTitleComposable(
                viewModel = item,
                maxLines = 2,
                modifier = Modifier
                    .padding(
                        start = dimenDp(10), top = dimenDp(10), end = dimenDp(10)
                    )
                    .clickable {
                        IntentUtil.startActivityByRouter(context, item.router)
                        item.saveReadHistory()
                    },
                columnScope = this
            )
            // The whole padded footer row is one tap target with the same action as the card
            // title.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = dimenDp(9), horizontal = dimenDp(10))
                    .clickable {
                        IntentUtil.startActivityByRouter(context, item.router)
                        item.saveReadHistory()
                    },
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                var zhuanti = ""
                // The count comes from item.collection only when both collection_id and collection
                // are non-null, and otherwise from item.topic. For example, a collection.count of
                // 12 gives 共12篇资讯.
                if (item.collection_id != null && item.collection != null) {
                    zhuanti = "共" + item.collection.count + "篇资讯"
                } else {
                    zhuanti = "共" + item.topic.count + "篇资讯"
                }
                // The count text takes the remaining width and ellipsizes on one line, so the 更多
                // label and the arrow keep their room at the right end.
                Text(
                    text = zhuanti,
                    modifier = Modifier
                        .weight(1f)
                        .wrapContentHeight(),
                    color = Color(0xFF888E93),
                    fontSize = dimenSp(10),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
                Text(
                    text = "更多",
                    modifier = Modifier.wrapContentWidth(),
                    color = Color(0xFF888E93),
                    fontSize = dimenSp(10),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
                Spacer(modifier = Modifier.width(dimenDp(3)))
                // The arrow icon is fitted into a 4 by 12 dimenDp box placed 3 dimenDp after the
                // label.
                Image(
                    painter = painterResource(R.mipmap.ic_arrow),
                    contentDescription = null,
                    modifier = Modifier
                        .width(dimenDp(4))
                        .height(dimenDp(12)),
                    contentScale = ContentScale.Fit
                )
            }
        }
    }

}
