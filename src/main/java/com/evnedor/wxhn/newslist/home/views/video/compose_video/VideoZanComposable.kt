/*
 * Keeps the like flag and the count in remembered state, seeded from stored likes and the support
 * text. They change only in the callback that VideoZanUtil.addZan runs once the server accepts the
 * like.
 */
package com.evnedor.wxhn.newslist.home.views.video.compose_video

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import cn.com.elrotor.composebase.dimen.dimenDp
import cn.com.elrotor.composebase.dimen.dimenSp
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools
import com.evnedor.wxhn.newslist.R
import com.evnedor.wxhn.newslist.home.views.video.VideoViewModel
import com.evnedor.wxhn.newslist.home.views.video.zan.VideoZanUtil

/**
 * 视频点赞: the like icon and the like count (support). A tap likes once; the icon and the count
 * change when the server has taken the like. Items that forbid likes (can_support "0") only show
 * the count.
 */
@Composable
fun VideoZanComposable(viewModel: VideoViewModel) {
    // This is seeded from the stored like, so an item liked earlier shows the filled icon and
    // ignores taps.
    val isZan = remember { mutableStateOf(SharedPreferencesTools.isNewsZan(viewModel.news_id)) }
    // A missing or non-numeric support text, such as "1.2k", starts the count at 0.
    val count = remember { mutableStateOf(viewModel.support?.toIntOrNull() ?: 0) }
    Row(
        modifier = Modifier
            .padding(end = dimenDp(13))
            .clickable {
                // Only an unliked item whose can_support is not "0" sends a like. VideoZanUtil
                // also drops repeat taps while a like for that id is in flight.
                if (!isZan.value && viewModel.can_support != "0") {
                    VideoZanUtil.addZan(viewModel.news_id) {
                        // The count goes up by one only after statecode 1, e.g. from 5 to 6.
                        count.value += 1
                        // The new count is written back to support, so a later composition starts
                        // from 6 rather than 5.
                        viewModel.support = count.value.toString()
                        isZan.value = true
                    }
                }
            },
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(if (isZan.value) R.mipmap.ic_xs_zan_on else R.mipmap.ic_xs_zan_off),
            contentDescription = "video_zan",
            modifier = Modifier
                .padding(end = dimenDp(2))
                .size(dimenDp(14))
        )
        // With no likes the row shows 0 rather than nothing.
        Text(text = count.value.toString(), color = Color(0xFF7F7F7F), fontSize = dimenSp(9))
    }
}
