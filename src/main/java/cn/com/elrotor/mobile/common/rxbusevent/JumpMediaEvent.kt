package cn.com.elrotor.mobile.common.rxbusevent

/**
 * Asks the main page to switch to the 视听 tab, at its inner page mediaIndex.
 */
class JumpMediaEvent(val mediaIndex: Int = 0)
