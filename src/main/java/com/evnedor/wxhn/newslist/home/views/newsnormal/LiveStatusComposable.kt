/*
 * Draws a small live-broadcast badge in the top-right corner of an enclosing Box, chosen from a
 * status code string. The code is matched against the four constants below, and each one picks a
 * background drawable and a label. The live case adds a looping Lottie icon in front of the label,
 * and the slow-live case adds a small square dot instead. The caller passes in its own BoxScope so
 * the badge can align itself inside that parent. A null, empty or unrecognised code draws nothing.
 */
package com.evnedor.wxhn.newslist.home.views.newsnormal

import android.text.TextUtils
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import cn.com.elrotor.composebase.dimen.dimenDp
import cn.com.elrotor.composebase.dimen.dimenSp
import cn.com.elrotor.mobile.common.R
import coil.compose.AsyncImage
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition

/**
 * 直播预告
 */
const val PREVIEW = "1"

/**
 * 直播中
 */
const val LIVE = "2"

/**
 * 直播回顾
 */
const val REVIEW = "3"

/**
 * 慢直播
 */
const val SLOW_LIVE = "4"

/**
 * 直播提示
 */
@Composable
fun LiveStatusComposable(status: String?, boxScope: BoxScope) {
    // Returning early from a composable emits nothing, so a null status means no badge.
    status ?: return
    // An empty string is treated the same as null.
    if (TextUtils.isEmpty(status)) return
    val bg: Int
    val text: String
    // These flags are set only in the branches below: lottie only for LIVE and slowLive only for
    // SLOW_LIVE. They decide which leading decoration the Row draws.
    var lottie = false
    var slowLive = false
    // Every matched branch assigns both bg and text, so the vals are definitely assigned before
    // use. Other codes take the else branch and return, so for example "5" draws no badge.
    when (status) {
        PREVIEW -> {
            bg = R.drawable.bg_live_0
            text = "直播预告"
        }
        LIVE -> {
            bg = R.drawable.bg_live_1
            text = "直播中"
            lottie = true
        }
        REVIEW -> {
            bg = R.drawable.bg_live_2
            // Only the review label comes from string resources, read through the Context of the
            // current composition; the other labels are hard-coded.
            text = LocalContext.current.getString(R.string.lives_review_text)
        }
        SLOW_LIVE -> {
            bg = R.drawable.bg_live_3
            text = "慢直播"
            slowLive = true
        }
        else -> return
    }

    // 直播状态，放在外层容器的右上角
    Box(
        modifier = with(boxScope) {
            // with(boxScope) is needed because align is available only inside a BoxScope. Here it
            // places this badge relative to the caller's Box, not to the Box being declared.
            Modifier
                .wrapContentWidth()
                .wrapContentHeight()
                .padding(dimenDp(8))
                .align(Alignment.TopEnd)
        }
    ) {
        // 背景
        AsyncImage(
            model = bg,
            contentDescription = null,
            modifier = Modifier.matchParentSize(),
            contentScale = ContentScale.FillBounds
        )


        // The Row sets the Box's size. The background image above uses matchParentSize with
        // FillBounds, so it stretches to whatever the label and its padding measure.
        Row(
            modifier = Modifier
                .wrapContentHeight()
                .wrapContentWidth()
                .padding(
                    start = dimenDp(5),
                    top = dimenDp(2),
                    end = dimenDp(5),
                    bottom = dimenDp(2),
                ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // 直播中
            if (lottie) {
                // The composition is loaded from the app's assets and is null until it is ready.
                val composition by rememberLottieComposition(LottieCompositionSpec.Asset("living.json"))
                // With isPlaying true and IterateForever, progress keeps looping for as long as
                // the badge stays in the composition.
                val progress by animateLottieCompositionAsState(
                    composition,
                    isPlaying = true,
                    restartOnPlay = true,
                    iterations = LottieConstants.IterateForever
                )
                // The icon is a fixed 8 by 8 square ahead of the label.
                LottieAnimation(
                    composition = composition,
                    progress = { progress },
                    modifier = Modifier
                        .height(dimenDp(8))
                        .width(dimenDp(8))
                )
            }
            // 慢直播
            if (slowLive) {
                // The dot has a spacer on each side. Together with the Text's start padding of 2,
                // this gives a gap of 3 before the dot and 5 between the dot and the label.
                Spacer(modifier = Modifier.width(dimenDp(3)))
                Box(
                    modifier = Modifier
                        .size(dimenDp(2))
                        .background(Color(0xFF93FF45))
                        .align(Alignment.CenterVertically)
                )
                // The trailing spacer plus the Text padding below gives 5 units between the dot
                // and the label.
                Spacer(modifier = Modifier.width(dimenDp(3)))
            }
            // The start padding of 2 separates the label from any icon. For PREVIEW and REVIEW
            // there is no icon, so it simply adds to the Row's start padding of 5.
            Text(
                text = text,
                modifier = Modifier
                    .wrapContentSize()
                    .padding(start = dimenDp(2)),
                color = Color.White,
                fontSize = dimenSp(9)
            )
        }
    }
}
