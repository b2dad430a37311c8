package cn.com.elrotor.mobile.common.views.emojicomment.ui

import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import cn.com.elrotor.mobile.common.R
import cn.com.elrotor.mobile.common.views.emojicomment.CommentDialogV2
import cn.com.elrotor.mobile.common.views.emojicomment.EmojiConfigInstance
import cn.com.elrotor.mobile.common.views.emojicomment.IEmojiCommentCallback
import com.lxj.xpopup.core.BottomPopupView

/**
 * The comment input at the bottom of the screen: a text field, the emoji gifs of the emoji config
 * (EmojiConfigInstance; a tapped one is sent with the text) and the send button. The text left
 * unsent is kept in CommentDialogV2.content for the next opening.
 */
class CommentDialogPopView(
    context: Context,
    private val callback: IEmojiCommentCallback,
    private val hintContent: String,
    private val showEmoji: Boolean
) : BottomPopupView(context) {

    constructor(context: Context, callback: IEmojiCommentCallback, showEmoji: Boolean) :
        this(context, callback, "", showEmoji)

    private var gif = ""

    override fun getImplLayoutId(): Int = R.layout.comment_dialog_pop_view

    override fun onCreate() {
        val input = findViewById<EditText>(R.id.comment_edit)
        if (hintContent.isNotEmpty()) input.hint = hintContent
        input.setText(CommentDialogV2.content)
        val emojiBar = findViewById<LinearLayout>(R.id.comment_emoji_bar)
        EmojiConfigInstance.getConfig()?.data?.animoji.orEmpty().flatMap { it.gif_list }.forEach { emoji ->
            emojiBar.addView(TextView(context).apply {
                text = emoji.text
                setPadding(16, 8, 16, 8)
                setOnClickListener { gif = emoji.gif; isSelected = true }
            })
        }
        emojiBar.visibility = if (showEmoji && emojiBar.childCount > 0) View.VISIBLE else View.GONE
        findViewById<View>(R.id.comment_send).setOnClickListener {
            sent = true
            dismiss()
            CommentDialogV2.content = ""
            callback.onSend(input.text.toString(), gif)
        }
    }

    private var sent = false

    override fun dismiss() {
        if (!sent) CommentDialogV2.content = findViewById<EditText>(R.id.comment_edit)?.text?.toString().orEmpty()
        super.dismiss()
        CommentDialogV2.showing = false
        callback.dismiss()
    }
}
