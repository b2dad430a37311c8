package cn.com.elrotor.mobile.common.rxbusevent

/**
 * Asks the main page to switch to the 服务 tab; [serviceId] names the service to show ("0": the tab's first).
 */
class JumpServiceEvent(val serviceId: String? = null)
