package cn.com.elrotor.mobile.base.animation

import android.animation.ValueAnimator
import android.view.View

/** Shows or hides a view by animating its height. */
object ViewVisibleGoneAnimation {
    /** Animates the view's height from [from] to [to] px (not started). */
    @JvmStatic
    fun createDropAnim(view: View, from: Int, to: Int): ValueAnimator = ValueAnimator.ofInt(from, to).apply {
        addUpdateListener {
            view.layoutParams = view.layoutParams.apply { height = it.animatedValue as Int }
        }
    }

    /** Makes the view visible and grows it to [height] px. */
    @JvmStatic
    fun visible(view: View, height: Int) {
        view.visibility = View.VISIBLE
        createDropAnim(view, 0, height).start()
    }

    /** Shrinks the view to nothing, then hides it. */
    @JvmStatic
    fun gone(view: View) {
        createDropAnim(view, view.height, 0).apply {
            addUpdateListener { if (it.animatedFraction == 1f) view.visibility = View.GONE }
        }.start()
    }
}
