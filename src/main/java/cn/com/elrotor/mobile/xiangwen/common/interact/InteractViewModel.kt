/*
 * Plain holder of string fields for one interaction item, each defaulting to an empty string.
 * InteractView binds it and sends id, type, url and related_title to the detail screen.
 */
package cn.com.elrotor.mobile.xiangwen.common.interact

import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.common.utils.NotProguard

@NotProguard
class InteractViewModel : BaseViewModel() {
    var id: String = ""
    var from: String = ""
    var avatar: String = ""
    var from_uid: String = ""
    var subject: String = ""
    var type: String = ""
    var send_time: String = ""
    var content: String = ""
    var status: String = ""
    var url: String = ""

    /**
     * 相关内容标题
     */
    var related_title: String = ""
    var pic: String = ""
}
