/*
 * Renders one home-banner page: a cropped cover image with a two-line white title, with a mini
 * video behind it that plays through the shared BannerVideoPlayerV2 singleton while this page is
 * current. Taps open the item either through the video-detail service or through a router intent
 * on data.router. The local showVideo flag ties the layers together: an effect sets it once the
 * player reports state 3 for this page, which hides the cover. A second effect clears it when the
 * pager moves away.
 */
package com.evnedor.wxhn.newslist.home.views.banner

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import cn.com.elrotor.composebase.composables.VocAndroidView
import cn.com.elrotor.composebase.dimen.dimenDp
import cn.com.elrotor.composebase.utils.GsonUtils
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.base.util.Tools
import cn.com.elrotor.mobile.base.util.VocAsyncImage
import cn.com.elrotor.mobile.common.beans.videos.BenVideoDetailParams
import cn.com.elrotor.mobile.common.db.tables.News_ad
import cn.com.elrotor.mobile.common.db.tables.News_list
import cn.com.elrotor.mobile.common.router.IntentUtil
import cn.com.elrotor.mobile.common.spi.SPIInstance
import com.evnedor.wxhn.newslist.R
import com.evnedor.wxhn.newslist.home.utils.NewsListConverterUtil
import com.evnedor.wxhn.newslist.home.views.banner.banneritemview.vocvideoview.BannerVideoPlayerV2
import com.evnedor.wxhn.newslist.home.views.newsnormal.NewsCommonTitleComposable
import com.evnedor.wxhn.newslist.home.views.video.VideoViewModel

/**
 * 首页Banner Item
 */
@ExperimentalFoundationApi
@Composable
fun BannerItemComposable(
    data: News_ad,
    pagerState: PagerState,
    page: Int,
) {

    // Kept per page and starts false, so the cover is always drawn first; only the two effects at
    // the end change it.
    var showVideo = remember {
        mutableStateOf(false)
    }

    //点击
    fun openItem() {
        // The resource flag chooses the path: when it is false, every tap goes straight to
        // data.router.
        if (BaseApplication.INSTANCE!!.resources.getBoolean(R.bool.isBenShiPin)) {
            // If newsListString cannot be parsed into a News_list, the tap falls back to router
            // navigation and stops there.
            val newsList = GsonUtils.fromJson(data.newsListString, News_list::class.java) ?: run {
                IntentUtil.startActivityByRouter(
                    BaseApplication.INSTANCE!!,
                    data.router
                )
                return
            }
            val videoViewModel = NewsListConverterUtil.toVideoViewModel(newsList, data.classid)
            videoViewModel.router = newsList.router
            // Serialized after the router is assigned, so the JSON copy includes that router.
            videoViewModel.newsListString = GsonUtils.toJsonString(videoViewModel)
            // Video detail opens only when a router is present and IsAtlas is 4 or 14; any other
            // value falls through to router navigation.
            if (videoViewModel.router != null
                && (newsList.IsAtlas == 4
                        || newsList.IsAtlas == 14)
            ) {
                // The params describe a one-item list: page "1", index "0", and this view model as
                // the only video. They are sent to the video service as a JSON string.
                val detailParams = BenVideoDetailParams()
                detailParams.page = "1"
                detailParams.index = "0"
                detailParams.order = "0"
                detailParams.rTime = "0"
                detailParams.classId = videoViewModel.ClassID
                detailParams.videoId = (videoViewModel.news_id)
                val viewModels = arrayListOf<BaseViewModel>()
                viewModels.add(videoViewModel)
                detailParams.videoList = (viewModels)
                detailParams.isSingle = (false)
                detailParams.isFromNewsList = (true)
                val param = GsonUtils.toJsonString(detailParams)
                SPIInstance.videoService.openVideoDetail(param)
                return
            } else {
                IntentUtil.startActivityByRouter(
                    BaseApplication.INSTANCE!!,
                    data.router
                )
            }
        } else {
            IntentUtil.startActivityByRouter(
                BaseApplication.INSTANCE!!,
                data.router
            )
        }
    }
    // Read once per composition; a null or empty miniUrl removes both the video layer and the
    // play-state subscription.
    var miniUrl = data.miniUrl

    Box(
        Modifier
            .fillMaxSize()
            .clickable {
                openItem()
            },
        contentAlignment = Alignment.Center) {
        //Video播放view，大屏下不显示
        if (!Tools.isBigScreen()) {
            // The player view exists only for the current page, so swiping away drops it from
            // composition. The factory starts playback once, when the view is created.
            if (!miniUrl.isNullOrEmpty() && pagerState.currentPage == page) {
                VocAndroidView(factory = { context ->
                    BannerVideoAndroidView(context, data).apply {
                        playMiniVideo()
                    }
                }, modifier = Modifier.fillMaxSize()
                )
            }

        }
        // While showVideo is false, the cover sits above the video. Once it is true, only the
        // video remains, and the outer Box still handles taps.
        if (!showVideo.value) {
            // This Box has its own clickable, so taps that land on the cover also open the item.
            Box(
                Modifier
                    .fillMaxSize()
                    .clickable {
                        openItem()
                    },
                contentAlignment = Alignment.Center) {
                VocAsyncImage(
                    model = data.ImgUrl,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop
                )
                NewsCommonTitleComposable(
                    modifier = Modifier
                        .padding(
                            horizontal = dimenDp(13),
                            vertical = dimenDp(24),
                        )
                        .align(Alignment.CenterStart),
                    viewModel = data,
                    defaultColor = Color.White,
                    maxLines = 2,
                    boxScope = this,
                    fontWeight = FontWeight.Normal
                )
            }
        }
    }

    if (!miniUrl.isNullOrEmpty()) {
        //订阅BannerVideoPlayer单例的播放状态
        LaunchedEffect(BannerVideoPlayerV2.getInstance().playState.value) {
            // The effect restarts on each playState change. For example, state 3 arriving while
            // page 1 is current leaves page 2's cover visible.
            showVideo.value = (BannerVideoPlayerV2.getInstance().playState.value == 3)
                    && pagerState.currentPage == page
        }
    }

    //滑走即不显示
    LaunchedEffect(pagerState.currentPage) {
        // Runs on every page change but only ever hides the video; showing it is left to the
        // play-state effect.
        if (pagerState.currentPage != page) {
            showVideo.value = false
        }
    }
}
