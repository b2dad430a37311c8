package cn.com.elrotor.mobile.common.rxbusevent

/** Posted on RxBus when the 本视频 player page closes. */
class BenKeTmpEvent
