package cn.com.elrotor.mobile.common.router.umeng;

import android.content.Context;
import android.util.Pair;

import java.util.Map;

/** Analytics events of the app's pages (implemented by the app shell). */
public interface IUmengAutoService {
    void onEvent(String event);

    void onEvent(String event, Map<String, String> params);

    void onPause(Context context);

    void onResume(Context context);

    void onEventValue(String event, Map<String, String> params, int num);

    Map<String, String> getParamMap(Pair<String, Object>... pairs);
}
