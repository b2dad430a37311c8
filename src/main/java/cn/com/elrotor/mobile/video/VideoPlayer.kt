package cn.com.elrotor.mobile.video

import android.content.Context
import android.view.View
import android.view.ViewGroup
import cn.com.elrotor.mobile.common.beans.VideoPackage
import xyz.doikki.videoplayer.controller.BaseVideoController
import xyz.doikki.videoplayer.player.BaseVideoView
import xyz.doikki.videoplayer.player.VideoView
import cn.com.elrotor.mobile.video.view.floatview.JumpNewsBean

/**
 * The app's one video player, shared by the pages that play video: whichever page plays hands
 * its view over, and the app stops it when the page changes. One video plays at a time.
 */
class VideoPlayer private constructor() {
    companion object {
        private val player by lazy { VideoPlayer() }

        @JvmStatic
        fun getInstance(): VideoPlayer = player
    }

    private var videoView: VideoView? = null
    private var playingUrl: String? = null
    private var stateListener: SimpleVideoPlayStateListener? = null
    private var fullScreenExit: (() -> Unit)? = null

    /** True while the list's autoplay is held off (a page over the list has the screen). */
    var isAutoPlayPaused = false

    fun isStopped(): Boolean = videoView?.isPlaying != true

    /** Told of the current video's start, end and stop. */
    fun setPlayStateListener(listener: SimpleVideoPlayStateListener?) {
        stateListener = listener
    }

    /**
     * Plays [videoPackage]'s video in [container], stopping the video played before; the package
     * follows the play state. A live stream has no end, so its completion is not reported.
     * A [controller] puts the page's controls over the video.
     */
    fun play(context: Context, videoPackage: VideoPackage, container: ViewGroup, isLive: Boolean, controller: BaseVideoController? = null) {
        stop()
        val view = VideoView(context)
        view.setUrl(videoPackage.video.url)
        controller?.let { view.setVideoController(it) }
        view.addOnStateChangeListener(videoPackage)
        view.addOnStateChangeListener(object : BaseVideoView.SimpleOnStateChangeListener() {
            override fun onPlayStateChanged(playState: Int) {
                if (videoView !== view) return
                when (playState) {
                    VideoView.STATE_PLAYING -> stateListener?.onPlayStarted()
                    VideoView.STATE_PLAYBACK_COMPLETED -> if (!isLive) stateListener?.onPlayCompleted()
                }
            }
        })
        container.removeAllViews()
        container.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        videoView = view
        playingUrl = videoPackage.video.url
        view.start()
    }

    /** Pauses the playing video (a dialog over the page). */
    fun pause() {
        videoView?.pause()
    }

    /** Goes on with the paused video. */
    fun resume() {
        videoView?.resume()
    }

    /** Stops the video and takes its view off the page. */
    fun stop() {
        val view = videoView ?: return
        videoView = null
        playingUrl = null
        stateListener?.onPlayStopped()
        view.release()
        (view.parent as? ViewGroup)?.removeView(view)
    }

    /** Stops the video only when it is the one at [url]. */
    fun stop(url: String?) {
        if (url != null && url == playingUrl) stop()
    }

    /** The item showing [url] is gone: its video stops. */
    fun release(url: String?) = stop(url)

    fun stopAll() = stop()

    /**
     * Back leaves full screen first: returns true when it did, so the page stays.
     */
    fun handleBackPressed(): Boolean {
        val exit = fullScreenExit ?: return false
        fullScreenExit = null
        exit()
        return true
    }

    /** The news whose video plays (a detail page's video). */
    private var playingNews: JumpNewsBean? = null

    /** This build has no floating player: a video always plays in its page. */
    val isFloating: Boolean
        get() = false

    fun isPlaying(): Boolean = videoView?.isPlaying == true

    /**
     * Puts a player for videoPackage into container in place of its cover (prepareView); start()
     * plays it. Any other video stops.
     */
    fun setUp(context: Context, videoPackage: VideoPackage, prepareView: View, container: ViewGroup, isLive: Boolean, keepCover: Boolean) {
        release()
        val view = VideoView(context)
        view.setUrl(if (isLive && videoPackage.liveUrl.isNotEmpty()) videoPackage.liveUrl else videoPackage.video.url)
        view.addOnStateChangeListener(videoPackage)
        view.addOnStateChangeListener(object : BaseVideoView.SimpleOnStateChangeListener() {
            override fun onPlayStateChanged(playState: Int) {
                if (videoView !== view) return
                when (playState) {
                    VideoView.STATE_PLAYING -> stateListener?.onPlayStarted()
                    VideoView.STATE_PLAYBACK_COMPLETED -> if (!isLive) stateListener?.onPlayCompleted()
                }
            }
        })
        container.addView(view, 0, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        if (!keepCover) prepareView.visibility = View.GONE
        videoView = view
        playingUrl = videoPackage.video.url
    }

    fun start() {
        videoView?.start()
    }

    /** Plays [videoPackage]'s video in [container] in place of its cover [prepareView] (setUp, then start). */
    fun play(context: Context, videoPackage: VideoPackage, prepareView: View, container: ViewGroup) {
        setUp(context, videoPackage, prepareView, container, false, false)
        start()
    }

    /** True while the video shows full screen (until back leaves it). */
    fun isFullScreen(): Boolean = fullScreenExit != null

    /** Stops the video and takes its player out of the page. */
    fun release() {
        val view = videoView ?: return
        stop()
        (view.parent as? ViewGroup)?.removeView(view)
        playingNews = null
    }

    /**
     * Leaving a page while its video plays: without a floating player the video stops; news is
     * kept so isSameVideo can tell which news it was.
     */
    fun showFloatWindow(isPortrait: Boolean, news: JumpNewsBean) {
        release()
        playingNews = news
    }

    fun isSameVideo(newsId: String?): Boolean = playingNews?.newsId == newsId
}
