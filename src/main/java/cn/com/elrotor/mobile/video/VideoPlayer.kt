package cn.com.elrotor.mobile.video

import android.widget.VideoView

/**
 * The app's one video player, shared by the pages that play video: whichever page plays hands
 * its view over, and the app stops it when the page changes.
 */
class VideoPlayer private constructor() {
    companion object {
        private val player by lazy { VideoPlayer() }

        @JvmStatic
        fun getInstance(): VideoPlayer = player
    }

    private var videoView: VideoView? = null
    private var fullScreenExit: (() -> Unit)? = null

    fun isStopped(): Boolean = videoView?.isPlaying != true

    /** Pauses the playing video (a dialog over the page). */
    fun pause() {
        videoView?.pause()
    }

    /** Goes on with the paused video. */
    fun resume() {
        videoView?.start()
    }

    fun stop() {
        videoView?.stopPlayback()
        videoView = null
    }

    /**
     * Back leaves full screen first: returns true when it did, so the page stays.
     */
    fun handleBackPressed(): Boolean {
        val exit = fullScreenExit ?: return false
        fullScreenExit = null
        exit()
        return true
    }
}
