/*
 * Keeps the playlist and sends each item to one of two players: items of type 1 are spoken by the
 * TTS player service from title and content, and other items go to Mp3Player. Both players report
 * through listeners that call setPlayState, which writes one code to a Compose state and a
 * LiveData (0 stopped, 1 playing, 2 paused). Completion reported by either player calls playNext,
 * which walks audioList until the last item and then stops. Playing posts StopPlayVideoEvent and
 * sets BaseApplication.audioFloatPlaying, and play, pause and close are logged to Monitor with
 * type 1 for TTS or 2 for MP3.
 */
package cn.com.elrotor.speech.audiofloat

import android.os.Bundle
import android.util.Pair
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.MutableLiveData
import cn.com.elrotor.composebase.autoservice.VocServiceLoader
import cn.com.elrotor.composebase.newslist.basenewslist.events.send.StopPlayVideoEvent
import cn.com.elrotor.composebase.rxbus.RxBus
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.autoservice.audiofloat.AiBroadcastViewModel
import cn.com.elrotor.mobile.base.widget.MyToast
import cn.com.elrotor.mobile.common.router.speech.ISpeechTtsPlayerService
import cn.com.elrotor.mobile.common.router.speech.ISpeechTtsToolsService
import cn.com.elrotor.mobile.common.router.speech.TtsPlayListener
import cn.com.elrotor.mobile.wxhn.statistical.Monitor
import cn.com.elrotor.speech.mp3player.MediaPlayStateListener
import cn.com.elrotor.speech.mp3player.Mp3Player
import com.iflytek.cloud.SpeechError
import com.iflytek.cloud.SynthesizerListener

/**
 * 封装语音播放，处理多个播放器的逻辑
 */
class AudioPlayerManager {
    //音频列表
    private val audioList: ArrayList<AiBroadcastViewModel> = ArrayList<AiBroadcastViewModel>()

    //当前播放的音频实体类
    var currentAudio by mutableStateOf<AiBroadcastViewModel?>(null)
        /**
         * Only playAt and closePlayback change it. Because it is Compose state, readers in
         * composables recompose when it changes.
         */
        private set

    // 当前播放的索引
    private var currentIndex = 0

    // 进行播放控制的按钮显示的状态，和其action对应的播放动作要对应
    val playStateLiveData = MutableLiveData(0)
    /**
     * Mirrors playStateLiveData. getPlayState reads this holder, while pause, resume and start
     * decisions read the LiveData. setPlayState keeps the two equal.
     */
    private val playStateHolder = mutableStateOf(0)

    /**
     * Can stay null if the loader finds no implementation. playAt and startPlayback then reload it
     * and show a toast instead of playing.
     */
    private var playerService: ISpeechTtsPlayerService? = null

    private var toolsService: ISpeechTtsToolsService? = null

    companion object {
        private var instance: AudioPlayerManager? = null
        /**
         * Creates the manager on the first call, under a class lock. The instance is never reset,
         * so every later call returns the same object.
         */
        fun getInstance(): AudioPlayerManager {
            synchronized(AudioPlayerManager::class.java) {
                if (instance == null) {
                    instance = AudioPlayerManager()
                }
            }
            return instance!!
        }
    }

    /**
     * Assigning LiveData.value must happen on the main thread, so every listener callback that
     * reaches here must arrive on it.
     */
    private fun setPlayState(state: Int) {
        playStateHolder.value = state
        playStateLiveData.value = state
    }

    /**
     * The player state listener is installed on the shared Mp3Player once, when the manager is
     * created. The voicer is entry 1 from the tools service, or an empty string when either
     * service or the entry is null.
     */
    init {
        Mp3Player.getInstance().setPlayStateListener(object : MediaPlayStateListener {
            override fun stop() {
                setPlayState(0)
                BaseApplication.audioFloatPlaying = false
            }

            override fun start() {
                setPlayState(1)
                BaseApplication.audioFloatPlaying = true
                //播放的时候，将浮标、首页视频暂停播放
                RxBus.getDefault().post(StopPlayVideoEvent())
            }

            override fun pause() {
                setPlayState(2)
                BaseApplication.audioFloatPlaying = false
                Monitor.getInstance().onEvent(
                    "audio_manager_pause", Monitor.toEventParams(
                        *arrayOf(
                            Pair("type", "2"),
                            Pair("title", currentAudio?.title),
                            Pair("url", currentAudio?.audioUrl)
                        )
                    )
                )
            }

            // Finishing an MP3 moves on to the next list item.
            override fun onCompletion() {
                playNext()
            }
        })
        playerService = VocServiceLoader.load(ISpeechTtsPlayerService::class.java)
        toolsService = VocServiceLoader.load(ISpeechTtsToolsService::class.java)
        playerService?.setVoicer(
            toolsService?.getVoicer(BaseApplication.INSTANCE)?.get(1)
                ?: ""
        )
    }

