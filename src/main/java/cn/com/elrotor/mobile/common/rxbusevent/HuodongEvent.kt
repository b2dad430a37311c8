package cn.com.elrotor.mobile.common.rxbusevent

/** Posted on RxBus when the app config brings new activity (huodong) entries. */
class HuodongEvent
