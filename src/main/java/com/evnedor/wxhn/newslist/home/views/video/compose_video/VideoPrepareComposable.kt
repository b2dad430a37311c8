/*
 * Draws the overlay that sits over a video item: the cover image, then a play badge, a spinner or
 * a mobile-network prompt depending on videoPlayState, plus a duration label. A LaunchedEffect
 * keyed on that same state sets the local isShow flag, which removes the whole overlay for the
 * hide states and brings it back for 0, 1 and 8. A tap on the overlay only sets the caller's
 * isVideoStart to true. The one exception is the state-8 prompt, which talks to the player itself.
 */
package com.evnedor.wxhn.newslist.home.views.video.compose_video

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import coil.compose.AsyncImage
import cn.com.elrotor.composebase.dimen.dimenDp
import cn.com.elrotor.composebase.dimen.dimenSp
import cn.com.elrotor.mobile.base.util.VocAsyncImage
import cn.com.elrotor.mobile.common.utils.CommonTools
import cn.com.elrotor.mobile.video.VideoPlayer
import com.evnedor.wxhn.newslist.R
import com.evnedor.wxhn.newslist.home.views.video.VideoViewModel
import xyz.doikki.videoplayer.player.VideoViewManager

/**
 * <pre>
 *     视频加载中Composable
 *
 * </pre>
 */
@androidx.compose.runtime.Composable
fun VideoPrepareComposable(
    viewModel: VideoViewModel,
    isVideoStart: androidx.compose.runtime.MutableState<Boolean>
) {
    // Starts as true so the cover shows on the first frame, before the effect has run. The value
    // is kept across recompositions but resets if this composable leaves composition.
    val isShow = androidx.compose.runtime.remember {
        androidx.compose.runtime.mutableStateOf(true)
    }
    if (isShow.value) {
        androidx.compose.foundation.layout.Box(
            Modifier
                .fillMaxSize()
                .background(Color(0xFFF9FAF9))
                .clickable {
                    // This only flags the request through the caller-owned state. Nothing here
                    // starts the player.
                    isVideoStart.value = true
                }
        ) {
            VocAsyncImage(
                viewModel.videoPackage.cover,
                null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.FillHeight,
            )
            // In state 0 a 34dp badge is drawn: a background shape, with the button icon on top,
            // padded 10dp on each side. That leaves 14dp for the icon itself.
            if (viewModel.videoPackage.videoPlayState.value == 0) {
                androidx.compose.foundation.layout.Box(modifier = Modifier
                    .size(dimenDp(34))
                    .align(Alignment.Center)) {
                    AsyncImage(
                        R.drawable.video_player_shape_play_bg,
                        null,
                        modifier = Modifier.size(dimenDp(34))
                    )
                    AsyncImage(
                        R.drawable.dkplayer_selector_play_button,
                        null,
                        modifier = Modifier
                            .size(dimenDp(34))
                            .padding(dimenDp(10))
                    )
                }
            }
            // 仅显示加载中
            if (viewModel.videoPackage.videoPlayState.value == 1) {
                // Nothing but the spinner is added in state 1. The cover and duration label stay
                // visible behind and beside it.
                CircularProgressIndicator(
                    modifier = Modifier.align(Alignment.Center),
                    color = Color.White
                )
            }
            // The black column fills the box and is drawn after the cover, so it hides the cover.
            // The duration label is drawn later, so it still shows on top of the column.
            if (viewModel.videoPackage.videoPlayState.value == 8) {
                Column(
                    Modifier
                        .fillMaxSize()
                        .background(Color.Black)
                        .clickable {
                            // Tapping here allows play on mobile network and starts the player
                            // again: state 8 comes only after play(), when isVideoStart is already
                            // true, so only start() leaves it. This clickable takes the tap before
                            // the outer box sees it.
                            VideoViewManager
                                .instance()
                                .setPlayOnMobileNetwork(true)
                            VideoPlayer.getInstance().start()
                        },
                    verticalArrangement = androidx.compose.foundation.layout.Arrangement.Center,
                    horizontalAlignment = androidx.compose.ui.Alignment.CenterHorizontally
                ) {
                    androidx.compose.material.Text(
                        "您正在使用移动网络，继续播放将消耗流量",
                        Modifier.padding(bottom = dimenDp(13)),
                        fontSize = dimenSp(11),
                        color = Color.White,
                    )
                    // The red pill is only a label. The tap is handled by the whole column, not by
                    // this text.
                    androidx.compose.material.Text(
                        "继续播放",
                        Modifier
                            .clip(
                                androidx.compose.foundation.shape.RoundedCornerShape(
                                    dimenDp(10)
                                )
                            )
                            .background(Color(0xFFF84B45))
                            .padding(
                                vertical = dimenDp(3),
                                horizontal = dimenDp(14)
                            ),
                        fontSize = dimenSp(11),
                        color = Color.White,
                    )
                }
            }
            // 时长
            if (viewModel.videoPackage.video.duration > 0) {
                // A label is shown only for a positive duration; zero or a negative value hides
                // it. The text comes from CommonTools.makeTime.
                val duration = CommonTools.makeTime(viewModel.videoPackage.video.duration)
                // The first 8dp padding comes before the clip, so it is an outer margin from the
                // corner. The 2dp and 6dp padding after the background pads the text inside the
                // translucent pill.
                androidx.compose.material.Text(
                    text = duration,
                    fontSize = dimenSp(9),
                    modifier = Modifier
                        .padding(dimenDp(8))
                        .clip(RoundedCornerShape(dimenDp(2)))
                        .background(Color(0x66000000))
                        .padding(
                            vertical = dimenDp(2),
                            horizontal = dimenDp(6)
                        )
                        .align(Alignment.BottomEnd),
                    color = Color.White
                )
            }
        }
    }
    // The effect relaunches each time the state value changes. States not listed in the when, such
    // as 2, leave isShow as it was last set. Because the effect sits outside the if, it keeps
    // running while the overlay is hidden, and can show it again.
    LaunchedEffect(viewModel.videoPackage.videoPlayState.value, block = {
        // 状态 0、1、8 时显示封面，其余列出的状态隐藏
        when (viewModel.videoPackage.videoPlayState.value) {
            -1, 3, 4, 5, 6, 7 -> {
                isShow.value = false
            }
            0, 1, 8 -> {
                isShow.value = true
            }
        }
    })
}
