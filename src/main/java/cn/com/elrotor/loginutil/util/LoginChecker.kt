/*
 * Rechecks a stored login each time the app comes back to the foreground. The object registers
 * itself with ForegroundManager, and every foreground transition passes the current activity to
 * loginCheck. loginCheck acts only when preferences mark the user as logged in, and it ignores a
 * successful reply. A failure with code 20001 clears stored user info, posts a logout event and an
 * info-update event on RxBus, and shows a confirm popup with the error message that back press and
 * outside taps cannot dismiss.
 */
package cn.com.elrotor.loginutil.util

import android.app.Activity
import android.content.Context
import cn.com.elrotor.composebase.autoservice.VocServiceLoader
import cn.com.elrotor.composebase.foreground.ForegroundManager
import cn.com.elrotor.composebase.mvvm.model.MvvmNetworkObserver
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.composebase.rxbus.RxBus
import cn.com.elrotor.loginutil.bean.UserInfoPackage
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.common.router.loginutil.ILoginService
import cn.com.elrotor.mobile.common.router.loginutil.UpdateInfoEvent
import cn.com.elrotor.mobile.common.rxbusevent.LoginEvent
import com.lxj.xpopup.XPopup

/**
 * 登录状态检查工具类
 */
object LoginChecker : ForegroundManager.Listener {

    /**
     * If the lookup gives null, the safe call in loginCheck skips the request entirely.
     */
    private val loginService = VocServiceLoader.load(ILoginService::class.java)

    init {
        // This runs once, on first access to the object, so listening begins only after
        // LoginChecker is first referenced.
        ForegroundManager.getInstance().addListener(this)
    }

    override fun onBecameBackground() {

    }

    override fun onBecameForeground() {
        val context: Activity = ForegroundManager.getInstance().currentActivity
        loginCheck(context)
    }

    fun loginCheck(context: Context) {
        if (SharedPreferencesTools.isLogin())
            loginService?.getUserInfo(context, object : MvvmNetworkObserver<UserInfoPackage> {
                override fun onSuccess(t: UserInfoPackage?, isFromCache: Boolean) {

                }

                override fun onFailure(e: ResponseThrowable) {

                    // Every other failure code is ignored.
                    if (e.code == 20001) {
                        SharedPreferencesTools.clearUserInfo(context)
                        RxBus.getDefault().post(LoginEvent(isLogin = false))
                        RxBus.getDefault().post(UpdateInfoEvent(true))
                        XPopup.Builder(context)
                            .isDestroyOnDismiss(true)
                            .dismissOnBackPressed(false)
                            .dismissOnTouchOutside(false)
                            .asConfirm(
                            "提醒",
                            e.message,
                            null,
                            "确定",
                            null,
                            null, true
                        ).show()
                    }
                }
            })
    }
}
