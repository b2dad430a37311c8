/*
 * Keeps one shared VideoView and BannerVideoController for banner videos, created on the first
 * getInstance call and dropped by destroy. play and playWithPrepareView each release the current
 * stream, point the view at a proxied URL from ProxyVideoCacheManager, move the view into the
 * given container at index 0 and start it. playWithPrepareView also replaces the prepare view
 * registered on the controller. A state listener installed in initPlayer applies the stored mute
 * flag when state 1 is reported and copies selected player states into the Compose-observable
 * playState. Because of this, mute must be set before start, which both play methods do.
 */
package com.evnedor.wxhn.newslist.home.views.banner.banneritemview.vocvideoview

import android.view.ViewGroup

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.video.util.VideoUtils
import cn.com.elrotor.mobile.video.util.cache.ProxyVideoCacheManager
import cn.com.elrotor.mobile.video.view.BannerPrepareView

import kotlin.jvm.JvmStatic

import xyz.doikki.videoplayer.player.BaseVideoView
import xyz.doikki.videoplayer.player.VideoView

/**
 * 全局共用的视频播放器（单例模式），
 * 只实现了顶部banner所需的基本功能
 */
class BannerVideoPlayerV2 {

    /**
     * Null before initPlayer and after destroy; every use goes through a safe call, so the public
     * methods do nothing while it is null.
     */
    private var videoView: VideoView? = null
    private var videoController: BannerVideoController? = null
    var videoUrl: String = ""
    /**
     * Not applied directly: the listener reads it when the player reports state 1, so a new isMute
     * takes effect on the stream started by the same call.
     */
    private var mute: Boolean = true
    /**
     * Only 0, 3, 5, STATE_PAUSED and STATE_ERROR are written here; any other player state leaves
     * the previous value in place.
     */
    var playState: MutableState<Int> = mutableStateOf(0)
    /**
     * Remembered so that the next playWithPrepareView can detach it from the controller first;
     * this path keeps at most one prepare view attached.
     */
    private var currentPrepareView: BannerPrepareView? = null

    companion object {

        private var instance: BannerVideoPlayerV2? = null

        @JvmStatic
        fun getInstance(): BannerVideoPlayerV2 {
            // Creation and initPlayer both run inside the class lock, so two threads cannot each
            // build a player.
            synchronized(BannerVideoPlayerV2::class.java) {
                if (instance == null) {
                    instance = BannerVideoPlayerV2()
                    instance!!.initPlayer();
                }
            }
            return instance!!
        }

    }

    /**
     * The next getInstance then builds a new object with a new view and controller; an old
     * reference held elsewhere sees null views and its calls do nothing.
     */
    fun destroy() {
        reset()
        instance = null
        videoView = null
        videoController = null
    }

    private fun initPlayer() {
        // Uses the application context, so it throws if BaseApplication.INSTANCE is still null.
        videoController = BannerVideoController(BaseApplication.INSTANCE!!)
        videoView = VideoView(BaseApplication.INSTANCE!!)
        videoView?.setScreenScaleType(5)
        videoView?.setVideoController(videoController)
        videoView?.setOnStateChangeListener(object :
            BaseVideoView.SimpleOnStateChangeListener() {
            override fun onPlayStateChanged(playState: Int) {
                // 将播放器状态同步到 playState
                when (playState) {
                    1 -> {
                        // 按当前设置静音
                        videoView?.setMute(mute)
                    }
                    3 -> {
                        this@BannerVideoPlayerV2.playState.value = 3
                    }
                    0 -> {
                        // idle 未播放
                        this@BannerVideoPlayerV2.playState.value = 0

                    }
                    5 -> {
                        this@BannerVideoPlayerV2.playState.value = 5
                    }
                    BaseVideoView.STATE_PAUSED, BaseVideoView.STATE_ERROR -> {
                        this@BannerVideoPlayerV2.playState.value = playState
                    }
                }
            }
        })
    }

    /**
     * Unlike destroy, keeps the view and controller for reuse; playState returns to 0 even if the
     * listener would not report that.
     */
    fun reset() {
        videoUrl = ""
        videoView?.release()
        playState.value = 0
    }

    fun play(playerContainer: ViewGroup, videoUrl: String,isMute: Boolean) {

        this.mute = isMute
        val videoView = videoView
        videoView?.apply {
            // Stops the previous stream before the URL is swapped.
            videoView?.release()
            this@BannerVideoPlayerV2.videoUrl = videoUrl
            setEnableAudioFocus(false)
            setUrl(ProxyVideoCacheManager.getProxyUrl(videoUrl))
            // A view can have only one parent, and addView throws if it still has one, so it is
            // detached from any earlier container first.
            VideoUtils.removeFromParent(this)
            // Index 0 places the video beneath the container's other children.
            playerContainer.addView(this, 0)
            start()
        }
    }

    fun playWithPrepareView(prepareView: BannerPrepareView, playerContainer: ViewGroup,
                            videoUrl: String,isMute: Boolean) {
        this.mute = isMute
        val videoView = videoView
        videoView?.apply {
            videoView?.release()
            this@BannerVideoPlayerV2.videoUrl = videoUrl
            setEnableAudioFocus(false)
            setUrl(ProxyVideoCacheManager.getProxyUrl(videoUrl))
            currentPrepareView?.let { videoController?.removeControlComponent(it) }
            currentPrepareView = prepareView
            videoController?.addControlComponent(prepareView,true);
            VideoUtils.removeFromParent(this)

            playerContainer.addView(this, 0)
            start()
        }
    }

    fun isPlaying(): Boolean{
        // Reports false when no view exists.
        return videoView?.isPlaying ?: false
    }

    fun pause(){
        videoView?.pause()
    }

    fun resume(){
        videoView?.resume();
    }
}
