package cn.com.elrotor.mobile.common.rxbusevent

/**
 * Asks the main page to switch to the tab with this id, at its inner page index.
 */
class JumpTabMsgEvent(val tabId: Int, val index: Int = 0)
