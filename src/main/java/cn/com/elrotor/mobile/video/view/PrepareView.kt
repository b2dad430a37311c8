package cn.com.elrotor.mobile.video.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import cn.com.elrotor.mobile.common.beans.VideoPackage
import com.bumptech.glide.Glide

/**
 * What a video shows before it plays: its cover picture. A tap on it starts the video (the page's
 * click listener hands it to VideoPlayer.setUp).
 */
class PrepareView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val cover = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
    var videoPackage: VideoPackage? = null
        private set

    init {
        addView(cover, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setPreData(videoPackage: VideoPackage) {
        this.videoPackage = videoPackage
        if (videoPackage.cover.isNotEmpty()) Glide.with(context).load(videoPackage.cover).into(cover)
    }
}
