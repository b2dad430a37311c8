/*
 * Renders a video news item in the list and drives its inline autoplay. The VideoComposable class
 * is registered through AutoService and hands out the composable function that draws one
 * VideoViewModel. That function keeps an isPlaying state. VideoController's effects set it from
 * list visibility, scroll status and the autoplay preference, and the media Box creates a
 * VideoAndroidView, which starts playback, only while isPlaying is true. Title, media-account,
 * channel, like, comment, share, tag and not-interested controls sit around the media area, and
 * each forwards its clicks to the view model or to routing helpers.
 */
package com.evnedor.wxhn.newslist.home.views.video.compose_video

import android.text.TextUtils
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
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
import cn.com.elrotor.composebase.composables.VocAndroidView
import cn.com.elrotor.composebase.dimen.scaledDp
import cn.com.elrotor.composebase.dimen.scaledSp
import cn.com.elrotor.composebase.mvvm.composablemodel.ListScrollStatus
import cn.com.elrotor.composebase.newslist.composablemanager.INewsListComposableService
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.customview.NewsType
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.common.router.IntentUtil
import cn.com.elrotor.mobile.common.spi.SPIInstance
import cn.com.elrotor.mobile.common.utils.DateUtil
import cn.com.elrotor.mobile.video.VideoPlayer
import coil.compose.AsyncImage
import com.evnedor.wxhn.newslist.R
import com.evnedor.wxhn.newslist.home.views.newsnormal.LiveStatusComposable
import com.evnedor.wxhn.newslist.home.views.newsnormal.NewsCommonTitleComposable
import com.evnedor.wxhn.newslist.home.views.newsnormal.NewsNotInterestComposable
import com.evnedor.wxhn.newslist.home.views.video.VideoColletionUtil
import com.evnedor.wxhn.newslist.home.views.video.VideoViewModel
import com.google.auto.service.AutoService

/**
 * AutoService generates the ServiceLoader registration for INewsListComposableService, so this
 * class can be found without being referenced directly.
 */
@AutoService(INewsListComposableService::class)
class VideoComposable(
    private val needHandleOnDestroy: Boolean = true
) :
    INewsListComposableService<VideoViewModel> {

    /**
     * Built once per instance, so the content getter returns the same lambda object on every read.
     */
    private val itemComposable: @Composable (VideoViewModel) -> Unit = { item ->
        VideoComposable(item)
    }

    override fun getType(): String {
        // Returns the fully qualified class name of VideoViewModel.
        return VideoViewModel::class.java.name
    }

    override val content: @Composable (VideoViewModel) -> Unit
        get() = itemComposable

    /**
     * Releases the shared player's entry keyed by this item's video URL.
     */
    fun onDestroy(item: VideoViewModel) {
        VideoPlayer.getInstance()
            .release(item.videoPackage.video.url)
    }

    /**
     * Exposes the constructor flag, which defaults to true.
     */
    fun needHandleOnDestroy(): Boolean {
        return needHandleOnDestroy
    }

    override val backgroundColor: Color
        get() = Color.Transparent
}

