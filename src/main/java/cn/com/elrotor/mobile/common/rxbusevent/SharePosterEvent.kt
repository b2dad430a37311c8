package cn.com.elrotor.mobile.common.rxbusevent

/** Posted on RxBus when the user picks "poster" in the share sheet: the visible detail page builds one. */
class SharePosterEvent
