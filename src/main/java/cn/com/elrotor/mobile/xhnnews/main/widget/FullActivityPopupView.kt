/*
 * Shows a supplied drawable in a centered popup, with a countdown label, and closes it by itself
 * after about five and a half seconds. onCreate wires the image and close button and hands the
 * drawable to Glide. onShow starts the timer and onDismiss stops it. A tap on the image calls the
 * subclass's onFullActivityClick and then dismisses.
 */
package cn.com.elrotor.mobile.xhnnews.main.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.AnimatedImageDrawable
import android.graphics.drawable.Drawable
import android.os.CountDownTimer
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import cn.com.elrotor.mobile.xhnnews.R
import com.bumptech.glide.Glide
import com.lxj.xpopup.core.CenterPopupView

@SuppressLint("ViewConstructor")
abstract class FullActivityPopupView(context: Context, val url:Drawable) : CenterPopupView(context),View.OnClickListener {

    /**
     * Created in onShow and cleared in onDismiss, so a popup closed early stops ticking and its
     * timer cannot call dismiss() again.
     */
    private var downTimer: CountDownTimer? = null

    val tvTime: TextView by lazy {
        findViewById(R.id.tvTime)
    }

    @SuppressLint("CheckResult")
    override fun onCreate() {
        super.onCreate()
        findViewById<ImageView>(R.id.ivBg).setOnClickListener(this)
        findViewById<FrameLayout>(R.id.ivClose).setOnClickListener(this)
        if (url is AnimatedImageDrawable) {
            // A repeat count of 0 makes an animated image play through once and stop on its last
            // frame instead of looping.
            url.repeatCount = 0
        }
        Glide.with(context)
            .load(url)
            .into(findViewById<ImageView>(R.id.ivBg))

    }

    override fun onShow() {
        // The extra 500 ms makes the first tick read 5500/1000 = 5, so the label shows 5, 4, 3, 2,
        // 1 before onFinish closes the popup.
        downTimer = object : CountDownTimer(5500, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                val remain = (millisUntilFinished / 1000).toInt()
                tvTime.text = remain.toString()
            }

            override fun onFinish() {
                dismiss()
                cancel()
            }

        }
        downTimer?.start()
    }

    override fun onDismiss() {
        // Cancelled before super.onDismiss() so no tick or onFinish reaches a popup that is
        // already closing.
        downTimer?.cancel()
        downTimer = null
        super.onDismiss()
    }
    abstract fun onFullActivityClick()
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivBg -> {
                // The subclass callback runs before dismiss(). The close button only calls dismiss().
                onFullActivityClick()
                dismiss()
            }
            R.id.ivClose -> {
                dismiss()
            }
        }
    }

    /**
     * The popup width is capped at the x320 dimension, whatever the image size.
     */
    override fun getMaxWidth(): Int {
        return context.resources.getDimensionPixelOffset(R.dimen.x320)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.item_full_activity_dialog
    }
}
