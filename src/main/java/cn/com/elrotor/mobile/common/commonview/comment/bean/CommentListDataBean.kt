/*
 * Holds one page of comments with its paging counters; every field defaults to zero or an empty
 * list.
 */
package cn.com.elrotor.mobile.common.commonview.comment.bean

import cn.com.elrotor.mobile.common.commonview.comment.view.Comment
import cn.com.elrotor.mobile.common.utils.NotProguard
import java.util.ArrayList

@NotProguard
class CommentListDataBean {
    var current_page: Int = 0
    var last_page: Int = 0
    var per_page: Int = 0
    var total: Int = 0
    var data: List<Comment> = ArrayList<Comment>()
}
