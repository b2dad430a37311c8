package cn.com.elrotor.mobile.common.spi.appupdate

/**
 * Posted on RxBus when the update check found a newer version (stored in SharedPreferencesTools).
 */
class NewVersionEvent
