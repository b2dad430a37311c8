package com.evnedor.wxhn.newslist.home.views.newsnormal

import android.text.TextUtils
import android.util.Pair
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import cn.com.elrotor.composebase.autoservice.VocServiceLoader
import cn.com.elrotor.composebase.dimen.scaledDp
import cn.com.elrotor.composebase.dimen.scaledSp
import cn.com.elrotor.composebase.newslist.composablemanager.INewsListComposableService
import cn.com.elrotor.mobile.base.autoservice.IZhengWuService
import cn.com.elrotor.mobile.base.customview.NewsType
import cn.com.elrotor.mobile.base.util.VocAsyncImage
import cn.com.elrotor.mobile.common.router.IntentUtil
import cn.com.elrotor.mobile.wxhn.statistical.Monitor
import com.evnedor.wxhn.newslist.R
import com.google.auto.service.AutoService

/**
 * 普通新闻条目的渲染服务
 */
@AutoService(INewsListComposableService::class)
class NewsNormalComposable : INewsListComposableService<NewsNormalViewModel> {

    /**
     * The view model's fully qualified class name is the key that pairs this renderer with
     * NewsNormalViewModel items.
     */
    override fun getType(): String {
        return NewsNormalViewModel::class.java.name
    }

    override val content: @Composable (NewsNormalViewModel) -> Unit =
        { modelItem: NewsNormalViewModel ->
            NewsNormalComposable(modelItem)
        }

    override val backgroundColor: Color
        get() = Color.White
}

/**
 * Loaded once at file level, so every item shares the same service instance.
 */
val zhengWuService = VocServiceLoader.load(IZhengWuService::class.java)

@Composable
fun NewsNormalComposable(
    viewModel: NewsNormalViewModel
) {
    val context = LocalContext.current
    Column(modifier = Modifier
        .clickable {
            // Items flagged isWZ open the WenZheng detail screen by newsId; all others go through
            // the generic router.
            if (!viewModel.router.isWZ) {
                IntentUtil.startActivityByRouter(context, viewModel.router)
            } else {
                zhengWuService.startWenZhengDetailActivity(viewModel.router.newsId)
            }
            // The topic event fires only for items that carry a zhuanti_id, after navigation has
            // already been started.
            if (!TextUtils.isEmpty(viewModel.zhuanti_id)) {
                Monitor.getInstance()
                    .onEvent(
                        "zhuanti_news",
                        Monitor.toEventParams(
                            Pair("title", viewModel.title.toString()),
                            Pair("topic_id", viewModel.zhuanti_id),
                            Pair("news_id", viewModel.newsId),
                            Pair("class_id", viewModel.classId)
                        )
                    )
            }
            // Read history is saved on every click, whichever screen was opened.
            viewModel.saveReadHistory()
        }
        .padding(0.dp, 10.scaledDp, 0.dp, 0.dp)
    ) {
        Row(modifier = Modifier.padding(13.scaledDp, 0.dp, 13.scaledDp, 0.dp)) {
            if (viewModel.showPicture) {
                // The picture and its 9dp gap appear only when a URL is present, so a missing
                // picture leaves the title alone in the row.
                if (viewModel.picture.isNullOrEmpty().not()) {
                    NewsNormalPictureComposable(viewModel = viewModel)
                    Spacer(modifier = Modifier.width(9.scaledDp))
                }
                NewsCommonTitleComposable(viewModel)
            } else {
                // Only this branch passes the row scope to the title, which then comes first with
                // the picture trailing.
                NewsCommonTitleComposable(viewModel, rowScope = this)
                if (viewModel.picture.isNullOrEmpty().not()) {
                    Spacer(modifier = Modifier.width(9.scaledDp))
                    NewsNormalPictureComposable(viewModel = viewModel)
                }
            }
        }
        // Reaching this branch implies commonBottomViewModel is non-null, because a null model
        // makes className null and the check fails; the `!!` below relies on that.
        if (viewModel.commonBottomViewModel?.className.isNullOrEmpty().not()) {
            Spacer(modifier = Modifier.height(11.scaledDp))
            NewsCommonBottomComposable(
                isShowSpacer = viewModel.showPicture,
                viewModel.commonBottomViewModel!!
            ) {
                viewModel
            }
        }
        // A 10dp gap, then a 3dp full-width light strip that separates this item from the next.
        Spacer(modifier = Modifier.height(10.scaledDp))
        Spacer(
            modifier = Modifier
                .height(3.scaledDp)
                .fillMaxWidth()
                .background(Color(0xFFF9FAF9))
        )
    }
}

@Composable
fun NewsNormalPictureComposable(viewModel: NewsNormalViewModel) {
    Box(
        Modifier
            .height(63.scaledDp)
            .width(96.scaledDp)
    ) {
        // Required sizes keep the image at exactly 96x63 regardless of incoming constraints,
        // matching the enclosing Box.
        VocAsyncImage(
            model = viewModel.picture,
            contentDescription = null,
            modifier = Modifier
                .requiredHeight(63.scaledDp)
                .requiredWidth(96.scaledDp)
                .clip(RoundedCornerShape(2.scaledDp))
            , contentScale = ContentScale.Crop
        )
        // No duration badge is shown when the duration is empty or exactly "00:01".
        if (!viewModel.duration.isNullOrEmpty() && !viewModel.duration.equals("00:01")) {
            Box(modifier = Modifier
                .padding(4.scaledDp)
                .align(alignment = Alignment.BottomEnd)
            ) {
                // Background is applied before padding, so the 5dp horizontal padding sits inside
                // the tinted pill.
                Row(
                    modifier = Modifier
                        .height(14.scaledDp)
                        .background(
                            color = Color(0x66000000),
                            RoundedCornerShape(2.scaledDp)
                        )
                        .wrapContentWidth()
                        .padding(5.scaledDp, 0.dp)
                ) {
                    Image(
                        painter = painterResource(R.mipmap.icon_normal_news_item_thumb_video),
                        contentDescription = null,
                        modifier = Modifier
                            .size(7.scaledDp, 8.scaledDp)
                            .clip(RoundedCornerShape(2.scaledDp))
                            .align(alignment = Alignment.CenterVertically),
                        contentScale = ContentScale.Fit
                    )
                    Spacer(modifier = Modifier.width(3.scaledDp))
                    Text(
                        modifier = Modifier
                            .padding(3.scaledDp, 0.dp, 0.dp, 0.dp)
                            .align(alignment = Alignment.CenterVertically),
                        text = viewModel.duration ?: "",
                        color = Color.White,
                        fontSize = 9.scaledSp
                    )
                }
            }
        }
        // The live overlay is drawn when either the item's own newsType is 10 or the router
        // reports LIVE_BROADCAST.
        if (viewModel.newsType == 10 || viewModel.router.newsType == NewsType.LIVE_BROADCAST) {
            LiveStatusComposable(viewModel.liveId, this)

        }
    }
}
