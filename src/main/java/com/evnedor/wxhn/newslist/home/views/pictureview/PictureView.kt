package com.evnedor.wxhn.newslist.home.views.pictureview

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import cn.com.elrotor.composebase.dimen.h
import cn.com.elrotor.mobile.base.util.VocAsyncImage
import cn.com.elrotor.mobile.common.router.IntentUtil

@Composable
fun PictureView(viewModel: PictureViewModel) {
    val context = LocalContext.current
    // The whole column, spacers and divider included, opens viewModel.router when tapped.
    Column(
        modifier = Modifier
            .padding(horizontal = 13.h())
            .clickable(onClick = {
                IntentUtil.startActivityByRouter(context, viewModel.router)
            })
    ) {
        // The 5.h() gaps above and below the image keep it apart from neighbouring items.
        Spacer(modifier = Modifier.height(5.h()))

        // FillWidth keeps the aspect ratio at full width, so any height beyond 94.h() is cut off by
        // the clip.
        VocAsyncImage(
            viewModel.pictureUrl,
            null,
            modifier = Modifier
                .fillMaxWidth()
                .height(94.h())
                .clip(RoundedCornerShape(3.h())),
            contentScale = ContentScale.FillWidth
        )
        Spacer(modifier = Modifier.height(5.h()))
        // A light 3.h() bar at full width, drawn as a divider under the picture.
        Spacer(
            modifier = Modifier
                .height(3.h())
                .fillMaxWidth()
                .background(color = Color(0xFFF9FAF9))
        )
    }
}
