package cn.com.elrotor.mobile.common.tuiguang

import android.content.ClipboardManager
import android.content.Context
import cn.com.elrotor.composebase.foreground.ForegroundManager
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.common.utils.CommonTools
import cn.com.elrotor.mobile.network.observerv2.BaseObserver
import cn.com.elrotor.mobile.network.xhn.TuiGuangApi
import kotlin.jvm.internal.Ref

/**
 * Promotion (推广) codes: a code that a promoter shared and the user copied is found on the
 * clipboard when the main page shows, checked with the user-grow service, and leads to its page.
 */
object TuiGuangManager {
    /** A code: 4 to 32 letters and digits, the whole copied text. */
    private val CODE = Regex("^[A-Za-z0-9]{4,32}$")
    private const val LAST_CODE_KEY = "tuiguang_last_code"

    /**
     * Checks the clipboard of the current activity: a code not checked before is sent to the
     * server (TuiGuangCheckCodeObserver handles the answer). Each copied code is checked once.
     */
    fun showPopup() {
        val activity = ForegroundManager.getInstance().currentActivity ?: return
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return
        val clip = clipboard.primaryClip?.takeIf { it.itemCount > 0 } ?: return
        val text = clip.getItemAt(0).coerceToText(activity)?.toString()?.trim() ?: return
        if (!CODE.matches(text) || text == SharedPreferencesTools.getCommonDataString(LAST_CODE_KEY, "")) return
        SharedPreferencesTools.setCommonDataString(LAST_CODE_KEY, text)
        val code = Ref.ObjectRef<String>().apply { element = text }
        CommonTools.showLoading(activity, "正在识别推广码")
        TuiGuangApi.createService(TuiGuangApiInterface::class.java)
            .checkCode("v2", BaseApplication.INSTANCE.getAppId(), text, SharedPreferencesTools.getUserInfo("oauth_token"))
            .subscribe(BaseObserver(null, TuiGuangCheckCodeObserver(code)))
    }

    /** Asks the user about the page that [code] leads to. */
    fun showTuiGuangDialog(code: String, data: TuiGuangBean) {
        val activity = ForegroundManager.getInstance().currentActivity ?: return
        TuiGuangDialogV2(activity, code, data, TuiGuangDialogConfirmListener(data)).show()
    }
}
