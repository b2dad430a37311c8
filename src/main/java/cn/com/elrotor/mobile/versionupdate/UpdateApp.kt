/*
 * Asks an update server whether a newer build of the app exists, then either installs it silently
 * or shows an update dialog that drives the download with a progress dialog. checkUpdate builds
 * query parameters from the device and installed package, picks an update URL by environment, and
 * gives an UpdateAppManager one of two callbacks. Both callbacks parse the reply through
 * parseUpdateBean, which compares version codes, saves a newer version to preferences and posts a
 * NewVersionEvent. The shared updateRunning flag is set in each callback's onBefore and cleared in
 * onAfter, and makes checkUpdate return early while a check is in flight. The class is registered
 * as an UpdateAppService through AutoService, and as a splash popup task that starts the check
 * when composed.
 */
package cn.com.elrotor.mobile.versionupdate

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Build
import android.os.Process
import android.text.TextUtils
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle

import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.rxbus.RxBus
import cn.com.elrotor.composebase.splashactivity.splashmainpagetask.mainpage.mainpagefactory.DialogPopupTask
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.base.util.Tools
import cn.com.elrotor.mobile.base.widget.SafeDialogOper
import cn.com.elrotor.mobile.common.basicdata.appconfig.AppConfigInstance
import cn.com.elrotor.mobile.common.spi.appupdate.NewVersionEvent
import cn.com.elrotor.mobile.common.spi.appupdate.UpdateAppService
import cn.com.elrotor.mobile.network.environment.EnvironmentActivity
import cn.com.elrotor.mobile.network.environment.TestEnvironment

import com.google.auto.service.AutoService
import com.vector.update_app.SilenceUpdateCallback
import com.vector.update_app.UpdateAppBean
import com.vector.update_app.UpdateAppManager
import com.vector.update_app.UpdateCallback
import com.vector.update_app.listener.ExceptionHandlerHelper
import com.vector.update_app.service.DownloadService
import com.vector.update_app.utils.AppUpdateUtils

import java.io.ByteArrayInputStream
import java.io.File
import java.nio.charset.StandardCharsets
import java.util.HashMap
import java.util.Locale
import java.util.zip.CRC32
import java.util.zip.Checksum

/**
 * 更新升级
 *
 */
@AutoService(UpdateAppService::class)
class UpdateApp : DialogPopupTask(), UpdateAppService {
    /**
     * The update dialog. showUpdateDialog creates it on its first use and reuses it after that;
     * while it is showing, showUpdateDialog will not open another.
     */
    var dialog: Dialog? = null
    /**
     * Called only from parseUpdateBean, and only when the server's version code is higher than the
     * installed one. It stores the version in shared preferences first, so RxBus subscribers
     * handling NewVersionEvent can read the saved version.
     */
    fun saveNewVersion(updateApp: UpdateInfo) {
        SharedPreferencesTools.setNewVersion(
            BaseApplication.INSTANCE,
            updateApp.versionName,
            updateApp.versionCode
        )
        RxBus.getDefault().post(NewVersionEvent())
    }

    /**
     * Guards checkUpdate against overlapping checks. It is written only by the onBefore and
     * onAfter methods of AutoUpdateCallback and XhnUpdateCallback; checkUnityArUpdate neither
     * reads nor sets it.
     */
    var updateRunning = false

