/*
 * Draws one picture-group news item as a column: a shared title, a picture row, a shared bottom
 * bar and an optional separator strip. The picture row holds one large image and a column of two
 * stacked small images. isLargeImageLeft decides which side the large image sits on. Tapping
 * anywhere in the column opens the item's router target and then records read history through the
 * view model.
 */
@file:JvmName("TujiComposableKt")

package com.evnedor.wxhn.newslist.home.views.tuji

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import cn.com.elrotor.composebase.dimen.scaledDp
import cn.com.elrotor.mobile.base.util.VocAsyncImage
import cn.com.elrotor.mobile.common.router.IntentUtil
import com.evnedor.wxhn.newslist.home.views.newsnormal.NewsCommonBottomComposable
import com.evnedor.wxhn.newslist.home.views.newsnormal.NewsCommonTitleComposable

/**
 * Row height 162 matches the small-image column: 80 + 2 + 80 = 162. Widths 195 + 2 + 97 = 294,
 * plus 13 of padding on each side, total 320 scaled units.
 */
@Composable
fun NewsNormalPictureComposable(viewModel: TujiViewModel) {
    Row(
        modifier = Modifier
            .height(scaledDp(162))
            .fillMaxWidth()
            .padding(horizontal = scaledDp(13)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // 大图位于左侧
        if (viewModel.isLargeImageLeft) {
            // Only the width is set here, so the height comes from the row's fixed 162-unit
            // constraint.
            VocAsyncImage(
                model = viewModel.largeImageUrl,
                contentDescription = null,
                modifier = Modifier
                    .width(scaledDp(195))
                    .clip(RoundedCornerShape(scaledDp(2))),
                contentScale = ContentScale.Crop
            )
            // The 2-unit gap stays between the two images; the right-hand branch repeats it before
            // the large image.
            Spacer(modifier = Modifier.width(scaledDp(2)))

        }

        // Unlike the large image, each small image has a fixed size of 97 by 80.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            VocAsyncImage(
                model = viewModel.topSmallImageUrl,
                contentDescription = null,
                modifier = Modifier
                    .width(scaledDp(97))
                    .height(scaledDp(80))
                    .clip(RoundedCornerShape(scaledDp(2))),
                contentScale = ContentScale.Crop
            )

            Spacer(modifier = Modifier.height(scaledDp(2)))

            VocAsyncImage(
                model = viewModel.bottomSmallImageUrl,
                contentDescription = null,
                modifier = Modifier
                    .width(scaledDp(97))
                    .height(scaledDp(80))
                    .clip(RoundedCornerShape(scaledDp(2))),
                contentScale = ContentScale.Crop
            )
        }

        // 大图位于右侧
        if (!viewModel.isLargeImageLeft) {
            // This branch and the left-hand one test opposite conditions, so exactly one large
            // image is drawn.
            Spacer(modifier = Modifier.width(scaledDp(2)))

            VocAsyncImage(
                model = viewModel.largeImageUrl,
                contentDescription = null,
                modifier = Modifier
                    .width(scaledDp(195))
                    .clip(RoundedCornerShape(scaledDp(2))),
                contentScale = ContentScale.Crop
            )
        }
    }
}

@Composable
fun TujiComposable(viewModel: TujiViewModel) {
    // The context is read during composition because the click lambda is not composable and cannot
    // read LocalContext itself.
    val context = LocalContext.current
    Column(
        modifier = Modifier
            .padding(top = scaledDp(10))
            .clickable {
                // Navigation starts before read history is saved.
                IntentUtil.startActivityByRouter(context, viewModel.router)
                viewModel.saveReadHistory()
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Passing this gives the title access to the enclosing Column's scope.
        NewsCommonTitleComposable(
            viewModel,
            modifier = Modifier.padding(horizontal = scaledDp(13)),
            columnScope = this
        )
        Spacer(modifier = Modifier.height(scaledDp(5)))
        NewsNormalPictureComposable(viewModel)
        Spacer(modifier = Modifier.height(scaledDp(5)))
        // The !! throws a NullPointerException during composition if commonBottomViewModel is
        // null. The lambda hands back this same view model.
        NewsCommonBottomComposable(false, viewModel.commonBottomViewModel!!) { viewModel }
        Spacer(modifier = Modifier.height(scaledDp(5)))
        if (viewModel.isShowBottomLine) {
            // A full-width strip, 3 units high and light grey, shown only when isShowBottomLine is
            // true.
            Spacer(
                modifier = Modifier
                    .height(scaledDp(3))
                    .fillMaxWidth()
                    .background(Color(0xFFF9FAF9))
            )
        }

    }

}
