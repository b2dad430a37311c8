/*
 * Builds a shadowless XPopup around WitnessCommentListPopupView, either from a single id or from a
 * witness id, a comment id and a reply flag. It keeps both views for the later show call. Each
 * companion helper makes a new instance and shows it. Because the popup is destroyed on dismiss, a
 * list reopened later is a fresh view.
 */
package cn.com.elrotor.mobile.xhnmedia.witness.detail.dialog

import android.content.Context

import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView

class WitnessCommentListDialog {
    lateinit var listPopupView: WitnessCommentListPopupView
    lateinit var popupView: BasePopupView

    /**
     * Unlike the edit dialog, the popup is built here but not shown until show() is called; it
     * has no shadow and is dropped when dismissed.
     */
    private constructor(context: Context, commentId: String) {
        listPopupView = WitnessCommentListPopupView(context, commentId)
        val builder = XPopup.Builder(context).isDestroyOnDismiss(true).hasShadowBg(false)
        this.popupView = builder
            .asCustom(listPopupView)
    }

    private constructor(context: Context, witnessId: String, commentId: String, isReplyList: Boolean) {
        listPopupView = WitnessCommentListPopupView(context, witnessId, commentId, isReplyList)
        val builder = XPopup.Builder(context).isDestroyOnDismiss(true).hasShadowBg(false)
        this.popupView = builder
            .asCustom(listPopupView)
    }

    fun show() {
        popupView.show()
    }

    companion object {
        /**
         * The single string given here reaches the popup view as the constructor's commentId
         * argument.
         */
        fun show(context: Context, witnessId: String) {
            WitnessCommentListDialog(context, witnessId).show()
        }

        fun showWithReplies(context: Context, witnessId: String, commentId: String, isReplyList: Boolean) {
            WitnessCommentListDialog(context, witnessId, commentId, isReplyList).show()
        }
    }
}
