/*
 * Speaks text through a SpeechSynthesizer, splitting long text into chunks and chaining them
 * through the completion callback. A caller sets the text, and optionally a SynthesizerListener,
 * picks a voice with setVoicer, then calls play. Each time a chunk completes, onCompleted calls
 * play again until position reaches the end of the text. play, pause, resume and stop update
 * state, notify the TtsPlayListener and post a TtsPlayEvent on RxBus: true for play and resume,
 * false for pause and stop. Synthesizer callbacks are forwarded to the caller's listener, but
 * onCompleted is forwarded only after the last chunk.
 */
package cn.com.elrotor.speech;

import android.os.Bundle;
import android.os.Environment;
import android.widget.Toast;

import cn.com.elrotor.composebase.rxbus.RxBus;
import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.common.router.speech.ISpeechTtsPlayerService;
import cn.com.elrotor.mobile.common.router.speech.TtsPlayListener;
import cn.com.elrotor.mobile.common.rxbusevent.TtsPlayEvent;

import com.google.auto.service.AutoService;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;

/**
 * 简单播报器实现
 */
@AutoService(ISpeechTtsPlayerService.class)
public class TtsPlayer implements ISpeechTtsPlayerService {

    public SpeechSynthesizer synthesizer;
    public TtsPlayListener playListener;
    public InitListener initListener;
    /**
     * The caller's listener; internalSynthListener forwards to it, and it may be null.
     */
    public SynthesizerListener synthListener;
    public int state; //播报器状态：0 停止，1 播报中，2 暂停
    public String text; //待播报内容
    public final int bufferSize = 2048; //单次合成的最大长度
    /**
     * Index in text where the next chunk starts; play advances it only after a chunk has started
     * successfully.
     */
    public int position = 0; //当前播报位置
    public boolean busy; //是否处于占用状态

    public TtsPlayer() {
        TtsTools.initVoicers();
        // internalInitListener is already set at this point because Java runs field initializers
        // before the constructor body, even though the field is declared further down.
        synthesizer = SpeechSynthesizer.createSynthesizer(BaseApplication.INSTANCE, internalInitListener);
    }

    @Override
    public void setText(String text, Object synthListener) {
        this.text = text;
        // The cast throws ClassCastException for a non-null object that is not a
        // SynthesizerListener; null is accepted and turns forwarding off.
        this.synthListener = (SynthesizerListener) synthListener;
        // Resetting position makes the next play start from the beginning of the new text.
        this.position = 0;
    }

    /**
     * 设置播报内容
     *
     * @param text 待播报内容
     */
    @Override
    public void setText(String text) {
        this.text = text;
        this.position = 0;
    }

    /**
     * 获取播报器状态
     *
     * @return 播报器状态
     */
    @Override
    public int getState() {
        return state;
    }

    // 设置播报员
    @Override
    public void setVoicer(String voice) {
        if (synthesizer != null) {
            if (synthesizer.isSpeaking()) {
                stop();
            }
            // Whenever a synthesizer exists it is replaced by a new one, so the parameters below
            // are applied to the instance that play will use.
            synthesizer = SpeechSynthesizer.createSynthesizer(BaseApplication.INSTANCE, internalInitListener);
        }
        if (synthesizer != null) {
            synthesizer.setParameter("params", null);
            // 合成接口：参数设置
            // 设置云端合成引擎
            synthesizer.setParameter("engine_type", "cloud");
            // 设置发音人
            synthesizer.setParameter("voice_name", voice);
            // 设置合成语速
            synthesizer.setParameter("speed", "50");
            // 设置合成音调
            synthesizer.setParameter("pitch", "50");
            // 设置合成音量
            synthesizer.setParameter("volume", "50");
            // 设置播放器音频流类型
            synthesizer.setParameter("stream_type", "3");
            // 设置播放合成音频打断音乐播放
            synthesizer.setParameter("request_audio_focus", "true");
            // 设置音频格式和保存路径
            synthesizer.setParameter("audio_format", "wav");
            // The synthesized audio is also written to an msc folder under the external storage
            // directory.
            synthesizer.setParameter("tts_audio_path", Environment.getExternalStorageDirectory() + "/msc/tts.wav");
        }
    }

    // 标记为占用
    public final void acquireFocus() {
        if (!busy) {
            // Only the busy flag changes; nothing here asks the system for audio focus.
            busy = true;
        }
    }

    // 取消占用标记
    public final void releaseFocus() {
        if (busy) {
            busy = false;
        }
    }

    @Override
    public void pause() {
        if (synthesizer != null) {
            synthesizer.pauseSpeaking();
        }
        // State becomes 2 and listeners are told even when there is no synthesizer to pause.
        state = 2;
        if (null != playListener) {
            playListener.onPause();
        }
        RxBus.getDefault().post(new TtsPlayEvent(false));
    }

    @Override
    public void destroy() {
        // Unlike stop, destroy notifies neither playListener nor RxBus, and synthesizer still
        // refers to the destroyed object afterwards.
        state = 0;
        releaseFocus();
        if (null != synthesizer) {
            synthesizer.destroy();
        }
    }

