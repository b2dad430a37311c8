/*
 * Reads screen size and density from the context's display metrics for the floating views.
 */
package cn.com.elrotor.mobile.base.widget.floatingview.utils

import android.content.Context

/** Screen measures for the floating views. */
object ScreenUtils {
    @JvmStatic
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    @JvmStatic
    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    /**
     * Returns an unrounded float: 10 dp at density 2.75 gives 27.5.
     */
    @JvmStatic
    fun dp2px(context: Context, dp: Int): Float = dp * context.resources.displayMetrics.density
}
