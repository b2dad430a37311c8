package cn.com.elrotor.mobile.common.rxbusevent

/**
 * Posted on RxBus after a comment or reply was sent (success true when the server took it).
 */
class PublishEvent @JvmOverloads constructor(@JvmField var success: Boolean = false) {
    fun isSuccess(): Boolean = success
}
