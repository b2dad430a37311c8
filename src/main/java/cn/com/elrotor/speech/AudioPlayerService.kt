/*
 * Exposes audio playback as an IAudioPlayerService found through AutoService, passing every
 * playback command to the AudioPlayerManager singleton and managing a floating view on top of the
 * current activity. When audio is started, the TTS tools service is asked first whether a voicer
 * is ready. If it is not, the call returns early and the readiness callback runs the same
 * startAudio again; otherwise the data goes to the manager and the floating view is shown.
 * showFloatViewState is the shared flag: it is set when audio starts outside big-screen mode,
 * cleared by closeAudio, and checked on every activity resume to rebuild the floating view in that
 * activity.
 */
package cn.com.elrotor.speech

import android.app.Activity
import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import cn.com.elrotor.composebase.autoservice.VocServiceLoader
import cn.com.elrotor.composebase.rxbus.RxBus
import cn.com.elrotor.composebase.rxbus.Subscribe
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.autoservice.audiofloat.AiBroadcastViewModel
import cn.com.elrotor.mobile.base.autoservice.audiofloat.IAudioPlayerService
import cn.com.elrotor.mobile.base.util.Tools
import cn.com.elrotor.mobile.base.widget.floatingview.weight.AudioCloseEvent
import cn.com.elrotor.mobile.base.widget.floatingview.weight.FloatingView
import cn.com.elrotor.mobile.common.router.speech.ISpeechTtsToolsService
import cn.com.elrotor.mobile.common.utils.SimpleActivityLifecycleCallbacks
import cn.com.elrotor.speech.audiofloat.AudioPlayerManager
import com.google.auto.service.AutoService

@AutoService(IAudioPlayerService::class)
class AudioPlayerService : IAudioPlayerService {
    var ttsTools: ISpeechTtsToolsService? = null
    var showFloatViewState: MutableState<Boolean> = mutableStateOf(false)
    var floatingView: FloatingView? = null

    /**
     * Registration with RxBus is what lets onAudioCloseEvent receive events.
     * BaseApplication.INSTANCE!! throws if the application instance is not yet set when this
     * service is first created.
     */
    init {
        ttsTools = VocServiceLoader.load(ISpeechTtsToolsService::class.java)
        RxBus.getDefault().register(this)
        BaseApplication.INSTANCE!!.registerActivityLifecycleCallbacks(object :
            SimpleActivityLifecycleCallbacks() {
            override fun onActivityResumed(activity: Activity) {
                showFloatIfPlaying(activity)
            }
        })
    }

    /**
     * If checkVoicer returns false, the method returns and the lambda later calls startAudio again
     * with the same arguments. If ttsTools is null, the chain yields null and playback starts at
     * once.
     */
    override fun startAudio(context: Context?, data: AiBroadcastViewModel) {
        // TTS 未就绪时，等待就绪后再回调播放
        ttsTools?.checkVoicer { _, _ ->
            startAudio(context, data)
        }?.takeIf { !it }?.also {
            return
        }
        AudioPlayerManager.getInstance().playSingle(data)
        showAudioFloat(context)
    }

    /**
     * index is passed on unchecked; the manager indexes the list with it, so an out-of-range value
     * throws there.
     */
    override fun startAudio(context: Context?, dataList: List<AiBroadcastViewModel>, index: Int) {
        // TTS 未就绪时，等待就绪后再回调播放
        ttsTools?.checkVoicer { _, _ ->
            startAudio(context, dataList, index)
        }?.takeIf { !it }?.also {
            return
        }
        AudioPlayerManager.getInstance().playList(dataList, index)
        showAudioFloat(context)
    }

    override fun startAudio() {
        AudioPlayerManager.getInstance().startPlayback()
    }

    override fun closeAudio() {
        showFloatViewState.value = false
        AudioPlayerManager.getInstance().closePlayback()
    }

    override fun next() {
        AudioPlayerManager.getInstance().playNext()
    }

    override val audioListSize: Int
        get() = AudioPlayerManager.getInstance().getAudioListSize()

    override fun stop() {
        AudioPlayerManager.getInstance().stopPlayback()
    }

    override fun pause() {
        // The state codes come from the manager's listeners: 0 stopped, 1 playing, 2 paused.
        // Pausing is attempted only while playing.
        if (AudioPlayerManager.getInstance().getPlayState() == 1) {
            AudioPlayerManager.getInstance().pausePlayback()
        }
    }

    override fun resume() {
        if (AudioPlayerManager.getInstance().getPlayState() == 2) {
            AudioPlayerManager.getInstance().resumePlayback()
        }
    }

    override val playStateObservable: MutableLiveData<Int>
        get() = AudioPlayerManager.getInstance().playStateLiveData

    /**
     * An empty string means no audio is loaded.
     */
    override val playId: String
        get() = AudioPlayerManager.getInstance().currentAudio?.id ?: ""

    override val playState: Int
        get() = AudioPlayerManager.getInstance().getPlayState()

    override val showFloatView: MutableState<Boolean>
        get() = showFloatViewState

    override val audioData: AiBroadcastViewModel?
        get() = AudioPlayerManager.getInstance().currentAudio

    @Subscribe
    fun onAudioCloseEvent(event: AudioCloseEvent?) {
        dismissFloatView()
    }

    /**
     * The reference is cleared so the next showAudioFloat builds a fresh view instead of updating
     * a dismissed one.
     */
    private fun dismissFloatView() {
        floatingView?.also {
            it.dismissFloatView()
            floatingView = null
        }
    }

    /**
     * A null context or big-screen mode returns before the flag is set, so later activity resumes
     * do not bring up a floating view either. An existing view is refreshed rather than
     * duplicated.
     */
    private fun showAudioFloat(activity: Context?) {
        if (activity == null) {
            return
        }
        if (Tools.isBigScreen()) {
            return
        }
        showFloatViewState.value = true
        floatingView.let {
            if (it == null) {
                FloatingView(activity).apply {
                    setShowContent(true)
                    showFloat()
                    setOnClickListener {
                        showAudioContent()
                        Tools.setEnableDelay(it)
                    }
                    floatingView = this
                }
            } else {
                it.updatePlayState()
                floatingView?.showAudioContent()
            }
        }
    }

    /**
     * Any old view is dismissed and a new one is created for the resumed activity. This path does
     * not call setShowContent(true), unlike showAudioFloat.
     */
    private fun showFloatIfPlaying(activity: Activity) {
        if (!showFloatViewState.value) {
            return
        }
        if (floatingView != null) {
            dismissFloatView()
        }
        val floatingView = FloatingView(activity).apply {
            showFloat()
            setOnClickListener {
                showAudioContent()
                Tools.setEnableDelay(it)
            }
        }
        this.floatingView = floatingView
    }
}
