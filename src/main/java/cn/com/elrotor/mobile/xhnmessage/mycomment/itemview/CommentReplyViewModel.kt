package cn.com.elrotor.mobile.xhnmessage.mycomment.itemview

import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.common.utils.DateUtil
import cn.com.elrotor.mobile.xhnmessage.mycomment.CommentReplyListBean

/** A row of 回复我的: the reply, its writer and time, my comment it answers, and the news item (opened on a tap). */
class CommentReplyViewModel(reply: CommentReplyListBean.Reply) : BaseViewModel() {
    @JvmField val userName: String = reply.UserName
    @JvmField val content: String = reply.Content
    @JvmField val time: String = DateUtil.formatDate(reply.AddTime, "yyyy-MM-dd HH:mm")
    @JvmField val myComment: String = reply.comment?.Content.orEmpty()
    @JvmField val newsTitle: String = reply.Title.orEmpty()
    @JvmField val newsId: String = reply.NewsID
    @JvmField val newsType: Int = reply.IsAtlas
}
