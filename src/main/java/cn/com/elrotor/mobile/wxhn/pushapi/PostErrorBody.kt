package cn.com.elrotor.mobile.wxhn.pushapi

import cn.com.elrotor.mobile.common.utils.NotProguard

/** One failed request: its URL, parameters, headers and the answer (or error) it got. */
@NotProguard
class PostErrorBody {
    var url: String? = null
    var params: Any? = null
    var headers: Map<String, String>? = null
    var response: Any? = null
}
