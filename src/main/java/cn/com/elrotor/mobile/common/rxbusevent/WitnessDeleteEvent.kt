package cn.com.elrotor.mobile.common.rxbusevent

/** A witness video of the user's was deleted (the personal lists reload). */
class WitnessDeleteEvent
