package cn.com.elrotor.mobile.common.rxbusevent.video

/** A video of the recommended-videos list was started by a tap on its cover. */
class RecommendedVideoViewPlayEvent
