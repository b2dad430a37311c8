package cn.com.elrotor.mobile.common.x5webview

import android.content.Context
import android.content.Intent
import android.net.Uri
import cn.com.elrotor.composebase.moshi.MoshiUtils
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.common.spi.SPIInstance

/**
 * Opens links: web addresses in the app's web page, other schemes in the app that handles them,
 * but only the schemes that the app config allows.
 */
object SchemeUtil {

    /** The schemes that the app config allows the app to hand on to other apps. */
    private fun allowedSchemes(): List<String> {
        val json = SharedPreferencesTools.getAllowScheme()
        if (json.isEmpty()) return emptyList()
        return MoshiUtils.fromJson<List<String>>(json, List::class.java).orEmpty()
    }

    /**
     * Hands url on to the app that handles its scheme when the app config allows that scheme.
     * Returns false when it did not (a web address, a scheme not allowed, or no app for it).
     */
    @JvmStatic
    fun dispatchAllowedScheme(url: String?): Boolean {
        val uri = Uri.parse(url ?: return false)
        val scheme = uri.scheme ?: return false
        if (allowedSchemes().none { it.equals(scheme, ignoreCase = true) }) return false
        val intent = Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        if (intent.resolveActivity(BaseApplication.INSTANCE.packageManager) == null) return false
        BaseApplication.INSTANCE.startActivity(intent)
        return true
    }

    /** Opens a link: a web address in the app's web page, any other through [dispatchAllowedScheme]. */
    @JvmStatic
    fun handleScheme(context: Context, uri: Uri): Boolean {
        val scheme = uri.scheme ?: return false
        if (scheme.equals("http", true) || scheme.equals("https", true)) {
            SPIInstance.umengService.openWebPage(context, uri.toString())
            return true
        }
        return dispatchAllowedScheme(uri.toString())
    }
}