    @Override
    public void resume() {
        // Like pause, a missing synthesizer is skipped.
        if (synthesizer != null) {
            synthesizer.resumeSpeaking();
        }
        state = 1;
        if (null != playListener) {
            playListener.onResume();
        }
        RxBus.getDefault().post(new TtsPlayEvent(true));
    }

    @Override
    public void stop() {
        releaseFocus();
        state = 0;
        if (synthesizer != null) {
            synthesizer.stopSpeaking();
        }
        if (null != playListener) {
            playListener.onStop();
        }
        RxBus.getDefault().post(new TtsPlayEvent(false));
    }

    @Override
    public void play() {
        if (synthesizer != null) {
            // Any chunk still being spoken is stopped first, so calling play during playback
            // restarts from position instead of queueing behind it.
            synthesizer.stopSpeaking();
        }
        if (synthesizer == null) {
            Toast.makeText(BaseApplication.INSTANCE, "无法播报\n音频合成初始化失败", Toast.LENGTH_LONG).show();
            return;
        }
        // 内容过长时分段播报，优先在后三分之一处的句号或逗号处断开
        int end;
        // text must have been set before play; a null text throws NullPointerException here.
        if (text.length() - position > bufferSize) {
            String partStr = text.substring(position, position + bufferSize);
            int splitLength = bufferSize;
            int periodEnd = partStr.lastIndexOf("。") + 1;
            // bufferSize * 2 / 3 is 1365 in integer arithmetic. Example: a last full stop at index
            // 1500 gives periodEnd 1501 and the chunk ends there. A last full stop at index 1000
            // gives 1001, so the last comma is tried instead, for example index 1800 giving 1801.
            // If neither mark reaches 1365, the chunk stays at 2048. A missing mark gives
            // lastIndexOf -1, so 0.
            if (periodEnd < bufferSize * 2 / 3) {
                int commaEnd = partStr.lastIndexOf("，") + 1;
                if (commaEnd >= bufferSize * 2 / 3) {
                    splitLength = commaEnd;
                }
            } else {
                splitLength = periodEnd;
            }
            end = position + splitLength;
        } else {
            // Whatever remains is at most bufferSize characters, so it is sent in one piece.
            end = text.length();
        }
        String partStr = text.substring(position, end);
        // 合成监听器
        int code = synthesizer.startSpeaking(partStr, internalSynthListener); // 开始播报
        // On failure position is kept, so the next play retries the same chunk. State, focus and
        // listeners are updated only on success.
        if (code != 0) {
            Toast.makeText(BaseApplication.INSTANCE, "语音播报失败,错误码: " + code, Toast.LENGTH_LONG).show();
            return;
        } else {
            position = end;
        }
        acquireFocus();
        state = 1;
        if (null != playListener) {
            playListener.onPlay();
        }
        RxBus.getDefault().post(new TtsPlayEvent(true));
    }

    // 初始化监听器
    public InitListener internalInitListener = new InitListener() {

        @Override
        public void onInit(int code) {
            // A nonzero code shows a toast and is still passed on to initListener.
            if (code != 0) {
                Toast.makeText(BaseApplication.INSTANCE, "语音播报初始化失败", Toast.LENGTH_LONG).show();
            }
            if (initListener != null) {
                initListener.onInit(code);
            }
        }
    };

    // 内部合成监听，转发给外部设置的监听器
    public SynthesizerListener internalSynthListener = new SynthesizerListener() {
        @Override
        public void onSpeakBegin() {
            if (null != synthListener) {
                synthListener.onSpeakBegin();
            }
        }

        @Override
        public void onSpeakPaused() {
            if (null != synthListener) {
                synthListener.onSpeakPaused();
            }
        }

        @Override
        public void onSpeakResumed() {
            if (null != synthListener) {
                synthListener.onSpeakResumed();
            }
        }

        @Override
        public void onBufferProgress(int i, int i1, int i2, String s) {
            if (null != synthListener) {
                synthListener.onBufferProgress(i, i1, i2, s);
            }
        }

        @Override
        public void onSpeakProgress(int i, int i1, int i2) {
            if (null != synthListener) {
                synthListener.onSpeakProgress(i, i1, i2);
            }
        }

        @Override
        public void onCompleted(SpeechError speechError) {
            // Playing continues while any character remains. The final chunk sets
            // position to text.length(), which ends the chain.
            if (position < text.length()) {
                play();
            } else if (null != synthListener) {
                synthListener.onCompleted(speechError);
            }
        }

        @Override
        public void onEvent(int arg0, int arg1, int arg2, Bundle arg3) {
            if (null != synthListener) {
                synthListener.onEvent(arg0, arg1, arg2, arg3);
            }
        }
    };

    @Override
    public void setPlayListener(TtsPlayListener listener) {
        this.playListener = listener;
    }

    public SpeechSynthesizer getSynthesizer() {
        return synthesizer;
    }

    public void setInitListener(InitListener initListener) {
        this.initListener = initListener;
    }
}
