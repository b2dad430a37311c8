package cn.com.elrotor.mobile.common.rxbusevent

/** Posted on RxBus to hide the news tab's new-column tip. */
class DisNewColumnEvent
