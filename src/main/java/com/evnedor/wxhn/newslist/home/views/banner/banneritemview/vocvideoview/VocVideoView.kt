package com.evnedor.wxhn.newslist.home.views.banner.banneritemview.vocvideoview

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.evnedor.wxhn.newslist.R

/**
 * A banner slide's picture, over which its short video (when it has one) plays muted in the
 * shared banner player (BannerVideoPlayerV2), a set delay after play() asks for it.
 */
class VocVideoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val cover = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
    private var videoUrl = ""
    private var startDelay = 0L
    private val start = Runnable { if (videoUrl.isNotEmpty()) BannerVideoPlayerV2.getInstance().play(this, videoUrl, true) }

    init {
        addView(cover, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /**
     * Shows imgUrl; videoUrl ("" for none) plays startDelayMillis after play(); onClick, when not
     * null, takes the taps on the picture.
     */
    fun setUp(imgUrl: String?, videoUrl: String?, startDelayMillis: Int, onClick: OnClickListener?) {
        Glide.with(this).load(imgUrl).placeholder(R.drawable.default_pic).into(cover)
        this.videoUrl = videoUrl.orEmpty()
        startDelay = startDelayMillis.toLong()
        onClick?.let { setOnClickListener(it) }
    }

    fun play() {
        removeCallbacks(start)
        postDelayed(start, startDelay)
    }

    /** Pauses this slide's video if it is the one playing. */
    fun stop() {
        removeCallbacks(start)
        if (isMine()) BannerVideoPlayerV2.getInstance().pause()
    }

    /** Releases the shared player if it holds this slide's video. */
    fun release() {
        removeCallbacks(start)
        if (isMine()) BannerVideoPlayerV2.getInstance().reset()
    }

    private fun isMine() = videoUrl.isNotEmpty() && BannerVideoPlayerV2.getInstance().videoUrl == videoUrl

    companion object {
        /** True while the shared banner player plays a video. */
        @JvmStatic
        fun isVideoPlaying(): Boolean = BannerVideoPlayerV2.getInstance().isPlaying()
    }
}
