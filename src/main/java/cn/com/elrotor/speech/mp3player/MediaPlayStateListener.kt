/*
 * Callbacks through which Mp3Player reports starting, pausing, stopping and finishing playback.
 */
package cn.com.elrotor.speech.mp3player

/**
 * MP3 播放状态回调
 */
interface MediaPlayStateListener {
    fun start()
    fun pause()
    fun stop()
    fun onCompletion()
}
