package cn.com.elrotor.mobile.common.rxbusevent.video

/**
 * A list's video played to its end; [model] is the item whose video it was.
 */
class VideoViewPlayFinishedEvent(val model: Any?)
