package cn.com.elrotor.composebase.splashactivity

import android.app.Activity
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat

/**
 * The status bar style of a full-screen (immersive) page: the bar in the colour [statusBarColorRes]
 * and its icons dark when [useDarkIcons] (for light content behind them), else light.
 */
fun applyBaseSplashStyle(activity: Activity, statusBarColorRes: Int, useDarkIcons: Boolean) {
    activity.window.statusBarColor = ContextCompat.getColor(activity, statusBarColorRes)
    WindowInsetsControllerCompat(activity.window, activity.window.decorView).isAppearanceLightStatusBars = useDarkIcons
}