const val TAG="VideoComposable`"
@Composable
fun VideoComposable(item: VideoViewModel) {
    // When sAppId equals "122" and benType is not 1, the whole item is drawn by
    // BenVideoComposable, and none of the layout or autoplay logic below applies.
    if (BaseApplication.sAppId == "122" && item.benType != 1) {
        BenVideoComposable(item)
    } else {
        val context = LocalContext.current
        // A single state is shared by the media Box, VideoPrepareComposable and VideoController.
        // It survives recomposition but is recreated when this item leaves composition.
        val isPlaying = remember {
            mutableStateOf(false)
        }
        Column(Modifier) {
            Column(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 13.scaledDp(), vertical = 10.scaledDp())
            ) {
                NewsCommonTitleComposable(
                    item,
                    defaultColor = Color(0xFF333333),
                    modifier = Modifier
                        .padding(bottom = 5.scaledDp())
                        .clickable {
                            // A click is ignored only for a recommended video whose router has
                            // isAtlas 4. A recommended item with isAtlas 3, or any item that is
                            // not recommended, still navigates.
                            if (!item.isRecommendedVideo || !(item.router != null && item.router.isAtlas == 4)) {
                                // Both branches prefer the router and fall back to opening
                                // item.url as a web page when the router is null. Only the branch
                                // for when sIsXinhunan is false checks benType 2 first.
                                if (BaseApplication.sIsXinhunan) {
                                    if (item.router != null) {
                                        IntentUtil.startActivityByRouter(context, item.router)
                                    }
                                    else SPIInstance.umengService.openWebPage(BaseApplication.INSTANCE, item.url)
                                } else {
                                    // 综合视频 合集栏目
                                    if (item.benType == 2) {
                                        VideoColletionUtil.openCollection(item.collection_id, item.collection_title, item.collection_url)
                                    } else if (item.router != null) {
                                        IntentUtil.startActivityByRouter(context, item.router)
                                    } else
                                        SPIInstance.umengService.openWebPage(BaseApplication.INSTANCE, item.url)
                                }
                                // Read history is saved only after a click that passed the check
                                // above, whichever target was opened.
                                item.saveReadHistory()
                            }
                        },
                    columnScope = this
                )
                // The media area is a fixed 165 scaled dp high, clipped with 3 scaled dp rounded
                // corners.
                val mediaHeight = 165.scaledDp()
                Box(
                    Modifier
                        .fillMaxSize()
                        .fillMaxWidth()
                        .height(mediaHeight)
                        .clip(RoundedCornerShape(3.scaledDp()))
                ) {
                    // The factory runs when this branch enters composition, so playback starts as
                    // soon as isPlaying turns true. When it turns false, the branch is skipped and
                    // the player view is no longer composed.
                    if (isPlaying.value) {
                        VocAndroidView(
                            factory = { context ->
                                VideoAndroidView(context, item).apply {
                                    startPlayback()
                                }
                            },
                            modifier = Modifier.fillMaxSize()
                        )
                    }
                    // Placed after the player in the Box, so it is drawn above it. It receives the
                    // same isPlaying state.
                    VideoPrepareComposable(item,isPlaying)

                    // The live badge is shown when IsAtlas is 10 or the router's newsType is
                    // LIVE_BROADCAST.
                    if (item.IsAtlas == 10 || item.router?.newsType == NewsType.LIVE_BROADCAST) {
                        LiveStatusComposable(item.liveStatus.toString(), this)
                    }
                }

                Row(Modifier.padding(top = 10.scaledDp()), verticalAlignment = Alignment.CenterVertically) {
                    if (item.isShowXhnHao) {
                        Row(Modifier
                            .padding(end = 5.scaledDp())
                            .clickable {
                                item.onXhnHaoClicked()
                            }, verticalAlignment = Alignment.CenterVertically) {
                            // The avatar and the name are each drawn only when non-empty. The
                            // arrow icon is tied to the name, so it disappears whenever the name
                            // is empty.
                            if (!TextUtils.isEmpty(item.router.mediaAvatar)) {
                                AsyncImage(
                                    model = item.router.mediaAvatar,
                                    contentDescription = null,
                                    contentScale = ContentScale.Crop,
                                    modifier = Modifier
                                        .padding(end = 3.scaledDp())
                                        .size(15.scaledDp())
                                )
                            }
                            if (!TextUtils.isEmpty(item.router.mediaName)) {
                                Text(
                                    text = item.router.mediaName!!,
                                    modifier = Modifier.padding(end = 2.scaledDp()),
                                    color = Color(0xFF333333),
                                    fontSize = 10.scaledSp()
                                )
                                AsyncImage(model = R.drawable.ic_xhnhao_right,
                                    contentDescription = null,
                                    modifier = Modifier.size(4.scaledDp(), 6.scaledDp())
                                )
                            }
                        }
                    }

                    if (item.isShowClassName) {
                        // True only when the hosting context's class name contains
                        // "SplashActivity". This one value controls whether the channel row is
                        // clickable, red instead of grey, and followed by an arrow.
                        val show = context.javaClass.name.contains("SplashActivity")
                        Row(Modifier
                            .padding(end = 7.scaledDp())
                            .clickable {
                                // Outside that host the row still takes clicks, but does nothing
                                // with them.
                                if (show) {
                                    SPIInstance.newsService.openColumnWithParams(
                                        isSecondColumn = false,
                                        colID = item.channel_id.toString(),
                                        colName = item.channel_name,
                                        topPic = null, type = null, lbo = null,
                                        from = if (BaseApplication.sIsXinhunan)
                                            -1
                                        else item.router?.from
                                    )
                                }
                            }, verticalAlignment = Alignment.CenterVertically) {
                            if (!TextUtils.isEmpty(item.ClassIcon)) {
                                AsyncImage(
                                    model = item.ClassIcon,
                                    contentScale = ContentScale.Crop,
                                    contentDescription = null,
                                    modifier = Modifier
                                        .padding(end = 4.scaledDp())
                                        .size(14.scaledDp(), 15.scaledDp())
                                )
                            }
                            Text(
                                text = item.channel_name!!,
                                color = if (show) {
                                    Color(0xFFE11513)
                                } else {
                                    Color(0xFF9EA4A9)
                                },
                                fontSize = 10.scaledSp()
                            )
                            if (show) {
                                AsyncImage(model = R.mipmap.ic_xs_channel_arrow,
                                    contentDescription = null,
                                    modifier = Modifier.size(6.scaledDp())
                                )
                            }
                        }
                    }

                    // The publish time is formatted by DateUtil.getTimeAgoLimit24Hours.
                    Text(
                        text = DateUtil.getTimeAgoLimit24Hours(item.publish_time),
                        color = Color(0xFF9EA4A9),
                        fontSize = 10.scaledSp()
                    )

                    // The weighted spacer takes all remaining row width, which pushes the like,
                    // comment, share and tag controls to the right end.
                    Spacer(modifier = Modifier.height(5.scaledDp()).weight(1f))

                    if (!item.isLiveVideo()) { // 如果是直播视频，则不需要显示点赞按钮
                        VideoZanComposable(item)
                    }

                    VideoCommentComposable(item)
                    VideoShareComposable(Modifier.size(14.scaledDp()), item)
                    if (item.commonBottomViewModel != null) {
                        // The tag row and the close button appear only when commonBottomViewModel
                        // exists and its tagType is above 0. The close button also needs
                        // isShowClose.
                        if (item.commonBottomViewModel.tagType > 0) {
                            Row(modifier = Modifier
                                .padding(start = 8.scaledDp())
                                .clickable { item.commonBottomViewModel.click() },
                                verticalAlignment = Alignment.CenterVertically) {
                                Text(
                                    text = item.commonBottomViewModel.tagTypeName,
                                    Modifier.padding(2.scaledDp()),
                                    fontSize = 10.scaledSp(),
                                    color = Color(0xFFC77423)
                                )
                                AsyncImage(
                                    model = R.mipmap.list_more,
                                    contentDescription = null,
                                    modifier = Modifier.size(6.scaledDp())
                                )    /*图标*/
                            }

                            if (item.commonBottomViewModel.isShowClose) {
                                // Padding is applied before and after size. The button sits 13
                                // scaled dp from the tag, in a 19 dp box whose inner 4 dp padding
                                // on each side leaves 19 − 8 = 11 dp for the icon.
                                NewsNotInterestComposable(
                                    modifier = Modifier
                                        .padding(start = 13.scaledDp())
                                        .size(19.scaledDp())
                                        .padding(4.scaledDp()),
                                    item.commonBottomViewModel, item
                                )
                            }
                        }
                    }
                }
            }
            // A 3 scaled dp tinted strip separates this item from the next one in the list.
            Spacer(
                modifier = Modifier
                    .height(3.scaledDp())
                    .fillMaxWidth()
                    .background(Color(0xFFF9FAF9))
            )
        }
        // Draws nothing itself. It only runs effects that switch isPlaying and stop players for
        // this item.
        VideoController(item,isPlaying = isPlaying)
    }
}

