package cn.com.elrotor.mobile.common.rxbusevent

/**
 * Posted on RxBus when a share ends: result 1 success, 2 cancelled, -1 failed.
 */
class ShareResultEvent(val result: Int)
