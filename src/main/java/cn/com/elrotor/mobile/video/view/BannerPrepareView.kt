package cn.com.elrotor.mobile.video.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.ImageView
import xyz.doikki.videoplayer.controller.ControlWrapper
import xyz.doikki.videoplayer.controller.IControlComponent
import xyz.doikki.videoplayer.player.VideoView

/**
 * The banner video's cover: shows [thumb] until the video plays, and again when it stops or fails.
 */
class BannerPrepareView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs), IControlComponent {

    val thumb = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }

    init {
        addView(thumb, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    override fun attach(controlWrapper: ControlWrapper) {}

    override fun getView(): View = this

    override fun onVisibilityChanged(isVisible: Boolean, anim: Animation?) {}

    override fun onPlayStateChanged(playState: Int) {
        visibility = when (playState) {
            VideoView.STATE_PLAYING, VideoView.STATE_PAUSED, VideoView.STATE_BUFFERING,
            VideoView.STATE_BUFFERED -> GONE
            else -> VISIBLE
        }
    }

    override fun onPlayerStateChanged(playerState: Int) {}

    override fun setProgress(duration: Int, position: Int) {}

    override fun onLockStateChanged(isLocked: Boolean) {}
}
