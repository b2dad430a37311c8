package cn.com.elrotor.mobile.common.rxbusevent

/** Posted on RxBus to resume (isPlay) or pause the video of the 本视频 player page underneath. */
class WitnessPlayStatusEvent(val isPlay: Boolean)
