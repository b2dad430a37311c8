/*
 * Abstract base Application that passes startup work to every IApplicationInitHandler found by
 * ServiceLoader, in three phases that depend on whether the user has agreed to the privacy policy.
 * Outside debug builds, onCreate also hands an ExceptionHandler to Cockroach.install. onCreate
 * stores the instance in sApplication before install runs, because install passes that field on.
 * The agreed phase first works out whether this is the main process by comparing the process name
 * with getApplicationId, then passes that flag to each handler. Subclasses supply app-specific
 * values such as ids, tokens, theme backgrounds and the debug flag through the abstract members.
 */
package cn.com.elrotor.composebase

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Looper
import android.os.Process
import android.util.Pair
import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import cn.com.elrotor.composebase.noforceclose.cockroach.Cockroach
import cn.com.elrotor.composebase.noforceclose.cockroach.ExceptionHandler
import java.util.Objects
import java.util.ServiceLoader

/**
 * Application初始化时各项操作
 */
abstract class ComposeBaseApplication : Application() {
    companion object {
        @JvmField
        var sAppName: String? = null // App名称
        @JvmField
        var sAppVersionName: String? = null // App版本名
        @JvmField
        var sAppVersionCode: Int = 0 // App版本数字标识
        @JvmField
        var sApplication: ComposeBaseApplication? = null
        @JvmField
        var sIsXinhunan: Boolean = false
    }

    // region 系统模块回调处理
    // 业务模块需要在Application中配置所引用IApplicationInitHandler实现类的全名
    private var sApplicationInitHandlers: Iterable<IApplicationInitHandler> =
        ServiceLoader.load(IApplicationInitHandler::class.java)
    // 判断当前Application所在进程是否为主进程
    var isMainProcess: Int? = null

    /**
     * 用户隐私权政策未行使前，各业务模块所需的初始化操作
     */
    fun handleApplicationInitWhetherPrivacyAgreedOrNot() {
        // Calls each registered handler in ServiceLoader order, and does nothing when none are
        // registered. ServiceLoader caches the providers it creates, so every phase reaches the
        // same handler objects.
        sApplicationInitHandlers.forEach {
            it.onApplicationInitWhetherPrivacyAgreedOrNot(this)
        }
    }

    /**
     * 用户同意隐私权政策后，各业务模块所需的初始化操作
     */
    fun handleApplicationInitWithPrivacyAgreed() {
        // The main-process flag is worked out once and kept as 1 or 0. If the process name cannot
        // be found it stays null, the next call tries again, and handlers get false in the
        // meantime.
        if (isMainProcess == null) {
            val processName = getProcessName(this)
            if (processName != null) {
                // For example, a process named exactly as getApplicationId() gives 1, while a
                // sub-process with a ":suffix" added to that name gives 0.
                isMainProcess = if (processName == getApplicationId()) 1 else 0
            }
        }
        sApplicationInitHandlers.forEach {
            it.onApplicationInitWithPrivacyAgreed(this, isMainProcess == 1)
        }
    }

    /**
     * 用户隐私权政策未同意前，各业务模块所需的初始化操作
     */
    fun handleApplicationInitWithPrivacyDenied(application: ComposeBaseApplication?) {
        sApplicationInitHandlers.forEach {
            it.onApplicationInitWithPrivacyDenied(this)
        }
    }

    // endregion

    // region 三方系统模块初始化
    override fun onCreate() {
        super.onCreate()
        // Must be set before install(), which passes sApplication to Cockroach.install.
        sApplication = this
        // In debug builds Cockroach is not installed, so exception handling stays as it was before
        // onCreate.
        if (!isDebug()) {
            install()
        }
    }

    /**
     * 捕获程序异常
     */
    fun install() {
        // Captured before Cockroach.install is called, so onMayBeBlackScreen forwards to whichever default handler was
        // installed before this one.
        val defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
        Toast.makeText(this, "", Toast.LENGTH_SHORT)
        // The handler prints the stack trace of a bandage exception, forwards a possible black
        // screen to the earlier default handler, and leaves safe-mode entry empty.
        Cockroach.install(sApplication, object : ExceptionHandler() {
            override fun onBandageExceptionHappened(throwable: Throwable) {
                throwable.printStackTrace()
            }

            public override fun onMayBeBlackScreen(e: Throwable) {
                val thread = Looper.getMainLooper().thread
                Objects.toString(thread)
                // The main thread and a new RuntimeException are reported, not the throwable
                // passed to onMayBeBlackScreen.
                defaultUncaughtExceptionHandler.uncaughtException(
                    thread,
                    RuntimeException("black screen")
                )
            }

            public override fun onUncaughtExceptionHappened(thread: Thread, throwable: Throwable) {
                Objects.toString(thread)
            }

            public override fun onEnterSafeMode() {
            }
        })
    }

    /**
     * Looks through the running app processes for the entry whose pid matches this process. It
     * returns null when the list is null, when no entry matches, or when the match has no name.
     */
    fun getProcessName(context: Context): String? {
        val am = context.getSystemService(ACTIVITY_SERVICE) as ActivityManager
        val processInfos = am.runningAppProcesses ?: return null
        for (info in processInfos) {
            if (info.pid == Process.myPid()) {
                if (info.processName != null) {
                    return info.processName
                }
            }
        }
        return null
    }

    /**
     * Draws the given drawable resource as an Image, sized and placed only by the caller's
     * modifier.
     */
    @Composable
    fun BackgroundView(modifier: Modifier, drawableId: Int) {
        Image(
            painter = painterResource(id = drawableId),
            contentDescription = "...",
            modifier = modifier
        )
    }

    /**
     * This overload wraps composable content, while the Int overload below returns a drawable
     * resource id for the background.
     */
    @Composable
    abstract fun getThemeBackgroundDrawable(content:@Composable () -> Unit)
    // 各模块可自行封装 数据分发处理
    abstract fun onEvent(key: String, vararg pairs: Pair<String, Any>)
    abstract fun stopVideoPlayer()
    abstract fun getUserOauthToken(): String
    abstract fun isPrivacyAgreementAgreed(): Boolean // 用户是否同意了隐私协议 允许App拉取用户个人信息
    abstract fun isDebug(): Boolean
    abstract fun isBigScreen():Boolean
    abstract fun getAppDeviceId():String // not getDeviceId: Context.getDeviceId() (API 34) has that name
    abstract fun getApplicationId(): String
    abstract fun getAppId():String
    /**
     * It returns a MutableState, so composables that read the URL recompose when a new value is
     * written.
     */
    abstract fun getRefreshBackgroundImageUrl():MutableState<String>
    abstract fun getThemeBackgroundDrawable(): Int

}
