package cn.com.elrotor.mobile.common.utils

/**
 * What a comment editor reports: the text the user sends, and that the editor closed.
 */
interface ICommentCallback {
    fun onSubmit(text: String)

    fun dismiss()
}
