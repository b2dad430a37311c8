package cn.com.elrotor.mobile.base.widget.floatingview.utils

import android.content.Context

/** Screen measures for the floating views. */
object ScreenUtils {
    @JvmStatic
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels
}
