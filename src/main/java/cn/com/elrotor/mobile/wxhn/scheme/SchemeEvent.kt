package cn.com.elrotor.mobile.wxhn.scheme

/**
 * Asks the launcher to open a link (app scheme or web address) as if the app had been started
 * with it.
 */
class SchemeEvent(val uri: String)
