package com.evnedor.wxhn.newslist.home.views.jingxuan

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import cn.com.elrotor.composebase.dimen.dimenSp
import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.common.utils.DateUtil
import com.evnedor.wxhn.newslist.home.views.newsnormal.NewsNormalViewModel
import com.evnedor.wxhn.newslist.home.views.video.VideoViewModel

/** The video length badge over a card picture; draws nothing when there is no length. */
@Composable
fun VideoTimeComposable(modifier: Modifier = Modifier, time: String?) {
    if (time.isNullOrEmpty() || time == "0") return
    Text(time, modifier, color = Color.White, fontSize = dimenSp(10))
}

/** The badge for a length in seconds; nothing for 0 or less. */
@Composable
fun VideoTimeComposable(modifier: Modifier = Modifier, videoDuration: Int) {
    if (videoDuration > 0) VideoTimeComposable(modifier, DateUtil.formatSeconds(videoDuration))
}

/** The badge for a card's item: a video's length, or a news item's video duration text. */
@Composable
fun VideoTimeComposable(modifier: Modifier = Modifier, viewModel: BaseViewModel?) {
    when (viewModel) {
        is VideoViewModel -> VideoTimeComposable(modifier, viewModel.videoPackage.video.duration)
        is NewsNormalViewModel -> VideoTimeComposable(modifier, viewModel.duration)
        else -> {}
    }
}
