package com.evnedor.wxhn.newslist.home.views.video.compose_video

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import cn.com.elrotor.composebase.newslist.composablemanager.INewsListComposableService
import cn.com.elrotor.mobile.video.VideoPlayer
import com.evnedor.wxhn.newslist.home.views.video.VideoViewModel
import com.google.auto.service.AutoService

/**
 * Registered through AutoService so the service loader can find it. getType matches items by view
 * model class name.
 */
@AutoService(INewsListComposableService::class)
class VideoComposable(
    private val needHandleOnDestroy: Boolean = true
) :
    INewsListComposableService<VideoViewModel> {

    /**
     * Created once, so getComposable always returns the same lambda.
     */
    private val itemComposable: @Composable (VideoViewModel) -> Unit = { item ->
        VideoComposable(item)
    }

    override fun getType(): String {
        return VideoViewModel::class.java.name
    }

    override fun getComposable(): @Composable (VideoViewModel) -> Unit {
        return itemComposable
    }

    override fun onDestroy(item: VideoViewModel) {
        // Release is keyed by the item's video URL.
        VideoPlayer.getInstance()
            .release(item.videoPackage.video.url)
    }

    override fun needHandleOnDestroy(): Boolean {
        return needHandleOnDestroy
    }

    override fun getBackgroundColor(): Color {
        return Color.Transparent
    }
}
