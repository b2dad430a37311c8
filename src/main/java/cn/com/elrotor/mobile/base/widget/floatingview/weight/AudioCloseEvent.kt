package cn.com.elrotor.mobile.base.widget.floatingview.weight

/** Posted on RxBus when the floating audio player is closed: pages reset their read-aloud icons. */
class AudioCloseEvent
