package cn.com.elrotor.mobile.common.rxbusevent

/**
 * Asks the main page to switch to the 服务 tab.
 */
class JumpServiceEvent
