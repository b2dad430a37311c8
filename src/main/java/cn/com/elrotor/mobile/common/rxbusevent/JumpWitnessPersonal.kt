package cn.com.elrotor.mobile.common.rxbusevent

/**
 * Asks the witness player to open the shown video's author page (its avatar was tapped).
 */
class JumpWitnessPersonal
