/*
 * Wraps WitnessCommentEditView in an XPopup bottom sheet that opens the soft keyboard, dims the
 * background and is destroyed on dismiss. Each constructor builds and shows the popup at once. The
 * second constructor also passes a hint, which the view prepends to the submitted text. The
 * companion helpers create a new instance on each call and then call show on it, so every call
 * produces a fresh editor.
 */
package cn.com.elrotor.mobile.xhnmedia.witness.detail.dialog

import android.annotation.SuppressLint
import android.content.Context

import cn.com.elrotor.mobile.common.utils.ICommentCallback

import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView

@SuppressLint("ValidFragment")
class WitnessCommentEditDialog {
    lateinit var editView: WitnessCommentEditView
    lateinit var popupView: BasePopupView

    constructor(context: Context, listener: ICommentCallback) {
        editView = WitnessCommentEditView(context, listener)
        val builder = XPopup.Builder(context).autoOpenSoftInput(true).isDestroyOnDismiss(true).hasShadowBg(true)
        popupView = builder
            .asCustom(editView)
            .show()
    }

    constructor(context: Context, listener: ICommentCallback, hintContent: String) {
        editView = WitnessCommentEditView(context, listener, hintContent)
        val builder = XPopup.Builder(context).autoOpenSoftInput(true).isDestroyOnDismiss(true).hasShadowBg(true)
        popupView = builder
            .asCustom(editView)
            .show()
    }

    fun show() {
        popupView.show()
    }

    companion object {

        fun show2(context: Context, listener: ICommentCallback) {
            WitnessCommentEditDialog(context, listener).show()
        }

        fun showWithHint(context: Context, listener: ICommentCallback, hintContent: String) {
            WitnessCommentEditDialog(context, listener, hintContent).show()
        }
    }
}
