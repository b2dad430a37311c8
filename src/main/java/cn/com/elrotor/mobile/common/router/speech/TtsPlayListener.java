/*
 * One callback per text-player state change: play, pause, resume, stop.
 */
package cn.com.elrotor.mobile.common.router.speech;

/**
 * 播报器状态变化监听
 */
public interface TtsPlayListener {
    void onPlay();

    void onPause();

    void onResume();

    void onStop();
}