    /**
     * Attached to the TTS player in playTts and translates its callbacks into the same state codes
     * and side effects that the Mp3Player listener uses.
     */
    val ttsListener = object : TtsPlayListener {
        override fun onPause() {
            setPlayState(2)
            BaseApplication.audioFloatPlaying = false
            Monitor.getInstance().onEvent(
                "audio_manager_pause", Monitor.toEventParams(
                    *arrayOf(
                        Pair("type", "1"),
                        Pair("news_id", currentAudio?.id),
                        Pair("title", currentAudio?.title)
                    )
                )
            )
        }

        override fun onPlay() {
            setPlayState(1)
            BaseApplication.audioFloatPlaying = true
            //播放的时候，将浮标、首页视频暂停播放
            RxBus.getDefault().post(StopPlayVideoEvent())
        }

        override fun onStop() {
            setPlayState(0)
            BaseApplication.audioFloatPlaying = false
        }

        override fun onResume() {
            setPlayState(1)
            BaseApplication.audioFloatPlaying = true
            //播放的时候，将浮标、首页视频暂停播放
            RxBus.getDefault().post(StopPlayVideoEvent())
        }
    }

    /**
     * Passed with the text in playTts. Only pause and completion are acted on.
     */
    val synthesizerListener = object : SynthesizerListener {
        override fun onSpeakBegin() {}
        override fun onBufferProgress(p0: Int, p1: Int, p2: Int, p3: String?) {}
        // If the state is already 2, for example because ttsListener.onPause set it, nothing is
        // set or logged again.
        override fun onSpeakPaused() {
            if (playStateLiveData.value != 2) {
                setPlayState(2)
                BaseApplication.audioFloatPlaying = false
                Monitor.getInstance().onEvent(
                    "audio_manager_pause", Monitor.toEventParams(
                        *arrayOf(
                            Pair("type", "1"),
                            Pair("news_id", currentAudio?.id),
                            Pair("title", currentAudio?.title)
                        )
                    )
                )
            }
        }

        override fun onSpeakResumed() {}
        override fun onSpeakProgress(p0: Int, p1: Int, p2: Int) {}
        // Advances even when p0 carries an error.
        override fun onCompleted(p0: SpeechError?) {
            playNext()
        }

        override fun onEvent(p0: Int, p1: Int, p2: Int, p3: Bundle?) {}
    }


    /**
     * 关闭播放
     */
    fun closePlayback() {
        // Both players are stopped first. The close event is then logged with the item's type
        // before currentAudio is cleared, because the log reads its fields.
        stopPlayback()
        currentAudio?.let {
            if (it.type == 1) {
                Monitor.getInstance().onEvent(
                    "audio_manager_close", Monitor.toEventParams(
                        *arrayOf(
                            Pair("type", "1"),
                            Pair("news_id", currentAudio?.id),
                            Pair("title", currentAudio?.title),
                        )
                    )
                )
            } else {
                Monitor.getInstance().onEvent(
                    "audio_manager_close", Monitor.toEventParams(
                        *arrayOf(
                            Pair("type", "2"),
                            Pair("title", currentAudio?.title),
                            Pair("url", currentAudio?.audioUrl),
                        )
                    )
                )
            }
        }
        currentAudio = null
        audioList.clear()
        currentIndex = 0
    }

    /**
     * For a list of 3 with currentIndex 0, this plays index 1. At index 2, 2 < 2 is false, so
     * playback stops. A list from playSingle has size 1, so it always stops.
     */
    fun playNext() {
        if (currentIndex < audioList.size - 1) {
            currentIndex += 1
            playAt(currentIndex)
        } else {
            stopPlayback()
        }
    }

    /**
     * 暂停播放，当前的播放状态为播放的时候才执行
     */
    fun pausePlayback() {
        if (currentAudio == null) { // 没有加载音频，直接返回
            return
        }
        // A pause is sent only from state 1, and only to the player that matches the current
        // item's type.
        if (playStateLiveData.value == 1) {
            if (currentAudio?.type == 1) {
                playerService?.pause()
            } else {
                Mp3Player.getInstance().pause()
            }
        }
    }

    /**
     * 恢复播放，当前的播放状态为暂停播放的时候才执行
     */
    fun resumePlayback() {
        if (currentAudio == null) { // 没有加载音频，直接返回
            return
        }
        // A resume is sent only from state 2.
        if (playStateLiveData.value == 2) {
            if (currentAudio?.type == 1) {
                playerService?.resume()
            } else {
                Mp3Player.getInstance().resume()
            }
        }
    }