@Composable
fun VideoController(item: VideoViewModel,isPlaying:MutableState<Boolean>) {
    // Re-runs whenever videoPlayState changes. A value of 0 clears isPlaying, which removes the
    // player view. The effect never sets isPlaying to true.
    LaunchedEffect(
        item.videoPackage.videoPlayState.value
    ) {
        if (item.videoPackage.videoPlayState.value == 0) {
            isPlaying.value = false
        }
    }

    // Keyed only on composableStatus and scroll status, so a change to visibleRatio or
    // isFirstMaxVisibleItemOfThisType alone does not re-run the check. Those values are read only
    // when a key changes.
    LaunchedEffect(
        item.composableStatus.value,
        item.isListScrollInProgress.value
    ) {
        // With autoplay off in preferences, every player is stopped, not just this item's.
        if(SharedPreferencesTools.getAutoPlayVideo()) {
            // A paused autoplay also stops all players, and isPlaying is left unchanged here.
            if(VideoPlayer.getInstance().isAutoPlayPaused){
                VideoPlayer.getInstance().stopAll()
            }else{
                // Example: first max visible item, ratio 0.8, scroll STOPPED, so isPlaying becomes
                // true. At ratio 0.6, or while scrolling, the player for this URL is stopped
                // instead.
                if ((item.isFirstMaxVisibleItemOfThisType.value && item.visibleRatio
                        .value > 0.7f && item.isListScrollInProgress.value == ListScrollStatus.STOPPED)
                ) {
                    if (!isPlaying.value){
                        isPlaying.value = true
                    }
                }else{
                    // Stops only the player keyed by this item's URL. isPlaying stays true until
                    // videoPlayState reaches 0 in the effect above.
                    VideoPlayer.getInstance().stop(item.videoPackage.video.url)
                }
            }
        }else{
            VideoPlayer.getInstance().stopAll()
        }
    }
}
