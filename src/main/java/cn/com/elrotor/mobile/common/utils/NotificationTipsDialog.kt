/*
 * Shows a confirm popup asking the user to turn on notifications while they are off, at most once
 * per calendar day as recorded in shared preferences; its confirm button opens the app's
 * notification settings.
 */
package cn.com.elrotor.mobile.common.utils

import android.app.Activity
import android.content.Intent
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Asks the user to turn on the app's notifications when they are off: at most once a day, with
 * "去开启" leading to the system's notification settings of the app.
 */
object NotificationTipsDialog {
    private const val PROMPT_DAY_KEY = "notification_tips_day"
    private var popup: BasePopupView? = null

    fun show(activity: Activity) {
        // Returns early when notifications are already on or this object's popup is still showing,
        // so two prompts never stack.
        if (NotificationManagerCompat.from(activity).areNotificationsEnabled() || popup?.isShow() == true) return
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date())
        if (today == SharedPreferencesTools.getCommonDataString(PROMPT_DAY_KEY, "")) return
        // The day is stored before the popup shows, so choosing "以后再说" still counts as today's
        // prompt, and a second call on the same date returns at the check above.
        SharedPreferencesTools.setCommonDataString(PROMPT_DAY_KEY, today)
        popup = XPopup.Builder(activity)
            .dismissOnTouchOutside(false)
            .asConfirm("开启通知", "打开通知，第一时间收到重要新闻和活动提醒", "以后再说", "去开启",
                { openNotificationSettings(activity) }, null, false)
            .show()
    }

    private fun openNotificationSettings(activity: Activity) {
        // The package name goes under the standard extra and again under "app_package", with the
        // app's uid under "app_uid".
        activity.startActivity(
            Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
                .putExtra("app_package", activity.packageName)
                .putExtra("app_uid", activity.applicationInfo.uid)
        )
    }
}
