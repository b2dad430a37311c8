package cn.com.elrotor.mobile.base.widget.floatingview.utils

import android.animation.ValueAnimator
import android.view.View

/** Shows or hides a view by animating its width (the floating player's content area). */
object ViewHideAnimation {
    private fun widthAnim(view: View, from: Int, to: Int): ValueAnimator = ValueAnimator.ofInt(from, to).apply {
        addUpdateListener {
            view.layoutParams = view.layoutParams.apply { width = it.animatedValue as Int }
        }
    }

    /** Makes the view visible and widens it to [width] px. */
    @JvmStatic
    fun visible(view: View, width: Int) {
        view.visibility = View.VISIBLE
        widthAnim(view, 0, width).start()
    }

    /** Narrows the view to nothing, then hides it. */
    @JvmStatic
    fun gone(view: View) {
        widthAnim(view, view.width, 0).apply {
            addUpdateListener { if (it.animatedFraction == 1f) view.visibility = View.GONE }
        }.start()
    }
}
