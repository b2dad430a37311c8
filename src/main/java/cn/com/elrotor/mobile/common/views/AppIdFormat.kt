package cn.com.elrotor.mobile.common.views

/** An agreement URL of the cloud variant with the app id appended (as the privacy agreement page builds it). */
fun String.appIdFormat(appId: String): String = this + appId
