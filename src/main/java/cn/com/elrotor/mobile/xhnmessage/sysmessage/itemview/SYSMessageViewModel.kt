package cn.com.elrotor.mobile.xhnmessage.sysmessage.itemview

import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.xhnmessage.home.MessageListBean

/** A system message: its title, text, picture, kind and time, and the page it opens. */
class SYSMessageViewModel(message: MessageListBean.Message) : BaseViewModel() {
    @JvmField val title: String = message.title
    @JvmField val content: String = message.content
    @JvmField val messagePic: String = message.pic
    @JvmField val messageTypeName: String = message.message_type_name
    @JvmField val createTime: String = message.create_time
    @JvmField val jumpUrl: String = message.jump_url
}