    /**
     * 启动音频播放
     * 1. 没有当前音频，直接返回
     * 2. 播放器为空，重新加载并提示
     */
    fun startPlayback() {
        // For TTS items this works as a toggle on the LiveData state: 0 replays the item at
        // currentIndex, 1 pauses and 2 resumes. MP3 items ignore the state.
        if (currentAudio == null) { // 没有加载音频，直接返回
            return
        }
        if (currentAudio?.type == 1) {
            if (playerService == null) {
                // 音频播放器，创建失败，重现加载
                playerService =
                    VocServiceLoader.load(ISpeechTtsPlayerService::class.java)
                // After the reload it returns without playing, so the user must start again.
                MyToast.show("播放器初始化失败,请重试")
                return
            } else {
                when (playStateLiveData.value) {
                    0 -> {
                        // 未播放状态，开始播放
                        if (currentAudio != null) {
                            // 检查下是否有音频
                            playAt(currentIndex);
                        }
                    }

                    1 -> {
                        playerService?.pause();
                    }

                    2 -> {
                        playerService?.resume();
                    }
                }
            }
        } else {
            // The MP3 branch stops TTS and restarts the file on every call, whatever the current
            // state.
            playerService?.stop()
            playMp3(currentAudio!!)
        }
    }

    /**
     * 播放单个语音，重置播放列表
     */
    fun playSingle(audioModel: AiBroadcastViewModel) {
        // The list is replaced with just this item, so playNext will stop after it.
        audioList.clear()
        audioList.add(audioModel)
        currentIndex = 0
        playAt(0)
    }

    /**
     * 播放列表，index为0，为第一条数据
     */
    fun playList(dataList: List<AiBroadcastViewModel>, index: Int) {
        // index is not checked: with 2 items and index 2, or an empty list and index 0,
        // audioList[index] in playAt throws IndexOutOfBoundsException.
        currentIndex = index
        audioList.clear()
        audioList.addAll(dataList)
        playAt(currentIndex)
    }

    /**
     * The other player is stopped before the chosen one starts, so only one plays at a time.
     */
    private fun playAt(index: Int) {
        currentAudio = audioList[index]
        currentAudio?.let {
            if (it.type == 1) {
                // 播放文字的时候，关闭MP3播放
                Mp3Player.getInstance().stop()
                if (playerService == null) {
                    // 音频播放器，创建失败，重现加载
                    playerService =
                        VocServiceLoader.load(ISpeechTtsPlayerService::class.java)
                    MyToast.show("播放器初始化失败,请重试")
                    // currentAudio is already set to this item, so a later startPlayback in state
                    // 0 can retry it through playAt(currentIndex).
                    return
                } else {
                    playTts(it)
                }
            } else {
                playerService?.stop()
                playMp3(it)
            }
        }
    }

    /**
     * 播放一段tts语音
     */
    private fun playTts(audioModel: AiBroadcastViewModel) {
        // The state is reset to 0 before play, so the TTS play callback can move it to 1.
        setPlayState(0)
        playerService?.let {
            it.setText( // 播放语音，合并标题和内容
                audioModel.title + "," + audioModel.content,
                synthesizerListener
            )
            it.setPlayListener(ttsListener)
            // The voicer is read again for every TTS item, so a voicer change in the tools service
            // applies from the next item.
            it.setVoicer(
                toolsService?.getVoicer(
                    BaseApplication.INSTANCE
                )?.get(1) ?: ""
            );
            it.play()
            Monitor.getInstance().onEvent(
                "audio_manager_play", Monitor.toEventParams(
                    *arrayOf(
                        Pair("type", "1"),
                        Pair("news_id", audioModel.id),
                        Pair("title", audioModel.title)
                    )
                )
            )
        }
    }

    /**
     * 播放一个文件
     */
    private fun playMp3(audioModel: AiBroadcastViewModel) {
        // The log reads currentAudio instead of audioModel. That gives the same values because
        // both callers pass currentAudio.
        Mp3Player.getInstance().play(audioModel)
        Monitor.getInstance().onEvent(
            "audio_manager_play", Monitor.toEventParams(
                *arrayOf(
                    Pair("type", "2"),
                    Pair("title", currentAudio?.title),
                    Pair("url", currentAudio?.audioUrl)
                )
            )
        )
    }

    /**
     * 关闭音频播放，不清空列表
     */
    fun stopPlayback() {
        // 关闭TTS播放
        playerService?.stop()
        // 关闭MP3播放
        Mp3Player.getInstance().stop()
    }

    /**
     * Counts items left from the last playSingle or playList; closePlayback resets it to 0.
     */
    fun getAudioListSize(): Int {
        return audioList.size
    }

    /**
     * Reads the Compose holder, which setPlayState keeps equal to playStateLiveData.
     */
    fun getPlayState(): Int {
        return playStateHolder.value
    }
}
