/*
 * Declares an audio player started from a list at an index or one item, exposing playback
 * controls, current item and play state.
 */
package cn.com.elrotor.mobile.base.autoservice.audiofloat

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.lifecycle.MutableLiveData

/**
 * 音频播放服务：播放列表控制及悬浮窗显示状态。
 */
interface IAudioPlayerService {
    /**
     * Compose state; readers recompose when the float view toggles.
     */
    val showFloatView: MutableState<Boolean>
    fun startAudio(context: Context?, dataList: List<AiBroadcastViewModel>, index: Int)
    fun startAudio(context: Context?, data: AiBroadcastViewModel)
    fun startAudio()
    fun resume()
    fun pause()
    fun stop()
    fun next()
    fun closeAudio()
    val playId: String
    val audioListSize: Int
    val audioData: AiBroadcastViewModel?
    val playStateObservable: MutableLiveData<Int>
    val playState: Int
}
