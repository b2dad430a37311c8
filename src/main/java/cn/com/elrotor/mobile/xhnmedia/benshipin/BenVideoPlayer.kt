package cn.com.elrotor.mobile.xhnmedia.benshipin

import android.content.Context
import cn.com.elrotor.mobile.video.VideoPlayer
import com.evnedor.wxhn.newslist.home.views.video.VideoViewModel
import com.evnedor.wxhn.newslist.willremove.wenzheng.BenTiktok2Adapter
import xyz.doikki.videoplayer.controller.BaseVideoController

/**
 * The 本视频 pages' player: plays a page's video in its container under the page's controls
 * (its BenVideoDetailViewV3), through the app's one VideoPlayer.
 */
class BenVideoPlayer private constructor() {
    companion object {
        private val player by lazy { BenVideoPlayer() }

        @JvmStatic
        fun get(): BenVideoPlayer = player

        @JvmStatic
        fun getInstance(): BenVideoPlayer = player
    }

    fun play(holder: BenTiktok2Adapter.ViewHolder, video: VideoViewModel) {
        val controller = PageController(holder.container.context)
        controller.addControlComponent(holder.tiktokView, true)
        VideoPlayer.getInstance().play(holder.container.context, video.videoPackage, holder.container, video.isLiveVideo(), controller)
    }

    fun pause() = VideoPlayer.getInstance().pause()

    fun release() = VideoPlayer.getInstance().stop()

    /** Hands the player's states to the page's controls; it draws nothing itself. */
    private class PageController(context: Context) : BaseVideoController(context) {
        override fun getLayoutId() = 0
    }
}
