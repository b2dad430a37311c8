package cn.com.elrotor.mobile.common.rxbusevent.video

/** A list's video started or stopped playing; [position] is its item's place in the list, -1 when none plays. */
class VideoViewPlayEvent(val position: Int)
