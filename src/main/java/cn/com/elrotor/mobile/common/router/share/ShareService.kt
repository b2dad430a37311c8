package cn.com.elrotor.mobile.common.router.share

import android.content.Context
import android.content.Intent

/**
 * Sharing for modules that do not depend on the share library (found through ServiceLoader).
 */
interface ShareService {
    /** Opens the share sheet for url, with a 收藏 entry run by the two functions. */
    fun showShare(context: Context, title: String?, content: String?, url: String, img_url: String?, onClickShoucang: () -> Unit, getShoucangStatus: () -> Boolean)

    /** Hands a platform app's result (from the host activity's onActivityResult) to the share SDK. */
    fun handleActivityResult(context: Context, requestCode: Int, resultCode: Int, data: Intent?)
}
