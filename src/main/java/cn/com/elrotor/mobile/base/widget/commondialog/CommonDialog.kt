package cn.com.elrotor.mobile.base.widget.commondialog

import android.content.Context
import android.app.AlertDialog
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.OnConfirmListener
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

        /** A dialog with a cancel and a confirm button; confirming runs listener. Nothing shows without a context. */
        fun showConfirmDialog(context: Context?, title: String?, content: String?, cancelText: String?, confirmText: String?, listener: OnConfirmListener) {
            context ?: return
            AlertDialog.Builder(context).setTitle(title).setMessage(content)
                .setNegativeButton(cancelText, null)
                .setPositiveButton(confirmText) { _, _ -> listener.onConfirm() }
                .show()
        }
    }
}
