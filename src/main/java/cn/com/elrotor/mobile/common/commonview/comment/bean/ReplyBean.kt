package cn.com.elrotor.mobile.common.commonview.comment.bean

import cn.com.elrotor.composebase.beans.BaseBean
import cn.com.elrotor.mobile.common.commonview.comment.view.Comment
import cn.com.elrotor.mobile.common.utils.NotProguard

/** A comment with one page of its replies (comment/reply). */
@NotProguard
class ReplyBean : BaseBean() {
    var data: ReplyDataBean? = null

    @NotProguard
    class ReplyDataBean {
        /** The comment replied to. */
        var comment: Comment? = null
        var list: CommentListDataBean = CommentListDataBean()
    }
}
