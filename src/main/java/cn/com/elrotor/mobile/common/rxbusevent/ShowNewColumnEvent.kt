package cn.com.elrotor.mobile.common.rxbusevent

/** Posted on RxBus when a column sync finds new columns; the news tab shows its new-column tip. */
class ShowNewColumnEvent
