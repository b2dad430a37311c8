package cn.com.elrotor.mobile.common.router.speech;

import android.content.Context;

/**
 * 播报的全局设置：播报员的选择与读取
 */
public interface ISpeechTtsToolsService {
    /** Shows the voicer choice; the chosen one is saved and passed to the listener. */
    void showVoicerSelector(TtsCommonListener ttsCommonListener);

    /** True when a voicer is saved; otherwise shows the choice and returns false. */
    boolean checkVoicer(TtsCommonListener ttsCommonListener);

    /** The saved voicer: its name and its value. */
    String[] getVoicer(Context context);

    void init(Context context);
}
