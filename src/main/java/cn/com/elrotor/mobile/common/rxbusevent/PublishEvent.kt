package cn.com.elrotor.mobile.common.rxbusevent

/**
 * Posted on RxBus after a comment or reply was sent (success true when the server took it).
 */
class PublishEvent(private val success: Boolean) {
    fun isSuccess(): Boolean = success
}
