package cn.com.elrotor.mobile.common.rxbusevent

/**
 * Asks the main page to switch to the news tab and show the channel with this id.
 */
class JumpNewsChannelEvent(val channelId: String)
