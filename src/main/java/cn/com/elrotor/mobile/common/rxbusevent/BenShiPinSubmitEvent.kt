package cn.com.elrotor.mobile.common.rxbusevent

/** Asks BenShiPinFragment to open the submit page. */
class BenShiPinSubmitEvent
