package com.evnedor.wxhn.newslist.home.views.ad

import android.view.ViewGroup
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.video.util.VideoUtils
import cn.com.elrotor.mobile.video.util.cache.ProxyVideoCacheManager
import cn.com.elrotor.mobile.video.view.BannerPrepareView
import com.evnedor.wxhn.newslist.home.views.banner.banneritemview.vocvideoview.BannerVideoController
import xyz.doikki.videoplayer.player.BaseVideoView
import xyz.doikki.videoplayer.player.VideoView

/**
 * One shared player, created through getInstance, that is moved between containers.
 */
class AdVideoPlayer {
    private var videoView: VideoView? = null
    private var bannerController: BannerVideoController? = null

    //当前播放的地址
    var videoUrl = ""
    private var muted = true

    //播放状态
    var playState: MutableState<Int> = mutableStateOf(0)

    //重置
    fun reset() {
        // Releases playback before dropping references, so the next getInstance builds a fresh
        // player.
        releaseVideo()
        instance = null
        videoView = null
        bannerController = null
    }

    //初始化
    private fun initPlayer() {
        // Built on the application context, so the player can outlive any single screen.
        bannerController = BannerVideoController(BaseApplication.INSTANCE!!)
        videoView = VideoView(BaseApplication.INSTANCE!!)
        videoView!!.setScreenScaleType(VideoView.SCREEN_SCALE_CENTER_CROP)
        videoView!!.setVideoController(bannerController)
        videoView!!.setOnStateChangeListener(object : BaseVideoView.SimpleOnStateChangeListener() {
            override fun onPlayStateChanged(playState: Int) {
                // Only IDLE, PLAYING and COMPLETED are published; other states leave playState
                // unchanged.
                when (playState) {
                    VideoView.STATE_IDLE -> this@AdVideoPlayer.playState.value = VideoView.STATE_IDLE
                    // Mute is applied here so the isMute from the latest play call takes effect on
                    // every new source.
                    VideoView.STATE_PREPARING // 准备中，设置静音
                    -> videoView?.setMute(muted)

                    VideoView.STATE_PLAYING // 播放中，
                    -> this@AdVideoPlayer.playState.value = VideoView.STATE_PLAYING

                    VideoView.STATE_PLAYBACK_COMPLETED // 播放完成
                    -> this@AdVideoPlayer.playState.value = VideoView.STATE_PLAYBACK_COMPLETED
                }
            }
        })
    }

    fun releaseVideo() {
        videoUrl = ""
        videoView?.release()
        playState.value = VideoView.STATE_IDLE
    }

    //播放
    fun play(playerContainer: ViewGroup, videoUrl: String, isMute: Boolean) {
        muted = isMute
        // Does nothing if the player has been reset, because videoView is then null.
        videoView?.let {
            it.release()
            this@AdVideoPlayer.videoUrl = videoUrl
            it.setEnableAudioFocus(false)
            it.setUrl(ProxyVideoCacheManager.getProxyUrl(videoUrl))
            // A view can have only one parent, so it is detached before addView.
            VideoUtils.removeFromParent(it)
            // Index 0 places the video beneath the container's other children.
            playerContainer.addView(it,0)
            it.start()
        }
    }

    fun playWithPrepareView(prepareView: BannerPrepareView, playerContainer: ViewGroup, videoUrl: String, isMute: Boolean) {
        muted = isMute
        videoView?.let {
            it.release()
            this@AdVideoPlayer.videoUrl = videoUrl
            it.setEnableAudioFocus(false)
            it.setUrl(ProxyVideoCacheManager.getProxyUrl(videoUrl))
            // The prepare view is attached before start so it can follow the loading states.
            bannerController?.addControlComponent(prepareView, true)
            VideoUtils.removeFromParent(it)
            playerContainer.addView(it,0)
            it.start()
        }
    }

    //是否正在播放
    fun isPlaying(): Boolean = videoView?.isPlaying ?: false

    //暂停播放
    fun pause() {
        videoView?.pause()
    }

    //恢复播放
    fun resume() {
        videoView?.resume()
    }

    companion object {
        private var instance: AdVideoPlayer? = null

        //构造
        @JvmStatic
        fun getInstance(): AdVideoPlayer {
            synchronized(AdVideoPlayer::class.java) {
                if (instance == null) {
                    instance = AdVideoPlayer()
                    instance!!.initPlayer()
                }
            }
            return instance!!
        }
    }
}
