package cn.com.elrotor.mobile.wxhn.statistical;

import android.os.SystemClock;
import android.util.Pair;

import cn.com.elrotor.mobile.base.application.BaseApplication;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app's statistics: counts events with Umeng analytics (MobclickAgent). A timed event starts
 * with beginEvent and, at endEvent, is reported with its parameters and its duration in ms.
 */
public final class Monitor {
    private static final Monitor instance = new Monitor();

    private final Map<String, Long> beginTimes = new ConcurrentHashMap<>();
    private final Map<String, Map<String, String>> beginParams = new ConcurrentHashMap<>();

    private Monitor() {
    }

    public static Monitor getInstance() {
        return instance;
    }

    /**
     * An event's parameters from (name, value) pairs; a null value is reported as "".
     */
    @SafeVarargs
    public static Map<String, String> toEventParams(Pair<String, ?>... pairs) {
        Map<String, String> params = new HashMap<>();
        for (Pair<String, ?> pair : pairs) {
            if (pair != null && pair.first != null) {
                params.put(pair.first, pair.second == null ? "" : String.valueOf(pair.second));
            }
        }
        return params;
    }

    public void onEvent(String key) {
        onEvent(key, null);
    }

    public void onEvent(String key, Map<String, String> params) {
        if (params == null || params.isEmpty()) {
            MobclickAgent.onEvent(BaseApplication.INSTANCE, key);
        } else {
            MobclickAgent.onEvent(BaseApplication.INSTANCE, key, params);
        }
    }

    /** Starts timing the event; a second begin before its end restarts it. */
    public void beginEvent(String key, Map<String, String> params) {
        beginTimes.put(key, SystemClock.elapsedRealtime());
        beginParams.put(key, params == null ? new HashMap<>() : new HashMap<>(params));
    }

    /** Reports the event begun with beginEvent and its duration; without a begin it does nothing. */
    public void endEvent(String key) {
        Long begin = beginTimes.remove(key);
        Map<String, String> params = beginParams.remove(key);
        if (begin != null) {
            int duration = (int) Math.min(Integer.MAX_VALUE, SystemClock.elapsedRealtime() - begin);
            MobclickAgent.onEventValue(BaseApplication.INSTANCE, key, params, duration);
        }
    }
}
