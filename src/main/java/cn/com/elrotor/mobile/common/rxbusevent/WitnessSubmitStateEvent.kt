package cn.com.elrotor.mobile.common.rxbusevent

/** The shown witness list is at its top (1) or scrolled down (0): the submit button shows at the top. */
class WitnessSubmitStateEvent(val state: Int)
