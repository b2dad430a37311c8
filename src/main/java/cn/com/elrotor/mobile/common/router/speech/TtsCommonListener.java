/*
 * Callback for voicer selection: gets the chosen voicer's name and value.
 */
package cn.com.elrotor.mobile.common.router.speech;

/**
 * 播报员选定后回调：显示名称与取值
 */
public interface TtsCommonListener {
    void onVoicerSelected(String name, String value);
}
