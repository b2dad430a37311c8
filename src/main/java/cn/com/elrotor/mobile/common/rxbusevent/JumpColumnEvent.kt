package cn.com.elrotor.mobile.common.rxbusevent

/** Posted on RxBus to select a column (by its classid) on the news tab. */
class JumpColumnEvent {
    var columnId: String? = null
}
