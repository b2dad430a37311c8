/*
 * Runs the onboarding guide shown during splash, or hands control to the view model's next task.
 * Foreground and background images come from two resource arrays and are paired by page index.
 * Whether to show the guide is decided once, from a resource flag, the "showhelp_9_1" preference
 * and screen size, and that preference is then cancelled. The pager appears after a 1500 ms delay.
 * Tapping the button on the last page sets showGuide to false, and the recomposition calls
 * findNextTask.
 */
package cn.com.elrotor.mobile.wxhn.splash.tasks

import android.os.Handler
import androidx.compose.foundation.Image
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import cn.com.elrotor.composebase.dimen.scaledDp
import cn.com.elrotor.composebase.dimen.scaledHeightDp
import cn.com.elrotor.composebase.splashactivity.SplashViewModel
import cn.com.elrotor.loginutil.R
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.base.util.Tools

/**
 * Holds one foreground image per pager page, and its size sets the page count. It is initialized
 * with the file's top-level properties, so BaseApplication.INSTANCE must already be set or the !!
 * throws.
 */
var imgList = Tools.getMipmapArrayToRes(
    BaseApplication.INSTANCE!!, R.array.guide_fg_list
)


/**
 * Read with the same page index as imgList, so it needs at least as many entries as imgList.
 */
var imgBgList = Tools.getMipmapArrayToRes(
    BaseApplication.INSTANCE!!, R.array.guide_bg_list
)

@ExperimentalFoundationApi
@Composable
fun AppGuideComposableSection(model: SplashViewModel) {
    val pagerState = rememberPagerState(pageCount = { imgList.size })

    // Because the value is remembered, the three checks run only on first composition, and later
    // changes to the preference do not alter it.
    val showGuide = remember {
        mutableStateOf(
            BaseApplication.INSTANCE!!.resources.getBoolean(R.bool.isShowGuide) && SharedPreferencesTools.isShowGuide(
                BaseApplication.INSTANCE, "showhelp_9_1"
            ) && !Tools.isBigScreen()
        )
    }

    // This runs on every recomposition, but since showGuide is remembered, cancelling here affects
    // only later launches.
    SharedPreferencesTools.cancelGuide(BaseApplication.INSTANCE, "showhelp_9_1")

    if (showGuide.value) {
        val showPager = remember {
            mutableStateOf(false)
        }
        // The key never changes, so the delay is scheduled once per entry into composition. For
        // the first 1500 ms nothing but the splash background shows; then the pager does.
        LaunchedEffect(key1 = true) {
            Handler().postDelayed({
                showPager.value = true
            }, 1500)
        }
        if (showPager.value) {
            // An empty foreground list gives a pager with no pages, so the code skips straight to
            // the next task.
            if (imgList.size > 0) {
                HorizontalPager(state = pagerState) { index ->

                    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                        Image(
                            painter = painterResource(imgBgList[index]),
                            contentDescription = "",
                            modifier = Modifier.fillMaxWidth().fillMaxHeight(),
                            contentScale = ContentScale.FillBounds
                        )
                        Image(
                            painter = painterResource(imgList[index]),
                            contentDescription = ""
                        )
                        // Only the last page gets the dismiss button.
                        if (index == imgList.size - 1) {
                            Column(
                                Modifier.noRippleClickable {
                                    // Flipping the remembered state recomposes into the outer else
                                    // branch, which moves on through findNextTask.
                                    showGuide.value = false
                                }.align(Alignment.BottomCenter)
                            ) {
                                Image(
                                    painter = painterResource(com.evnedor.wxhn.activity.R.mipmap.wel_btn),
                                    contentDescription = "",
                                    modifier = Modifier
                                        .width(scaledDp(200))
                                        .height(scaledDp(60))
                                )
                                // The spacer keeps the button a scaled distance above the bottom
                                // edge.
                                Spacer(modifier = Modifier.height(scaledHeightDp(60)))
                            }
                        }
                    }
                }
            } else
                model.findNextTask()
        }
    } else {
        // This branch is reached when the guide is disabled, already seen, shown on a big screen,
        // or dismissed.
        model.findNextTask()
    }

}

/**
 * Using composed lets remember give each modified element its own interaction source. Passing a
 * null indication removes the ripple but keeps the click.
 */
fun Modifier.noRippleClickable(onClick: () -> Unit): Modifier = composed {
    clickable(
        interactionSource = remember { MutableInteractionSource() },
        indication = null // this is the key part
    ) {
        onClick()
    }
}
