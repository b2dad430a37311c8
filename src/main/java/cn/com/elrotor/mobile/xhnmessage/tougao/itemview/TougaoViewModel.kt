package cn.com.elrotor.mobile.xhnmessage.tougao.itemview

import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.xhnmessage.home.MessageListBean

/** A message about my contribution: its title, text and time, read ("1") or not ("0"), and the page it opens. */
class TougaoViewModel(message: MessageListBean.Message) : BaseViewModel() {
    @JvmField val messageId: String = message.id
    @JvmField var status: String = message.status
    @JvmField val title: String = message.title
    @JvmField val content: String = message.content
    @JvmField val createTime: String = message.create_time
    @JvmField val jumpUrl: String = message.jump_url
}
