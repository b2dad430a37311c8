package cn.com.elrotor.mobile.common.rxbusevent.message

/** Asks the pages that show the unread message count to show it again. */
class MessageRefreshEvent
