package cn.com.elrotor.mobile.common.beans.xiangwen

/**
 * A 湘问 item as the 湘问 lists show it; images holds the picture URLs joined by commas.
 */
class XW_list {
    var id: String? = null
    var title: String? = null
    var url: String? = null
    var content: String? = null
    var status: String? = null
    var createTime: String? = null
    var shareUrl: String? = null
    var images: String? = null
    var reply: String? = null
    var department: String? = null
    var commentCount: String? = null
    var userName: String? = null
}
