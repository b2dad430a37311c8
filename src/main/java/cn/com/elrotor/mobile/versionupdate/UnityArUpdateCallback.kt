/*
 * Uses the app-update flow for AR resources instead of an app package. parseJson compares the
 * answer's versionCode with the one stored under AR_VERSION_KEY. hasNewApp then downloads the file
 * with empty progress callbacks and stores the new version once the download finishes.
 */
package cn.com.elrotor.mobile.versionupdate

import android.app.Activity
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools
import com.vector.update_app.UpdateAppBean
import com.vector.update_app.UpdateAppManager
import com.vector.update_app.UpdateCallback
import com.vector.update_app.service.DownloadService
import org.json.JSONObject
import java.io.File

/**
 * The AR resources' check (vr.json: {"versionCode", "versionName", "url", "md5"}): a version newer
 * than the one stored is downloaded quietly into the update folder and then stored as current.
 */
class UnityArUpdateCallback(private val activity: Activity?) : UpdateCallback() {
    override fun parseJson(json: String): UpdateAppBean {
        val vr = JSONObject(json)
        val versionCode = vr.optInt("versionCode")
        return UpdateAppBean().apply {
            // For example, stored 3 and answer 4 gives "Yes". A missing versionCode reads as 0 and
            // never beats the default of 0.
            setUpdate(if (versionCode > SharedPreferencesTools.getCommonDataInt(AR_VERSION_KEY, 0)) "Yes" else "No")
            // Keeps versionCode as text so that onFinish can store it back as a number.
            newVersion = versionCode.toString()
            apkFileUrl = vr.optString("url")
            newMd5 = vr.optString("md5")
        }
    }

    override fun hasNewApp(updateApp: UpdateAppBean, updateAppManager: UpdateAppManager) {
        // Nothing is downloaded without a live activity.
        if (activity == null || activity.isFinishing) return
        updateAppManager.download(object : DownloadService.DownloadCallback {
            override fun onStart() {}
            override fun onProgress(progress: Float, totalSize: Long) {}
            override fun setMax(totalSize: Long) {}
            override fun onError(msg: String) {}
            override fun onInstallAppAndAppOnForeground(file: File) = true

            override fun onFinish(file: File): Boolean {
                // Recording the version makes the next check answer "No" for this same file.
                SharedPreferencesTools.setCommonDataInt(AR_VERSION_KEY, updateApp.newVersion.toInt())
                return false
            }
        })
    }

    companion object {
        const val AR_VERSION_KEY = "unity_ar_version_code"
    }
}
