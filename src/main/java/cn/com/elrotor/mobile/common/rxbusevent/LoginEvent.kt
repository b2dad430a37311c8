package cn.com.elrotor.mobile.common.rxbusevent

/**
 * Posted on RxBus when the user logs in (isLogin true) or out.
 */
class LoginEvent(val isLogin: Boolean)
