package cn.com.elrotor.mobile.video

import android.app.AlertDialog
import android.content.Context

/** Asks for the "display over other apps" permission a floating video needs. */
object OverLayPermissionDialog {
    interface OverLayPermissionCallback {
        /** The user declined: no floating video. */
        fun cancel()

        /** The user agreed: the page opens the permission setting. */
        fun confirm()
    }

    @JvmStatic
    fun show(context: Context, callback: OverLayPermissionCallback) {
        AlertDialog.Builder(context)
            .setMessage("开启悬浮窗权限后，离开页面时视频可继续以小窗播放")
            .setNegativeButton("不开启") { _, _ -> callback.cancel() }
            .setPositiveButton("去开启") { _, _ -> callback.confirm() }
            .show()
    }
}
