package cn.com.elrotor.mobile.base.widget.commondialog

import android.content.Context
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.impl.LoadingPopupView

/**
 * The app's dialogs, built on XPopup.
 */
class CommonDialog {
    companion object {
        /** A loading popup with msg under the spinner; it is not shown yet. */
        fun createLoadingView(context: Context, msg: String?, cancelable: Boolean): LoadingPopupView =
            XPopup.Builder(context)
                .dismissOnBackPressed(cancelable)
                .dismissOnTouchOutside(false)
                .asLoading(msg)
    }
}
