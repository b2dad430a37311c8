package cn.com.elrotor.mobile.xhnmessage.mycomment

import cn.com.elrotor.composebase.beans.BaseBean
import cn.com.elrotor.mobile.common.commonview.comment.view.Comment
import cn.com.elrotor.mobile.common.utils.NotProguard

/** One page of the replies others wrote to the signed-in user's comments (comment/reply/my). */
@NotProguard
class CommentReplyListBean : BaseBean() {
    var data: Page? = null

    @NotProguard
    class Page {
        var current_page: Int = 0
        var last_page: Int = 0
        var data: List<Reply> = ArrayList()
    }

    /** A reply: who wrote what and when, on which news item (Title), to which of my comments. */
    @NotProguard
    class Reply {
        var ID: String = ""
        var UserName: String = ""
        var Content: String = ""
        var AddTime: Long = 0
        var NewsID: String = ""
        var Title: String? = null
        var IsAtlas: Int = 0
        var comment: Comment? = null
    }
}
