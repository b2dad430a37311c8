package cn.com.elrotor.mobile.xhnmessage.mysupportlist.itemview

import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.xhnmessage.home.MessageListBean

/** A row of 收到的赞: who liked what of mine and when, on which news item (opened on a tap). */
class SupportViewModel(message: MessageListBean.Message) : BaseViewModel() {
    @JvmField val userName: String = message.from_name
    @JvmField val content: String = message.content
    @JvmField val time: String = message.create_time
    @JvmField val newsTitle: String = message.news_title
    @JvmField val url: String = message.news_url
    @JvmField val newsId: String = message.news_id
    @JvmField val newsType: Int = message.news_type
}
