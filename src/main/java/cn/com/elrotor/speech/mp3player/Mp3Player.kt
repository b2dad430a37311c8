/*
 * Plays one audio URL at a time through a single shared MediaPlayer and reports its state to one
 * listener. play releases any earlier player, prepares the new one asynchronously and starts it
 * once it is ready. pause and resume toggle playback through the paused flag. Completion, errors
 * and stop all end in release, which clears both the player and the flag.
 */
package cn.com.elrotor.speech.mp3player

import android.media.AudioAttributes
import android.media.MediaPlayer
import cn.com.elrotor.mobile.base.autoservice.audiofloat.AiBroadcastViewModel

/**
 * 播放音频文件（audioUrl），一次只播一个
 */
class Mp3Player private constructor() {
    private var player: MediaPlayer? = null
    private var listener: MediaPlayStateListener? = null
    /**
     * Set only by pause, so resume restarts only a player that pause stopped, not one that is
     * still preparing.
     */
    private var paused = false

    companion object {
        private val player by lazy { Mp3Player() }

        fun getInstance(): Mp3Player = player
    }

    fun setPlayStateListener(listener: MediaPlayStateListener) {
        this.listener = listener
    }

    /**
     * Prepares the item's audioUrl and starts it once prepared; an item that cannot be played
     * stops the player.
     */
    fun play(audio: AiBroadcastViewModel) {
        release()
        val mediaPlayer = MediaPlayer()
        player = mediaPlayer
        try {
            mediaPlayer.setAudioAttributes(
                AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build()
            )
            mediaPlayer.setDataSource(audio.audioUrl)
            mediaPlayer.setOnPreparedListener {
                it.start()
                listener?.start()
            }
            mediaPlayer.setOnCompletionListener {
                // Releasing first leaves player null, and then the listener hears stop followed by
                // onCompletion.
                release()
                listener?.stop()
                listener?.onCompletion()
            }
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener.
            mediaPlayer.setOnErrorListener { _, _, _ ->
                stop()
                true
            }
            mediaPlayer.prepareAsync()
        } catch (e: Exception) {
            stop()
        }
    }

    fun pause() {
        player?.takeIf { it.isPlaying }?.let {
            it.pause()
            paused = true
            listener?.pause()
        }
    }

    fun resume() {
        player?.takeIf { paused }?.let {
            paused = false
            it.start()
            listener?.start()
        }
    }

    /** Stops and releases the player; the listener hears stop only when something was loaded. */
    fun stop() {
        if (player != null) {
            release()
            listener?.stop()
        }
    }

    private fun release() {
        paused = false
        player?.release()
        player = null
    }
}
