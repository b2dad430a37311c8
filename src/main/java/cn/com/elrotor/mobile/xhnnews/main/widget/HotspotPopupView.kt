/*
 * Shows a supplied drawable in a centered popup, scaled to a 1080-pixel design width and kept
 * within the screen. onCreate sets the image and resizes its view through computeImageSize. On big
 * screens, onShow schedules an automatic close after 5 seconds. A tap on the image calls the
 * subclass's onHotspotClick and then dismisses, while the close button only dismisses.
 */
package cn.com.elrotor.mobile.xhnnews.main.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import cn.com.elrotor.mobile.base.util.Tools
import cn.com.elrotor.mobile.xhnnews.R
import com.lxj.xpopup.core.CenterPopupView

@SuppressLint("ViewConstructor")
abstract class HotspotPopupView(context: Context,val drawable:Drawable) : CenterPopupView(context),View.OnClickListener {
    override fun onCreate() {
        findViewById<ImageView>(R.id.ivBg).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivClose).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivBg).setImageDrawable(drawable)
        // The drawable's intrinsic pixel size is the input. If its intrinsic width is 0, the
        // height comes out NaN, and toInt() turns NaN into 0.
        val size = computeImageSize(
            context,
            drawable.intrinsicWidth.toDouble(),
            drawable.intrinsicHeight.toDouble()
        )
        // The layout params are changed in place on the ImageView, to the rounded-down results of
        // computeImageSize.
        findViewById<ImageView>(R.id.ivBg).layoutParams.width = size[0].toInt()
        findViewById<ImageView>(R.id.ivBg).layoutParams.height = size[1].toInt()
    }

    override fun onShow() {
        if (Tools.isBigScreen()) {
            //大屏上5秒后自动关闭
            Handler(Looper.getMainLooper()).postDelayed({
                // The posted task runs 5 s later whatever has happened in the meantime, so isShow() is
                // checked before calling dismiss().
                if (isShow()) {
                    dismiss()
                }
            }, 5000)
        }
    }

    //按1080的设计宽度缩放图片,并限制在屏幕范围内
    fun computeImageSize(
        context: Context?, imageWidth: Double, imageHeight: Double
    ): DoubleArray {
        val maxHeight: Double = (Tools.get_screenHeight(context)).toDouble()
        var maxWidth: Double = (Tools.get_screenWidth(context)).toDouble()
        // The width is scaled from the 1080 design width to the real screen width, and the height
        // follows so the aspect ratio is kept. Example: on a 1440x2560 screen, a 900x600 image
        // becomes 1200x800.
        var resultWidth: Double = imageWidth / 1080 * Tools.get_screenWidth(context).toDouble()
        var resultHeight: Double = resultWidth / imageWidth * imageHeight
        // Each clamp scales both sides by the same factor. Example: a 1200x4000 image on 1440x2560
        // first becomes 1600x5333, then 1440x4800, and finally 768x2560.
        if (resultWidth > maxWidth) {
            resultHeight *= maxWidth / resultWidth
            resultWidth = maxWidth
        }
        if (resultHeight > maxHeight) {
            resultWidth *= maxHeight / resultHeight
            resultHeight = maxHeight
        }
        return doubleArrayOf(resultWidth, resultHeight)
    }

    abstract fun onHotspotClick()
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivBg -> {
                onHotspotClick()
                dismiss()
            }
            R.id.ivClose -> {
                dismiss()
            }
        }
    }

    override fun getMaxWidth(): Int {
        return context.resources.getDimensionPixelOffset(R.dimen.x320)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.item_hotspot_dialog
    }
}
