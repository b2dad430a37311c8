package cn.com.elrotor.mobile.common.rxbusevent

/** The witness lists' order was switched to [order] ("1" newest, "2" most liked). */
class WitnessOrderRefreshEvent(val order: String)