    /**
     * 检查更新
     */
    override fun checkUpdate(activity: Activity, forceUpate: Boolean, autoUpdate: Boolean, showDialog: Boolean,showUpdateUpToDateIsToast:Boolean) {
        // A check is already running, so this call is dropped rather than queued.
        if (updateRunning) return
        // An exception here, such as a missing test base URL, is printed and the check is
        // abandoned. Because no callback ran, updateRunning keeps its previous value.
        try {
            val params: MutableMap<String, String> = HashMap()
            val info = activity.packageManager.getPackageInfo(activity.packageName, 0)

            // 应用标识
            params["appid"] = BaseApplication.INSTANCE!!.getString(R.string.appid)
            params["platform"] = PLATFORM
            // The installed version code is sent so the server can tell which build is asking.
            params["versionCode"] = info.versionCode.toString()
            // 操作系统版本号（SDK_INT）
            params["osver"] = Build.VERSION.SDK_INT.toString()
            // 是否大屏
            params["is_big_screen"] = Tools.isBigScreen().toString()
            // 小写 手机型号 SC-01H
            params["device_model"] = Build.MODEL.lowercase(Locale.getDefault())
            // 是否64位
            params["is64Bit"] = Process.is64Bit().toString()


            val currentNetworkType = networkType

            val updateAppBuilder = UpdateAppManager.Builder()
            updateAppBuilder.setPost(true)
            updateAppBuilder.setActivity(activity)
            updateAppBuilder.setHttpManager(UpdateAppHttpUtil())
            // 线上版本
            if (EnvironmentActivity.isProductionEnvironment()) {
                if(BaseApplication.sIsXinhunan){
                    updateAppBuilder.setUpdateUrl(MOBILE_UPDATE_URL)
                }else {
                    updateAppBuilder.setUpdateUrl(CLOUD_UPDATE_URL)
                }
            } else {
                // The test environment's server, as the API objects use it (throws, and so checks
                // nothing, when no test base URL is set).
                updateAppBuilder.setUpdateUrl(TestEnvironment.getTestBaseUrl() + CHECK_UPDATE_PATH)
            }
            // Errors reported by the update library are only printed; they are not shown to the
            // user.
            ExceptionHandlerHelper.init { e -> e.printStackTrace() }
            // This call replaces the setPost(true) above, so build() sees a post setting of false.
            updateAppBuilder.setPost(false)
            updateAppBuilder.setParams(params)
            val manager = updateAppBuilder.build()
            // With autoUpdate, the silent callback downloads and installs without asking.
            // Otherwise the dialog callback is used. In both cases forceUpate reaches
            // parseUpdateBean as the bean's isConstraint flag.
            manager.checkNewApp(
                if (autoUpdate) AutoUpdateCallback(activity, forceUpate) else XhnUpdateCallback(
                    activity,
                    forceUpate,
                    showDialog,
                    showUpdateUpToDateIsToast
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Sends the same device parameters as checkUpdate, minus versionCode, to a fixed URL, and
     * passes the reply to UnityArUpdateCallback. Unlike checkUpdate it has no updateRunning guard
     * and no try/catch, so an exception here reaches the caller.
     */
    override fun checkUnityArUpdate(activity: Activity?) {
        val params: MutableMap<String, String> = HashMap()

        // 应用标识
        params["appid"] = BaseApplication.INSTANCE!!.getString(R.string.appid)
        params["platform"] = PLATFORM
        // 操作系统版本号（SDK_INT）
        params["osver"] = Build.VERSION.SDK_INT.toString()
        // 是否大屏
        params["is_big_screen"] = Tools.isBigScreen().toString()
        // 小写 手机型号 SC-01H
        params["device_model"] = Build.MODEL.lowercase(Locale.getDefault())
        // 是否64位
        params["is64Bit"] = Process.is64Bit().toString()


        val updateAppBuilder = UpdateAppManager.Builder()
        updateAppBuilder.setPost(true)
        updateAppBuilder.setActivity(activity)
        updateAppBuilder.setHttpManager(UpdateAppHttpUtil())
        // 线上版本
        updateAppBuilder.setUpdateUrl("https://h5.update.example/data/vr.json")


        ExceptionHandlerHelper.init { e -> e.printStackTrace() }
        updateAppBuilder.setPost(false)
        updateAppBuilder.setParams(params)
        val manager = updateAppBuilder.build()
        manager.checkNewApp(
            UnityArUpdateCallback(activity)
        )
    }

    /**
     * Runs checkUpdate during composition, so every recomposition calls it again; calls made while
     * a check is running are dropped by the updateRunning guard. The last two arguments allow the
     * update dialog and turn off the "up to date" toast.
     */
    @Composable
    override fun DialogPopupTask(splashActivityLifecycle: State<Lifecycle.Event?>, isForeground: State<Boolean>) {
        val activity = LocalContext.current as Activity
        // 预先检查更新，异步判断
        checkUpdate(activity, AppConfigInstance.forceUpdate,
            SharedPreferencesTools.getAutoUpdate(), true,false)
    }


    /**
     * crc32
     */
    fun crc32(`val`: String): Int {
        val data = `val`.toByteArray()
        val checksum: Checksum = CRC32()

        // update the current checksum with the specified array of bytes
        checksum.update(data, 0, data.size)
        // get the current checksum value
        val checksumValue = checksum.value
        // checksum.value lies in 0..2^32-1, and toInt keeps only the low 32 bits. Values of 2^31
        // or more therefore come out negative; for example, 0xFFFFFFFF becomes -1.
        return checksumValue.toInt()
    }

    /**
     * 获取当前网络
     *
     * @return 返回当前网络
     */
    @get:SuppressLint("MissingPermission")
    private val networkType: Int
        /**
         * Gives the ConnectivityManager type of the active network, such as TYPE_MOBILE or
         * TYPE_WIFI, or -2 when there is no active network or it is not connected. It is read
         * again on each OK click, so the mobile-data prompt reflects the network at that moment.
         */
        private get() {
            val manager: ConnectivityManager =
                BaseApplication.INSTANCE!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val networkInfo: NetworkInfo? = manager.activeNetworkInfo
            return if (networkInfo != null && networkInfo.isConnected) {
                val type: Int = networkInfo.type
                type
            } else {
                -2
            }
        }

    /**
     * 自定义解析更新介绍信息
     *
     */
    fun parseUpdateBean(result: String, isMustUpdate: Boolean): UpdateAppBean {
        val updateAppBean = UpdateAppBean()
        if (!TextUtils.isEmpty(result)) {
            val info = UpdateParser.parse(ByteArrayInputStream(result.toByteArray(StandardCharsets.UTF_8)))
            try {
                val pinfo = BaseApplication.INSTANCE!!.packageManager!!
                    .getPackageInfo(BaseApplication.INSTANCE!!.packageName, 0)
                // Example: the server reports 105 and the installed code is 104, so update is
                // "Yes" and the version is saved. At 104 or below it is "No", and nothing is
                // saved.
                val isUpdate = info.versionCode.toInt() > pinfo.versionCode
                updateAppBean.setUpdate(if (isUpdate) "Yes" else "No") // 必须参数：更新标识; "Yes" 或 "No"
                updateAppBean.newVersion =
                    info.versionName // 必须参数：最新版本号; 格式范例：1.0.0;注意：该版本号仅做显示，实际判断是否升级是版本编号
                // Adds test=2 as a query parameter, using "&" when a query already exists:
                // "…/a.apk" becomes "…/a.apk?test=2", and "…/a.apk?v=1" becomes
                // "…/a.apk?v=1&test=2".
                updateAppBean.apkFileUrl =
                    info.url + (if (info.url?.contains('?') == true) "&" else "?") + "test=2" //必须参数: 新版apk下载地址
                updateAppBean.updateLog = info.description // 新版本特性描述
                updateAppBean.targetSize = info.contentLength.toString() // 新版本大小
                updateAppBean.isConstraint = isMustUpdate //是否强制安装
                updateAppBean.newMd5 = info.md5 //整个apk文件的md5值
                if (isUpdate) {
                    saveNewVersion(info)
                }
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
        }
        return updateAppBean
    }

    /**
     * The silent path: the library calls showDialog with the downloaded file, and this installs it
     * directly, as long as the activity still exists and is not finishing.
     */
    inner class AutoUpdateCallback(
        private val activity: Activity?,
        private val mustUpdate: Boolean
    ) : SilenceUpdateCallback() {
        override fun parseJson(json: String): UpdateAppBean {
            return parseUpdateBean(json, mustUpdate)
        }

        override fun showDialog(
            updateApp: UpdateAppBean,
            updateAppManager: UpdateAppManager,
            apkFile: File
        ) {
            if (null != activity && !activity.isFinishing) {
                AppUpdateUtils.installApp(
                    activity,
                    apkFile
                )
            }
        }

        /**
         * Nothing is shown when no update is found or the silent check fails.
         */
        override fun noNewApp(error: String) {
            // 静默更新失败时不提示
        }

        override fun onAfter() {
            updateRunning = false
        }

        override fun onBefore() {
            updateRunning = true
        }
    }

    /**
     * The interactive path. isShowDialog decides whether a found update opens showUpdateDialog,
     * and isShowUpdateUpToDateIsToast decides whether the library's message is toasted when there
     * is no update.
     */
    inner class XhnUpdateCallback(
        private val activity: Activity,
        private val isMustUpdate: Boolean,
        private val isShowDialog: Boolean,
        private val isShowUpdateUpToDateIsToast: Boolean
    ) : UpdateCallback() {
        override fun parseJson(json: String): UpdateAppBean {
            return parseUpdateBean(json, isMustUpdate)
        }

        override fun hasNewApp(updateApp: UpdateAppBean, updateAppManager: UpdateAppManager) {
            if (isShowDialog) {
                showUpdateDialog(activity, updateApp, updateAppManager)
            }
        }

        override fun noNewApp(error: String) {
            if (isShowUpdateUpToDateIsToast)
                Toast.makeText(BaseApplication.INSTANCE, error, Toast.LENGTH_SHORT).show()
        }


        override fun onAfter() {
            updateRunning = false
        }

        override fun onBefore() {
            updateRunning = true
        }
    }

    private fun showUpdateDialog(
        activity: Activity?,
        updateApp: UpdateAppBean?,
        updateAppManager: UpdateAppManager?
    ) {
        // A dialog that is already visible wins, and the new data is ignored.
        if (dialog?.isShowing == true)
            return
        // Each of these cases ends the call without showing anything.
        if (activity == null || activity.isFinishing || updateApp == null || updateAppManager == null) return
        updateAppManager.fillUpdateAppData()
        val metrics = BaseApplication.INSTANCE!!.resources.displayMetrics
        val mScreenWidth = metrics.widthPixels
        val mScreenHeight = metrics.heightPixels
        if (null == dialog) {
            dialog = Dialog(activity, R.style.base_dialog)
        }
        val mContentView = LayoutInflater.from(activity).inflate(R.layout.dialog_update, null)
        dialog!!.setContentView(mContentView)
        val window = dialog!!.window
        // Sizes the dialog to 80% of the screen width and 60% of its height; for example, a
        // 1080×2340 screen gives 864×1404.
        window!!.setLayout(mScreenWidth * 4 / 5, mScreenHeight * 3 / 5)
        // Back and outside taps are disabled, so the dialog closes only through its two buttons.
        dialog!!.setCancelable(false)
        mContentView.findViewById<TextView>(R.id.tv_feature).setText(ComposeBaseApplication.sAppName + "客户端" + updateApp.newVersion + "功能特性")
        // trimIndent runs after the log is inserted, so any unindented lines inside updateLog
        // lower the common indent that gets removed.
        mContentView.findViewById<TextView>(R.id.tv_des).setText(
            """
                ${updateApp.updateLog}
                
                
                """.trimIndent()
        )
        val callDialogOk =
            mContentView.findViewById<LinearLayout>(R.id.call_dialog_ok)
        val callDialogCancel =
            mContentView.findViewById<LinearLayout>(R.id.call_dialog_cancel)
        val tvCallDialogOk =
            mContentView.findViewById<TextView>(R.id.call_dialog_ok_tv)
        val tvCallDialogCancel =
            mContentView.findViewById<TextView>(R.id.call_dialog_cancel_tv)
        // The label and the click handler below test the same AppUpdateUtils.appIsDownloaded(updateApp)
        // condition, so the text always matches the action taken.
        if (AppUpdateUtils.appIsDownloaded(updateApp)) {
            tvCallDialogOk.text = "立即安装"
        } else {
            tvCallDialogOk.text = "立即升级"
        }
        // The cancel label follows AppConfigInstance.forceUpdate, not the isMustUpdate flag passed
        // to the callback.
        if (AppConfigInstance.forceUpdate) {
            tvCallDialogCancel.text = "退出应用"
        } else {
            tvCallDialogCancel.text = "以后再说"
        }
        // Closes the update dialog first. Then it installs the APK if it is already downloaded, or
        // starts a download.
        callDialogOk.setOnClickListener {
            SafeDialogOper.safeDismissDialog(dialog)
            if (AppUpdateUtils.appIsDownloaded(updateApp)) {
                AppUpdateUtils.installApp(
                    activity,
                    AppUpdateUtils.getAppFile(updateApp)
                )
            } else {
                // 移动网络下先确认是否消耗流量下载
                if (networkType == ConnectivityManager.TYPE_MOBILE) {
                    // On mobile data the user confirms before downloading. Only "更新" starts the
                    // download; the other two buttons just close this alert.
                    AlertDialog.Builder(activity).setMessage("您目前没有在WIFI状态下，更新会消耗您的流量，是否更新？")
                        .setTitle("温馨提示").setPositiveButton(
                            "更新"
                        ) { dialog: DialogInterface, which: Int ->
                            updateAppManager.download(
                                XhnDownloadCallback(
                                    activity
                                )
                            )
                            // Here dialog is the lambda parameter, the alert itself, not the
                            // update dialog field.
                            SafeDialogOper.safeDismissDialog(dialog as Dialog)
                        }.setNeutralButton(
                            "下次再说"
                        ) { dialog: DialogInterface, which: Int ->
                            SafeDialogOper.safeDismissDialog(
                                dialog as Dialog
                            )
                        }.setNegativeButton("取消") { dialog: DialogInterface, which: Int ->
                            SafeDialogOper.safeDismissDialog(
                                dialog as Dialog
                            )
                        }.setCancelable(false).show()
                } else {
                    updateAppManager.download(XhnDownloadCallback(activity))
                }
            }
        }
        // When an update is forced, "退出应用" finishes the activity and kills the whole process.
        // Otherwise it only dismisses the dialog, and the dialog field keeps it for reuse.
        callDialogCancel.setOnClickListener {
            if (AppConfigInstance.forceUpdate && !activity.isFinishing) {
                activity.finish()
                Process.killProcess(Process.myPid())
            } else {
                dialog!!.dismiss()
            }
        }
        dialog!!.show()
    }

    /**
     * Shows download progress in one ProgressDialog owned by this callback. onStart creates or
     * resets it, and onProgress, onError and onFinish update or close it.
     */
    inner class XhnDownloadCallback(
        var activity: Activity
    ) : DownloadService.DownloadCallback {
        private var progressDialog: ProgressDialog? = null
        override fun onStart() {
            showProgressDialog(activity)
        }

        override fun onError(msg: String) {
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show()
            progressDialog!!.cancel()
        }

        override fun onProgress(progress: Float, total: Long) {
            // Treats progress as a fraction: 0.456 becomes 46 on a scale of 100.
            progressDialog!!.progress = Math.round(progress * 100)
        }

        override fun onInstallAppAndAppOnForeground(file: File): Boolean {
            return false
        }

        override fun setMax(total: Long) {}
        override fun onFinish(fie: File): Boolean {
            progressDialog!!.cancel()
            return true
        }

        /**
         * The dialog is created once per callback and reset to 0 of 100 on each start. The "后台下载"
         * button only dismisses the dialog; nothing here stops the download.
         */
        fun showProgressDialog(context: Context?) {
            if (progressDialog == null) {
                progressDialog = ProgressDialog(context)
            }
            progressDialog!!.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
            progressDialog!!.setTitle("正在下载")
            progressDialog!!.max = 100
            progressDialog!!.progress = 0
            progressDialog!!.setCancelable(false)
            progressDialog!!.setCanceledOnTouchOutside(false)
            progressDialog!!.setButton(
                DialogInterface.BUTTON_POSITIVE,
                "后台下载"
            ) { dialog: DialogInterface, which: Int -> SafeDialogOper.safeDismissDialog(dialog as Dialog) }
            SafeDialogOper.safeShowDialog(progressDialog)
        }
    }

    /**
     * Update endpoints. In production, MOBILE_UPDATE_URL is used when BaseApplication.sIsXinhunan
     * is set and CLOUD_UPDATE_URL otherwise; outside production, CHECK_UPDATE_PATH is appended to
     * the test base URL.
     */
    companion object {
        const val PLATFORM = "android"
        const val CLOUD_UPDATE_URL =
            "https://cloud.update.example/portal/download/checkupdate"
        /** The check's path on the test environment's server. */
        const val CHECK_UPDATE_PATH = "portal/download/checkupdate"
        const val MOBILE_UPDATE_URL = "https://m.update.example/portal/download/checkupdate"

    }

    /**
     * The task returns itself, so the splash flow composes this instance's DialogPopupTask.
     */
    override fun getPopupTask(): DialogPopupTask {
        return this
    }

}
