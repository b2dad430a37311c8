package cn.com.elrotor.mobile.common.router.comment

/** Told when a comment list dialog opens and closes (players pause meanwhile). */
interface CommentShowCallBack {
    fun show()

    fun dismiss()
}
