package cn.com.elrotor.mobile.common.rxbusevent

/** Posted on RxBus when a location with a city has been found and saved. */
class LocationSuccessEvent
