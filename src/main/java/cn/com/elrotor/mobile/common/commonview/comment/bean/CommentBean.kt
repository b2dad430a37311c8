/*
 * Holds a parsed comment response. The optional data part carries hot comments and a paged comment
 * list, and both default to empty rather than null.
 */
package cn.com.elrotor.mobile.common.commonview.comment.bean

import cn.com.elrotor.composebase.beans.BaseBean
import cn.com.elrotor.mobile.common.commonview.comment.view.Comment
import cn.com.elrotor.mobile.common.utils.NotProguard
import java.util.ArrayList

@NotProguard
class CommentBean : BaseBean() {
    var data: CommentDataBean? = null

    @NotProguard
    class CommentDataBean {
        var hot: List<Comment> = ArrayList<Comment>()
        var list: CommentListDataBean = CommentListDataBean()
    }
}
