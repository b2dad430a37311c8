package cn.com.elrotor.mobile.video.util

import android.view.View
import android.view.ViewGroup

/**
 * Helpers for the shared video players.
 */
object VideoUtils {
    /** Detaches [view] from its parent, so a shared player view can be added to another container. */
    @JvmStatic
    fun removeFromParent(view: View?) {
        (view?.parent as? ViewGroup)?.removeView(view)
    }
}
