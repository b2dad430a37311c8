/*
 * Wraps a CommentPopView in an XPopup popup that is shown as soon as either constructor runs,
 * dismissed by a tap outside, drawn over a shadow background and destroyed on dismiss. The
 * companion helpers build a dialog, with or without a hint, and then call show() on it.
 */
package cn.com.elrotor.mobile.xiangwen.comment.dialog

import android.content.Context
import cn.com.elrotor.mobile.common.utils.ICommentCallback
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView

/**
 * 评论弹窗
 */
class CommentDialog {
    /**
     * Popup returned by the builder's show(); both constructors assign it, and show() calls it
     * again.
     */
    private var popupView: BasePopupView
    private var popView: CommentPopView
    /**
     * The hint goes into the view, which uses it as the input hint and puts it before the
     * submitted text.
     */
    constructor(context: Context, listener: ICommentCallback, hintContent: String) {
        popView = CommentPopView(context, listener, hintContent)
        popupView = XPopup.Builder(context)
            .isDestroyOnDismiss(true) //对于只使用一次的弹窗，推荐设置这个
            .dismissOnTouchOutside(true)
            .hasShadowBg(true)
            .asCustom(popView)
            .show()
    }

    constructor(context: Context, listener: ICommentCallback) {
        popView = CommentPopView(context, listener)
        popupView = XPopup.Builder(context)
            .isDestroyOnDismiss(true) //对于只使用一次的弹窗，推荐设置这个
            .dismissOnTouchOutside(true)
            .hasShadowBg(true)
            .asCustom(popView)
            .show()
    }

    fun show() {
        popupView.show()
    }

    companion object {

        fun showDialog(dialog: CommentDialog){
            dialog.show()
        }

        fun show4(
            context: Context,
            listener: ICommentCallback
        ) {
            CommentDialog(
                context,
                listener
            ).show()
        }

        fun showWithHint(
            context: Context,
            listener: ICommentCallback,
            hint: String
        ) {
            CommentDialog(
                context,
                listener,
                hint
            ).show()
        }
    }
}
