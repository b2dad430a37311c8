package cn.com.elrotor.mobile.video.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import cn.com.elrotor.mobile.common.beans.VideoPackage
import cn.com.elrotor.mobile.common.utils.CommonTools

/** A video's cover before it plays (tap to play): the package's cover picture. */
class PrepareView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val thumb = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }

    init {
        addView(thumb, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setPreData(videoPackage: VideoPackage) {
        thumb.contentDescription = videoPackage.title
        CommonTools.loadImage(context, videoPackage.cover, thumb, 0, 0)
    }
}
