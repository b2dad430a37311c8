package cn.com.elrotor.mobile.common.rxbusevent

/** A personal witness list (of [uid], of submissions in [status]) holds [total] videos. */
class WitnessPersonalTotalEvent(val total: Int, val status: String, val uid: String)
