package cn.com.elrotor.mobile.common.views.emojicomment

/** The comment input's answer: the text (and the picked emoji gif, "" for none) to send. */
interface IEmojiCommentCallback {
    fun onSend(content: String, imgs: String)

    fun dismiss()
}
