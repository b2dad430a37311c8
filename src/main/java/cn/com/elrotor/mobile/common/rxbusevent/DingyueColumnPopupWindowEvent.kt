package cn.com.elrotor.mobile.common.rxbusevent

/** Posted on RxBus when a page of a channel closes: the news tab may offer to subscribe to that channel. */
class DingyueColumnPopupWindowEvent(val channelId: String?, val channelName: String?)
