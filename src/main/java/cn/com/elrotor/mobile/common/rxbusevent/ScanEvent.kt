package cn.com.elrotor.mobile.common.rxbusevent

/**
 * Posted on RxBus with the scanned text when a web page asked for the scan (ScanActivity's isJS).
 */
class ScanEvent(val result: String)
