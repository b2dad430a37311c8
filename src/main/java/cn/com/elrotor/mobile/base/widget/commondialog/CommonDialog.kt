package cn.com.elrotor.mobile.base.widget.commondialog

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.OnConfirmListener
import com.lxj.xpopup.interfaces.OnSelectListener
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
    
        /** A list of choices at the bottom; the picked one goes to listener. */
        fun showBottomMenuDialog(context: Context, items: Array<String>, listener: OnSelectListener) {
            AlertDialog.Builder(context)
                .setItems(items) { _, which -> listener.onSelect(which, items[which]) }
                .show()
        }

        /** A question with cancel and confirm buttons; confirm runs listener. */
        fun showConfirmDialog(context: Context, title: String, cancel: String, confirm: String, listener: OnConfirmListener) {
            AlertDialog.Builder(context)
                .setMessage(title)
                .setNegativeButton(cancel, null)
                .setPositiveButton(confirm) { _, _ -> listener.onConfirm() }
                .show()
        }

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
