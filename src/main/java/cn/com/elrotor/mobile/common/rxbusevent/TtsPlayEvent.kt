package cn.com.elrotor.mobile.common.rxbusevent

/** Posted on RxBus when the text player starts or resumes (true) or pauses or stops (false). */
class TtsPlayEvent(val isPlaying: Boolean)
