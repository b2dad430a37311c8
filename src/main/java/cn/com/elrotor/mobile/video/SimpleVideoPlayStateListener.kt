package cn.com.elrotor.mobile.video

/** Told of the shared player's video: override the moments wanted. */
open class SimpleVideoPlayStateListener {
    open fun onPlayStarted() {}

    /** The video played to its end. */
    open fun onPlayCompleted() {}

    /** The video was stopped (another one plays, or its item left the list). */
    open fun onPlayStopped() {}
}
