/*
 * Draws a big-picture news card as a column: a title of up to two lines, a 168 dp picture, the
 * shared bottom bar and an optional divider strip. A tap anywhere on the column opens the item's
 * router target and then saves read history on the view model. The picture box overlays a play
 * icon when enabled is true and a live-status badge when isAtlasOrLiveBroadcast returns true. All
 * sizes are converted through dimenDp.
 */
package com.evnedor.wxhn.newslist.home.views.bigpicture

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import cn.com.elrotor.composebase.dimen.dimenDp
import cn.com.elrotor.mobile.base.util.VocAsyncImage
import cn.com.elrotor.mobile.common.router.IntentUtil
import cn.com.elrotor.mobile.common.utils.clipRounded
import com.evnedor.wxhn.newslist.R
import com.evnedor.wxhn.newslist.home.views.newsnormal.NewsCommonBottomComposable
import com.evnedor.wxhn.newslist.home.views.newsnormal.NewsCommonTitleComposable
import com.evnedor.wxhn.newslist.home.views.newsnormal.LiveStatusComposable

@Composable
fun BigPictureComposable(viewModel: BigPictureViewModel) {
    // Read during composition so the click lambda can start an activity with it later.
    val context = LocalContext.current
    Column(
        modifier = Modifier
            .padding(top = dimenDp(10))
            .clickable {
                // Each tap starts the router first, then saves read history.
                IntentUtil.startActivityByRouter(context, viewModel.router)
                viewModel.saveReadHistory()
            }
    ) {
        //标题
        NewsCommonTitleComposable(
            viewModel, maxLines = 2, modifier = Modifier.padding(
                horizontal =
                dimenDp(13)
            ), columnScope = this
        )
        // Fixed 5 dp gaps separate the title, the picture and the bottom bar.
        Spacer(
            modifier =
            Modifier.height(dimenDp(5))
        )

        ///图片
        NewsNormalPictureComposable(viewModel = viewModel)

        // commonBottomViewModel must be set before this card composes, because the !! below throws
        // on null.
        Spacer(Modifier.height(dimenDp(5)))
        ///底部视图
        NewsCommonBottomComposable(false, viewModel = viewModel.commonBottomViewModel!!,
            originalBaseViewModel = { viewModel })

        Spacer(
            modifier =
            Modifier.height(dimenDp(5))
        )

        // A full-width 3 dp light-grey strip, drawn only when isShowBottomLine is true.
        if (viewModel.isShowBottomLine) {
            Spacer(
                modifier = Modifier
                    .height(dimenDp(3))
                    .fillMaxWidth()
                    .background(color = Color(0xfff9f9f9))
            )
        }
    }
}

@Composable
fun NewsNormalPictureComposable(viewModel: BigPictureViewModel) {
    // The height is fixed at 168 dp. The 13 dp horizontal padding matches the title's inset, so
    // the picture lines up with the title.
    Box(
        Modifier
            .height(dimenDp(168))
            .fillMaxWidth()
            .padding(horizontal = dimenDp(13))
    ) {
        // matchParentSize sizes the image to the padded Box without changing how the Box is
        // measured.
        val crossfade = Modifier.matchParentSize().clipRounded(2)
        // FillBounds stretches the picture to fill the box and ignores its aspect ratio.
        VocAsyncImage(model = viewModel.pictureUrl, contentDescription = null, contentScale = ContentScale.FillBounds, modifier = crossfade)

        // The play icon is 45 dp and centred over the picture.
        if (viewModel.enabled) {
            Image(
                painter = painterResource(id = R.drawable.icon_play_video),
                contentDescription = null,
                modifier = Modifier
                    .size(dimenDp(45))
                    .align(Alignment.Center),
                contentScale = ContentScale.Crop
            )

        }
        // The badge is drawn last, so it sits above the picture and the play icon. It receives
        // this Box scope.
        if (viewModel.isAtlasOrLiveBroadcast()) {
            LiveStatusComposable(viewModel.liveStatus, this)
        }
    }
}
