// Stand-in for the iFlytek speech SDK's com.iflytek.cloud.SpeechSynthesizer (the SDK is served by no
// registry): one synthesizer per process that hands the text on to Android's own TextToSpeech
// engine. The engine's progress drives the SynthesizerListener; pausing stops the engine and keeps
// the unspoken rest of the text, which resuming speaks. "voice_name" picks the engine's voice of
// that name when it has one; "speed" and "pitch" (0-100, 50 normal) set its rate and pitch.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.speech.tts.Voice;

import java.util.HashMap;
import java.util.Map;

public class SpeechSynthesizer {
    private static SpeechSynthesizer synthesizer;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, String> params = new HashMap<>();
    private final TextToSpeech tts;
    private InitListener initListener;
    private boolean ready;
    private SynthesizerListener listener;
    private String text;
    // Where the unspoken rest of text begins; the engine's range callbacks move it on.
    private int offset;
    // Where the utterance now spoken begins in text.
    private int spokenFrom;
    // The utterance that the engine speaks now; callbacks of any other one are stale.
    private String utteranceId;
    private int utteranceCount;
    private boolean paused;
    private boolean pending;

    private SpeechSynthesizer(Context context, InitListener initListener) {
        this.initListener = initListener;
        tts = new TextToSpeech(context.getApplicationContext(), status -> main.post(() -> onEngineInit(status)));
        tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String id) {
                main.post(() -> {
                    if (id.equals(utteranceId) && listener != null && id.endsWith("#0")) {
                        listener.onSpeakBegin();
                    }
                });
            }

            @Override
            public void onRangeStart(String id, int start, int end, int frame) {
                main.post(() -> {
                    if (id.equals(utteranceId)) {
                        offset = spokenFrom + start;
                        if (listener != null) {
                            listener.onSpeakProgress(100 * offset / text.length(), offset, spokenFrom + end);
                        }
                    }
                });
            }

            @Override
            public void onDone(String id) {
                main.post(() -> finish(id, null));
            }

            @Override
            public void onError(String id) {
                onError(id, TextToSpeech.ERROR);
            }

            @Override
            public void onError(String id, int errorCode) {
                main.post(() -> finish(id, new SpeechError(errorCode)));
            }
        });
    }

    public static synchronized SpeechSynthesizer createSynthesizer(Context context, InitListener initListener) {
        if (synthesizer == null) {
            synthesizer = new SpeechSynthesizer(context, initListener);
        } else {
            synthesizer.initListener = initListener;
            if (synthesizer.ready && initListener != null) {
                synthesizer.main.post(() -> initListener.onInit(0));
            }
        }
        return synthesizer;
    }

    private void onEngineInit(int status) {
        ready = status == TextToSpeech.SUCCESS;
        if (initListener != null) {
            initListener.onInit(ready ? 0 : status);
        }
        if (ready && pending) {
            speakRest();
        }
    }

    public boolean setParameter(String key, String value) {
        if ("params".equals(key) && value == null) {
            params.clear();
        } else {
            params.put(key, value);
        }
        return true;
    }

    public int startSpeaking(String text, SynthesizerListener listener) {
        tts.stop();
        this.text = text;
        this.listener = listener;
        offset = 0;
        paused = false;
        applyParameters();
        speakRest();
        return 0;
    }

    public boolean isSpeaking() {
        return utteranceId != null && !paused;
    }

    public void pauseSpeaking() {
        if (utteranceId == null || paused) {
            return;
        }
        paused = true;
        utteranceId = null;
        tts.stop();
        if (listener != null) {
            SynthesizerListener l = listener;
            main.post(l::onSpeakPaused);
        }
    }

    public void resumeSpeaking() {
        if (!paused) {
            return;
        }
        paused = false;
        speakRest();
        if (listener != null) {
            SynthesizerListener l = listener;
            main.post(l::onSpeakResumed);
        }
    }

    public void stopSpeaking() {
        utteranceId = null;
        paused = false;
        pending = false;
        tts.stop();
    }

    public boolean destroy() {
        stopSpeaking();
        tts.shutdown();
        synchronized (SpeechSynthesizer.class) {
            synthesizer = null;
        }
        return true;
    }

    private void applyParameters() {
        String voiceName = params.get("voice_name");
        if (voiceName != null && tts.getVoices() != null) {
            for (Voice voice : tts.getVoices()) {
                if (voice.getName().equals(voiceName)) {
                    tts.setVoice(voice);
                }
            }
        }
        tts.setSpeechRate(level("speed") / 50f);
        tts.setPitch(level("pitch") / 50f);
    }

    private int level(String key) {
        try {
            return Math.max(1, Integer.parseInt(params.get(key)));
        } catch (NumberFormatException e) {
            return 50;
        }
    }

    private void speakRest() {
        spokenFrom = offset;
        utteranceId = "tts" + (++utteranceCount) + "#" + offset;
        int result = tts.speak(text.substring(offset), TextToSpeech.QUEUE_FLUSH, null, utteranceId);
        // Before the engine is bound it refuses; the text is spoken once it is ready.
        pending = result != TextToSpeech.SUCCESS;
    }

    private void finish(String id, SpeechError error) {
        if (!id.equals(utteranceId)) {
            return;
        }
        utteranceId = null;
        if (listener != null) {
            listener.onCompleted(error);
        }
    }
}
