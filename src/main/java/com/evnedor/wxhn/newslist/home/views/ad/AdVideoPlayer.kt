package com.evnedor.wxhn.newslist.home.views.ad

import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.view.ViewGroup
import android.widget.VideoView
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import cn.com.elrotor.mobile.base.application.BaseApplication

/**
 * One shared player, created through getInstance, that is moved between containers. It plays on
 * the platform VideoView; playState uses the player state numbers of the app's video player
 * (0 idle, 3 playing, 5 completed).
 */
class AdVideoPlayer {
    private var videoView: VideoView? = null
    private var mediaPlayer: MediaPlayer? = null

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
    }

    //初始化
    private fun initPlayer() {
        // Built on the application context, so the player can outlive any single screen.
        val view = VideoView(BaseApplication.INSTANCE!!)
        videoView = view
        // Only IDLE, PLAYING and COMPLETED are published; other states leave playState unchanged.
        view.setOnPreparedListener { mp ->
            // Mute is applied once the source is prepared, so the isMute from the latest play
            // call takes effect on every new source. 准备完成，设置静音
            mediaPlayer = mp
            setMute(muted)
        }
        view.setOnInfoListener { _, what, _ ->
            // 播放中：the first frame is drawn
            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) playState.value = STATE_PLAYING
            false
        }
        // 播放完成
        view.setOnCompletionListener { playState.value = STATE_PLAYBACK_COMPLETED }
        // A failed source is not published; true keeps the platform's error dialog away.
        view.setOnErrorListener { _, _, _ -> true }
    }

    private fun setMute(mute: Boolean) {
        val volume = if (mute) 0f else 1f
        mediaPlayer?.setVolume(volume, volume)
    }

    fun releaseVideo() {
        videoUrl = ""
        videoView?.stopPlayback()
        mediaPlayer = null
        playState.value = STATE_IDLE
    }

    //播放
    fun play(playerContainer: ViewGroup, videoUrl: String, isMute: Boolean) {
        muted = isMute
        // Does nothing if the player has been reset, because videoView is then null.
        videoView?.let {
            it.stopPlayback()
            mediaPlayer = null
            this@AdVideoPlayer.videoUrl = videoUrl
            // The ad never takes the audio focus from other apps.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) it.setAudioFocusRequest(AudioManager.AUDIOFOCUS_NONE)
            it.setVideoURI(Uri.parse(videoUrl))
            // A view can have only one parent, so it is detached before addView.
            (it.parent as? ViewGroup)?.removeView(it)
            // Index 0 places the video beneath the container's other children.
            playerContainer.addView(it, 0, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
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
        videoView?.start()
    }

    companion object {
        const val STATE_IDLE = 0
        const val STATE_PLAYING = 3
        const val STATE_PLAYBACK_COMPLETED = 5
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
