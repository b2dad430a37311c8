/*
 * Renders one page of the welcome ad pager as a full-screen tappable box. Tapping opens the ad's
 * url and logs a "welcome_detail" event. On the current page, and only when the device is not a
 * big screen, an embedded video view plays the ad video. Otherwise a cover or plain image is
 * shown, with an optional tag badge. The cover stays drawn until the shared AdVideoPlayer reports
 * play state 3 for this ad's videoUrl; a local flag then hides it. A successful image load flips
 * the caller's isFirstPageDataLoaded flag.
 */
package cn.com.elrotor.mobile.wxhn.ad.view

import android.text.TextUtils
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import cn.com.elrotor.composebase.composables.VocAndroidView
import cn.com.elrotor.composebase.dimen.scaledDp
import cn.com.elrotor.composebase.dimen.scaledSp
import cn.com.elrotor.mobile.base.util.Tools
import cn.com.elrotor.mobile.base.util.VocAsyncImage
import cn.com.elrotor.mobile.common.db.tables.Welcome_ad
import cn.com.elrotor.mobile.wxhn.statistical.Monitor
import coil.compose.AsyncImagePainter
import com.evnedor.wxhn.newslist.home.views.ad.AdVideoPlayer
import cn.com.elrotor.mobile.common.spi.SPIInstance

/**
 * @Description: 欢迎页每个item的视图
 */
@Composable
fun WelcomeItemComposable(
    data: Welcome_ad,
    pagerState: PagerState,
    page: Int,
    isFirstPageDataLoaded: MutableState<Boolean>,
) {
    val context = LocalContext.current
    // Remembered per item and starting false. This code only ever sets it to true, so once hidden
    // the cover does not come back while the item stays composed.
    val isPlaying = remember { mutableStateOf(false) }
    Box(modifier = Modifier.fillMaxSize().clickable {
        // TextUtils.isEmpty treats null and "" alike, so an ad without a url ignores taps and logs
        // nothing.
        if (!TextUtils.isEmpty(data.url)) {
            SPIInstance.umengService.openWebPage(context, data.url)
            Monitor.getInstance().onEvent(
                "welcome_detail", Monitor.toEventParams(
                    android.util.Pair("url", data.url)
                )
            )
        }
    }, contentAlignment = Alignment.Center) {
        // A big screen, an ad without videoJson, or a page that is not current all skip the video.
        // Leaving the page drops the view from composition.
        if (!Tools.isBigScreen() && !data.videoJson.isNullOrEmpty() && pagerState.currentPage == page) {
            VocAndroidView(factory = { ctx ->
                WelcomeVideoAndroidView(ctx, data).apply {
                    playVideo()
                }
            }, modifier = Modifier.fillMaxSize())
        }
        if (!isPlaying.value) {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                // For a plain image ad (videoJson null or empty) the model is ImageUrl. For a
                // video ad the model is videoCover, which is shown until playback starts.
                VocAsyncImage(
                    model = if (data.videoJson.isNullOrEmpty()) data.ImageUrl else data.videoCover,
                    modifier = Modifier.fillMaxSize(),
                    onState = {
                        if (it is AsyncImagePainter.State.Success) {
                            // Any page whose image loads sets this. Nothing here sets it back to
                            // false.
                            isFirstPageDataLoaded.value = true
                        }
                    },
                    contentScale = ContentScale.Crop
                )
                // The badge sits in the top-end corner over the image and is skipped for a null or
                // empty tag.
                if (!data.tag.isNullOrEmpty()) {
                    Text(
                        text = data.tag,
                        color = Color.White, fontSize = scaledSp(11),
                        textAlign = TextAlign.Center,
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .padding(scaledDp(10))
                            .clip(RoundedCornerShape(scaledDp(3)))
                            .background(Color(0x80000000))
                            .padding(horizontal = scaledDp(5), vertical = scaledDp(3))
                    )
                }
            }
        }
    }
    // The key is read from the singleton during composition, so the effect reruns when that value
    // differs at a recomposition.
    LaunchedEffect(key1 = AdVideoPlayer.getInstance().playState.value) {
        //视频播放中，隐藏封面图
        val player = AdVideoPlayer.getInstance()
        // Matching videoUrl keeps another ad's playback from hiding this item's cover. For
        // example, state 3 with a different url leaves the cover shown.
        if (player.playState.value == 3 &&
            player.videoUrl == data.videoUrl
        ) {
            isPlaying.value = true
        }
    }
}
