/*
 * Opens the comment input popup through XPopup in one of two modes. The first shows a hint text
 * and opens the soft keyboard with the text field focused. The second may start on the emoji panel
 * and leave the keyboard closed. Both modes wrap the caller's listener in a delegating object and
 * set the shared showing flag after show(). A null context does nothing at all. The showing and
 * content fields live in the companion, so every caller shares them.
 */
package cn.com.elrotor.mobile.common.views.emojicomment

import android.annotation.SuppressLint
import android.content.Context
import cn.com.elrotor.mobile.common.views.emojicomment.ui.CommentDialogPopView
import com.lxj.xpopup.XPopup

@SuppressLint("ValidFragment")
class CommentDialogV2 {
    companion object {
        var showing = false
        var content = ""
        fun showWithHint(context: Context?, listener: IEmojiCommentCallback, hintContent: String) {
            context?.let {
                XPopup.Builder(context)
                        .hasShadowBg(false)
                        .isDestroyOnDismiss(true)
                        .autoOpenSoftInput(true)
                        .autoFocusEditText(true)
                        .asCustom(CommentDialogPopView(context, object : IEmojiCommentCallback by listener {}, hintContent, false))
                        .show()
                // Set only after show() has been called, and only when the context was not null.
                showing = true
            }
        }

        /**
         * showEmoji decides how the popup opens: true turns off both the automatic keyboard and
         * focus, false turns both on, the same as showWithHint but with no hint.
         */
        fun showWithEmoji(context: Context?, listener: IEmojiCommentCallback, showEmoji: Boolean) {
            context?.let {
                XPopup.Builder(context)
                        .hasShadowBg(false)
                        .isDestroyOnDismiss(true)
                        .autoOpenSoftInput(!showEmoji)
                        .autoFocusEditText(!showEmoji)
                        .asCustom(CommentDialogPopView(context, object : IEmojiCommentCallback by listener {}, showEmoji))
                        .show()
                showing = true
            }
        }
    }
}
