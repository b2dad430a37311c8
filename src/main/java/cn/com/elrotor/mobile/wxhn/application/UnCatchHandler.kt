/*
 * Records uncaught exceptions as text in shared preferences and reports the stored text when the
 * app comes to the foreground. register installs this object as the default uncaught-exception
 * handler, keeps the earlier handler, and subscribes to ForegroundManager. On a crash,
 * uncaughtException appends device, version and stack-trace details to the "exception" preference
 * string. It then passes the exception on to the earlier handler or ends the process.
 * onBecameForeground later sends that string through the loaded IApiErrorReportService when the
 * string is non-empty.
 */
package cn.com.elrotor.mobile.wxhn.application

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import android.text.TextUtils
import android.text.format.DateFormat

import cn.com.elrotor.composebase.autoservice.VocServiceLoader
import cn.com.elrotor.composebase.foreground.ForegroundManager
import cn.com.elrotor.composebase.network.interceptor.IApiErrorReportService
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools

import java.io.File
import java.io.PrintWriter
import java.io.StringWriter
import java.util.Date

/**
 * 说明: 异常日志处理
 */
object UnCatchHandler : Thread.UncaughtExceptionHandler, ForegroundManager.Listener {

    /**
     * May be null when no implementation is loaded; the ?. call in onBecameForeground then skips
     * reporting.
     */
    private val errorReportService = VocServiceLoader.load(IApiErrorReportService::class.java)

    /**
     * The default handler that was installed before this one; it still gets every exception.
     */
    private var previousHandler: Thread.UncaughtExceptionHandler? = null

    /**
     * 注册捕获器
     */
    fun register(context: Context) {
        val current = Thread.getDefaultUncaughtExceptionHandler()
        // Calling register a second time must not store this object as its own predecessor, or
        // uncaughtException would call itself without end.
        if (current !== this) {
            previousHandler = current
        }
        Thread.setDefaultUncaughtExceptionHandler(this)
        ForegroundManager.getInstance().addListener(this)
    }

    /**
     * Runs only when external storage is mounted; otherwise nothing is recorded. Each call appends
     * a newline plus the new report to the existing "exception" string, so several crashes build
     * up in one value.
     */
    private fun saveExceptionLog(ex: Throwable) {
        val extStorage = Environment.MEDIA_MOUNTED
        // 先判断sd卡是否可用
        if (Environment.getExternalStorageState() == extStorage) {
            val packageManager = BaseApplication.INSTANCE!!.packageManager
            val packageInfo = packageManager.getPackageInfo(
                BaseApplication.INSTANCE!!.packageName,
                PackageManager.GET_ACTIVITIES
            )
            val versionName = packageInfo.versionName
            val versionCode = packageInfo.versionCode
            val sdkVersion = Build.VERSION.SDK_INT
            val release = Build.VERSION.RELEASE
            // 手机型号
            val model = Build.MODEL
            val brand = Build.MANUFACTURER
            val pathName =
                Environment.getExternalStorageDirectory().absolutePath // sd卡的目录
            val fileName =
                DateFormat.format("yyyy-MM-dd HH:mm:ss", Date()) as String
            val dir = File(pathName, "exception")
            dir.mkdirs()

            val stringWriter = StringWriter()
            val printWriter = PrintWriter(stringWriter) // 将异常信息输出到流中
            ex.printStackTrace(printWriter)
            val stackTrace = stringWriter.toString()
            val message = ex.message
            val exceptionInfo = "\n             Mobile型号：$model\n             MobileName：$brand\n             SDK版本：$sdkVersion\n             版本名称：$versionName\n             版本号：$versionCode\n             异常信息：$message\n             StackTrace$stackTrace\n             ".trimMargin()

            SharedPreferencesTools.setCommonDataString("exception",SharedPreferencesTools.getCommonDataString("exception","")+"\n"+exceptionInfo)
        }// 扩展存储是否可用
    }

    /**
     * 有异常时会自动调用此方法
     *
     */
    override fun uncaughtException(thread: Thread, ex: Throwable) {
        // Logging failures are caught so that the exception still reaches the earlier handler or
        // the process exit below.
        try {
            saveExceptionLog(ex)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val previous = previousHandler
        if (previous != null) {
            previous.uncaughtException(thread, ex)
        } else {
            // When there is no earlier handler, the process is killed directly, and System.exit
            // with code 10 follows as a fallback.
            android.os.Process.killProcess(android.os.Process.myPid())
            System.exit(10)
        }
    }

    override fun onBecameForeground() {
        //上报本地存储的错误日志
        val exception = SharedPreferencesTools.getCommonDataString("exception","")
        if(!TextUtils.isEmpty(exception)) {
            errorReportService?.reportError("http://wwww.exception.com",null,null,exception)
        }
    }

    override fun onBecameBackground() {

    }
}
