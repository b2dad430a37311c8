package cn.com.elrotor.mobile.wxhn.splash.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri
import cn.com.elrotor.composebase.splashactivity.SplashViewModel
import cn.com.elrotor.mobile.wxhn.push.UMengMessageParserUtil
import cn.com.elrotor.mobile.common.x5webview.SchemeUtil

/**
 * Opens what the launcher was started for: a link in the intent's data (from a scheme link or a
 * home-screen shortcut). The link is taken off the intent, so it opens once.
 *
 * A link in the app's own scheme (its application id) names its target as a push message's
 * fields do, as query parameters: `type`, `id`, `classid`, `url`, `from`, `title`, `param`
 * (`…://news?type=0&id=200&classid=2` opens that news item); with the host `tab` it opens the
 * bottom tab at `index` and its inner page `sub` (`…://tab?index=2`, the shortcuts' links).
 * Other links go to [SchemeUtil.handleScheme].
 */
object SchemeAndPushAndShortCutHandler {

    /** Returns true when the intent carried a link that was opened. */
    fun handleIntent(activity: Activity, intent: Intent, viewModel: SplashViewModel): Boolean {
        val uri = intent.data ?: return false
        intent.data = null
        if (!activity.packageName.equals(uri.scheme, ignoreCase = true)) {
            return SchemeUtil.handleScheme(activity, uri)
        }
        if (uri.host == "tab") {
            viewModel.jumpToNavigationItem(number(uri, "index", 0), number(uri, "sub", 0))
            return true
        }
        return UMengMessageParserUtil.dispatchPushMessage(
            uri.getQueryParameter("id"), uri.getQueryParameter("classid") ?: "", number(uri, "type", -1),
            number(uri, "from", 0), uri.getQueryParameter("url") ?: "", uri.getQueryParameter("title") ?: "",
            uri.getQueryParameter("param")
        )
    }

    private fun number(uri: Uri, name: String, default: Int): Int =
        uri.getQueryParameter(name)?.toIntOrNull() ?: default
}
