/*
 * Draws the share icon. A tap hands the video's title, summary, page address and cover to
 * CustomShare.share.
 */
package com.evnedor.wxhn.newslist.home.views.video.compose_video

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import com.elrotor.xhn.social_sdk_library.CustomShare
import com.evnedor.wxhn.newslist.R
import com.evnedor.wxhn.newslist.home.views.video.VideoViewModel

/** 视频分享: the share icon; a tap shares the video's title, cover and page. */
@Composable
fun VideoShareComposable(modifier: Modifier, viewModel: VideoViewModel) {
    // This is read during composition because the click lambda is not composable and cannot read
    // LocalContext.
    val context = LocalContext.current
    Image(
        painter = painterResource(R.mipmap.ic_xs_share),
        contentDescription = "video_share",
        modifier = modifier.clickable {
            // The address prefers url, then the router's url. A missing summary, address or cover
            // becomes "".
            CustomShare.share(context, viewModel.title.toString(), viewModel.absContent ?: "",
                viewModel.url ?: viewModel.router?.url ?: "", viewModel.pic ?: "", null)
        }
    )
}
