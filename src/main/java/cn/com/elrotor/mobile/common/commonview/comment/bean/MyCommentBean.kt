package cn.com.elrotor.mobile.common.commonview.comment.bean

import cn.com.elrotor.composebase.beans.BaseBean
import cn.com.elrotor.mobile.common.utils.NotProguard

/** One page of the signed-in user's comments (comment/my, wzcomment/my). */
@NotProguard
class MyCommentBean : BaseBean() {
    var data: CommentListDataBean? = null
}
