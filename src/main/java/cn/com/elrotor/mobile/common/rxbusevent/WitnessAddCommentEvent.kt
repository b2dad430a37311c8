package cn.com.elrotor.mobile.common.rxbusevent

/**
 * A comment or reply was posted on the witness video [witnessId].
 */
class WitnessAddCommentEvent(val witnessId: String)
