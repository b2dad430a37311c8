package cn.com.elrotor.mobile.video.view.floatview

/** The news a floating video belongs to, so a tap on the float window can reopen that news. */
class JumpNewsBean(val newsId: String?, val classId: String?)
