package cn.com.elrotor.mobile.common.rxbusevent

/**
 * Asks the main page to switch to the 政务 tab.
 */
class JumpZhengWuEvent
