package cn.com.elrotor.mobile.common.commonview.comment.bean

import cn.com.elrotor.composebase.beans.BaseBean
import cn.com.elrotor.mobile.common.utils.NotProguard

/** One page of another user's comments (v4/comment/user). */
@NotProguard
class UserCommentBean : BaseBean() {
    var data: CommentListDataBean? = null
}
