package cn.com.elrotor.mobile.xhnmessage.home

import cn.com.elrotor.composebase.beans.BaseBean
import cn.com.elrotor.mobile.common.utils.NotProguard

/** The message types of the signed-in user with their unread counts (api/{version}/message/types). */
@NotProguard
class MessageTypeBean : BaseBean() {
    var data: List<MessageType> = ArrayList()

    @NotProguard
    class MessageType {
        var message_type_id: String = ""
        var name: String = ""
        var description: String = ""
        var unread_count: Int = 0
    }
}

/** One page of a message type's messages (api/{version}/message/list). */
@NotProguard
class MessageListBean : BaseBean() {
    var data: Page? = null

    @NotProguard
    class Page {
        var current_page: Int = 0
        var last_page: Int = 0
        var data: List<Message> = ArrayList()
    }

    /** A message: who sent it, its text and picture, the page it leads to, its news item, read ("1") or not ("0"). */
    @NotProguard
    class Message {
        var id: String = ""
        var title: String = ""
        var content: String = ""
        var pic: String = ""
        var jump_url: String = ""
        var create_time: String = ""
        var status: String = "0"
        var from_name: String = ""
        var from_avatar: String = ""
        var news_id: String = ""
        var news_title: String = ""
        var news_url: String = ""
        var news_type: Int = 0
        var message_type_name: String = ""
    }
}
