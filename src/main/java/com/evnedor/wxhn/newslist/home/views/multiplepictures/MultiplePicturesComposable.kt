/*
 * Draws a news item as a title, a row of pictures, a shared bottom bar and an optional divider,
 * and tapping anywhere on it opens the item's router and records it as read. The class is
 * registered through AutoService and maps MultiplePicturesViewModel items to the
 * MultiplePicturesComposable function. That function stacks the parts in a Column, and
 * NewsNormalPictureComposable picks the row height from the picture count and splits the width
 * evenly among the pictures.
 */
package com.evnedor.wxhn.newslist.home.views.multiplepictures

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import cn.com.elrotor.composebase.dimen.scaledDp
import cn.com.elrotor.composebase.newslist.composablemanager.INewsListComposableService
import cn.com.elrotor.mobile.base.util.VocAsyncImage
import cn.com.elrotor.mobile.common.router.IntentUtil
import com.evnedor.wxhn.newslist.home.views.newsnormal.NewsCommonBottomComposable
import com.evnedor.wxhn.newslist.home.views.newsnormal.NewsCommonTitleComposable
import com.google.auto.service.AutoService

@AutoService(INewsListComposableService::class)
class MultiplePicturesComposable : INewsListComposableService<MultiplePicturesViewModel> {
    override fun getType(): String = MultiplePicturesViewModel::class.java.name

    override val content: @Composable (MultiplePicturesViewModel) -> Unit =
        { item -> MultiplePicturesComposable(item) }

    /**
     * A getter, so Color.Yellow is returned on each read rather than stored.
     */
    override val backgroundColor: Color
        get() = Color.Yellow
}

@Composable
fun MultiplePicturesComposable(viewModel: MultiplePicturesViewModel) {
    val context = LocalContext.current
    // The click covers the whole column; navigation is started before saveReadHistory is called.
    Column(
        modifier = Modifier
            .padding(top = scaledDp(10))
            .clickable {
                IntentUtil.startActivityByRouter(context, viewModel.router)
                viewModel.saveReadHistory()
            },
    ) {
        NewsCommonTitleComposable(
            viewModel = viewModel, modifier = Modifier.padding(horizontal = scaledDp(13)), columnScope = this
        )
        Spacer(modifier = Modifier.height(scaledDp(5)))

        NewsNormalPictureComposable(viewModel = viewModel)
        Spacer(modifier = Modifier.height(scaledDp(5)))

        // commonBottomViewModel must be non-null here or the !! throws; the trailing lambda hands
        // the bottom bar this same viewModel.
        NewsCommonBottomComposable(false, viewModel.commonBottomViewModel!!) { viewModel }
        Spacer(modifier = Modifier.height(scaledDp(5)))

        // The 3dp light strip is a divider drawn only when isShowBottomLine is true.
        if (viewModel.isShowBottomLine) {
            Spacer(
                modifier = Modifier
                    .height(scaledDp(3))
                    .fillMaxWidth()
                    .background(Color(0xFFF9FAF9))
            )
        }
    }
}

@Composable
fun NewsNormalPictureComposable(viewModel: MultiplePicturesViewModel,) {

    // pictureUrls must be non-null when this composes, or the !! throws.
    val pictureUrlList = viewModel.pictureUrls!!

    // The row height depends on the picture count: one picture gets 166, two get 96, and any other
    // count, including zero or three, gets 63, all in scaledDp.
    val height = when (pictureUrlList!!.size) {
        2 -> scaledDp(96)
        1 -> scaledDp(166)
        else -> scaledDp(63)
    }


    Row(
        modifier = Modifier
            .height(height)
            .fillMaxWidth()
            .padding(horizontal = scaledDp(13))
    ) {
        // An empty list still leaves an empty 63-tall row in the layout.
        if (!pictureUrlList.isNullOrEmpty()) {
            // Every picture gets weight 1f, so the width is split equally; three pictures share
            // the row width minus two 2dp gaps.
            for ((index, pictureUrl) in pictureUrlList.withIndex()) {
                VocAsyncImage(
                    pictureUrl,
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxHeight()
                        .weight(1f)
                        .clip(RoundedCornerShape(scaledDp(2))),
                    contentScale = ContentScale.Crop,
                )
                // Gap between pictures, none after the last one
                if (index != pictureUrlList.size - 1) {
                    // Only a gap is inserted here.
                    Spacer(modifier = Modifier.width(scaledDp(2)))
                }
            }
        }
    }
}
