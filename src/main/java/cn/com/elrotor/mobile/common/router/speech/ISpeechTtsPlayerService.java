package cn.com.elrotor.mobile.common.router.speech;

/**
 * 文字播报器：播报一段文字，可暂停、继续、停止。state 0 停止，1 播报中，2 暂停。
 */
public interface ISpeechTtsPlayerService {
    /** The text to speak next; synthListener (an iFlytek SynthesizerListener or null) hears its progress. */
    void setText(String text, Object synthListener);

    void setText(String text);

    int getState();

    void setVoicer(String voice);

    void play();

    void pause();

    void resume();

    void stop();

    void destroy();

    void setPlayListener(TtsPlayListener listener);
}
