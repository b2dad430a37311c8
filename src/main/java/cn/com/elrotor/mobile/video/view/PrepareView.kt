package cn.com.elrotor.mobile.video.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.com.elrotor.mobile.common.beans.LivePackage
import cn.com.elrotor.mobile.common.beans.VideoPackage
import cn.com.elrotor.mobile.common.utils.CommonTools

/** A video's cover before it plays (tap to play): the package's cover picture. */
class PrepareView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val thumb = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }

    /** The live state of a live video (直播预告 / 直播中 / 直播回顾 / 慢直播), top left. */
    private val liveLabel = TextView(context).apply {
        setTextColor(0xFFFFFFFF.toInt()); setBackgroundColor(0xCCE11513.toInt()); setPadding(8, 2, 8, 2); visibility = View.GONE
    }

    init {
        addView(thumb, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(liveLabel, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.START))
    }

    /** Marks a live video ([url] set: the live page) with its state [liveStatus] (1 to 4); other videos show no mark. */
    fun setLiveStatus(url: String?, liveStatus: Int) {
        val text = if (url == null) null else LIVE_STATES.getOrNull(liveStatus - 1)
        liveLabel.text = text
        liveLabel.visibility = if (text == null) View.GONE else View.VISIBLE
    }

    /** A live video's cover [pic] and the state of its [livePackage]. */
    fun setLivePackage(livePackage: LivePackage?, pic: String?) {
        CommonTools.loadImage(context, pic, thumb, 0, 0)
        if (livePackage != null) setLiveStatus("", livePackage.status ?: -1)
    }

    fun setPreData(videoPackage: VideoPackage) {
        thumb.contentDescription = videoPackage.title
        CommonTools.loadImage(context, videoPackage.cover, thumb, 0, 0)
    }

    private companion object {
        val LIVE_STATES = listOf("直播预告", "直播中", "直播回顾", "慢直播")
    }
}
