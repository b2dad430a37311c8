package cn.com.elrotor.mobile.video

import android.content.Context
import android.view.ViewGroup
import android.widget.VideoView
import cn.com.elrotor.mobile.common.beans.VideoPackage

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

    /** Plays [videoPackage]'s video in [container] (in place of what it showed), stopping the one played before. */
    fun play(context: Context, videoPackage: VideoPackage, container: ViewGroup, isLive: Boolean) {
        stop()
        val view = VideoView(context)
        view.setVideoPath(videoPackage.video.url)
        container.removeAllViews()
        container.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        videoView = view
        view.start()
    }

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
