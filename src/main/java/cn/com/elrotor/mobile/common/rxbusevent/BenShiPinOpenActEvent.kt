package cn.com.elrotor.mobile.common.rxbusevent

/** Asks BenShiPinFragment to open the personal works page on its second tab. */
class BenShiPinOpenActEvent
