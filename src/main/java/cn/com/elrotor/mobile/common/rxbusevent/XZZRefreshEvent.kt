package cn.com.elrotor.mobile.common.rxbusevent

/** Asks the 问政 news lists to load again. */
class XZZRefreshEvent
