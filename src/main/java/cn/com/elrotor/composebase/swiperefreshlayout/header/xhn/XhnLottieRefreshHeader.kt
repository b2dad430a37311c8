/*
 * Draws a pull-to-refresh header whose backdrop is either a remote image or an empty area of the
 * same height, with either a result message or a Lottie animation drawn on top of it. It reads the
 * swipe state and offsets from SwipeRefreshState on each recomposition. refreshBackgroundUrl
 * chooses between the image and the empty area. While the user drags, the animation frame follows
 * the pull distance. Otherwise it loops while a refresh is running and pauses when it is not.
 */
package cn.com.elrotor.composebase.swiperefreshlayout.header.xhn

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import cn.com.elrotor.composebase.R
import androidx.compose.ui.platform.LocalDensity
import cn.com.elrotor.composebase.dimen.dimenDp
import cn.com.elrotor.composebase.dimen.dimenSp
import cn.com.elrotor.composebase.swiperefreshlayout.RefreshHeaderState
import cn.com.elrotor.composebase.swiperefreshlayout.SwipeRefreshState
import coil.compose.AsyncImage
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition

@Composable
fun XhnLottieRefreshHeader(state: SwipeRefreshState, refreshBackgroundUrl:MutableState<String>) {
    // The header height, used both as the animation size and as the pull distance before the
    // animation starts to move.
    val h = dimenDp(52)
    // The height in pixels, so it can be compared with indicatorOffset and triggerOffset in the
    // progress lambda.
    val hPx = with(LocalDensity.current) { h.toPx() }
    // Copies state.isRefreshing into Compose state on every recomposition, so isPlaying below
    // follows the refresh flag.
    val isRefreshingState = remember { mutableStateOf(false) }
    isRefreshingState.value = state.isRefreshing
    val lottieSpec = LottieCompositionSpec.RawRes(R.raw.xhn_refresh_header)

    val composition = rememberLottieComposition(spec = lottieSpec)
    // Loops forever while refreshing. Because restartOnPlay is false, each new refresh resumes
    // from the paused frame instead of jumping back to the start.
    val progress =
        animateLottieCompositionAsState(
            composition = composition.value,
            isPlaying = isRefreshingState.value,
            restartOnPlay = false,
            iterations = LottieConstants.IterateForever
        )

    // Children are stacked in the center, so the message or animation is drawn over the 85dp
    // backdrop.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(), contentAlignment = Alignment.Center
    ) {

        // An empty URL falls back to an empty Column of the same 85dp height, so the header keeps
        // its size whether or not an image is set.
        if (refreshBackgroundUrl.value.isNotEmpty()) {
            AsyncImage(
                model = refreshBackgroundUrl.value,
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(dimenDp(85))
                )
        } else
        {
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally, modifier = Modifier
                .height(dimenDp(85))
                .fillMaxWidth()) {


            }

        }
       // The white result panel replaces the animation only after a refresh has finished and the
       // count is above zero. A count of zero or less shows the animation instead.
       if (state.refreshHeaderState == RefreshHeaderState.ShowRefreshResult&&state.refreshingOffset.invoke() > 0 ){
           Box(contentAlignment = Alignment.Center,modifier = Modifier
               .fillMaxWidth()
               .height(dimenDp(85)).background(Color.White) ) {
               Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally, modifier = Modifier) {
                   // This spacer pushes the message down 33dp inside the 85dp panel.
                   Spacer(
                       modifier = Modifier
                           .height(dimenDp(33))
                           .width(dimenDp(10))
                   )
                   // The message includes the count returned by refreshingOffset.
                   Text(
                       "智能推荐为您更新${state.refreshingOffset.invoke()}条新闻",
                       modifier = Modifier.wrapContentWidth(),
                       color = Color.Black,
                       fontSize = dimenSp(14)
                   )

               }

           }
       }
       else {
            // When the user is not swiping, the frame comes from the looping animated progress,
            // which only advances while a refresh is running.
            LottieAnimation(
                composition = composition.value,
                // While swiping, progress follows the pull distance past the header height
                progress = {
                    if (state.isSwipeInProgress) {
                        // Progress stays 0 until the pull passes h (in px), then rises linearly to 1
                        // at triggerOffset. For example, with hPx = 52, triggerOffset = 104 and
                        // indicatorOffset = 78, progress is (78 - 52) / 52 = 0.5.
                        if (state.indicatorOffset < hPx) 0f else (state.indicatorOffset - hPx) / (state.triggerOffset - hPx)
                    } else progress.value
                },
                modifier = Modifier.size(h)
            )
        }
    }
}
