package cn.com.elrotor.mobile.common.spi.appupdate

import android.app.Activity
import cn.com.elrotor.composebase.splashactivity.splashmainpagetask.mainpage.mainpagefactory.DialogPopupTask

/**
 * The app-update module's service (versionupdate.UpdateApp), found through VocServiceLoader.
 */
interface UpdateAppService {
    /**
     * Asks the update server for a newer version: autoUpdate downloads it silently, otherwise
     * showDialog offers it; showUpdateUpToDateIsToast tells "no new version" (or the failure) in a
     * toast; forceUpate makes the offer's cancel leave the app.
     */
    fun checkUpdate(activity: Activity, forceUpate: Boolean, autoUpdate: Boolean, showDialog: Boolean, showUpdateUpToDateIsToast: Boolean)

    /** Checks the AR (Unity) resources for an update. */
    fun checkUnityArUpdate(activity: Activity?)

    /** The main-page popup that checks for an update. */
    fun getPopupTask(): DialogPopupTask
}
