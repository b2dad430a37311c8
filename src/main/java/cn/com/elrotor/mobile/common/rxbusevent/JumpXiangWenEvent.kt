package cn.com.elrotor.mobile.common.rxbusevent

/** Posted on RxBus to select the XiangWen column on the news tab. */
class JumpXiangWenEvent
