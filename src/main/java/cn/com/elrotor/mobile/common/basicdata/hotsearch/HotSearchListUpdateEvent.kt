package cn.com.elrotor.mobile.common.basicdata.hotsearch

/**
 * Posted on RxBus when the hot search words have been (re)loaded.
 */
class HotSearchListUpdateEvent
