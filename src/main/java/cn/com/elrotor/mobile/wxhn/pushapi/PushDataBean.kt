package cn.com.elrotor.mobile.wxhn.pushapi

import cn.com.elrotor.mobile.common.utils.NotProguard

/** The body of an error report: {"data": PostErrorBody}. */
@NotProguard
class PushDataBean {
    var data: PostErrorBody? = null
}
