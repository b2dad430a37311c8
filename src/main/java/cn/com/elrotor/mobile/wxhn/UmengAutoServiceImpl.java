/*
 * Implements IUmengAutoService, found through AutoService, by fanning analytics calls out to
 * several trackers. Plain and parameterised events go to MobclickAgent, MatomoTracker and
 * MonitorActionUtil alike. Page pause/resume and valued events reach MobclickAgent only, and
 * getParamMap builds parameter maps through Monitor.
 */
package cn.com.elrotor.mobile.wxhn;

import android.content.Context;
import android.util.Pair;

import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.common.router.umeng.IUmengAutoService;
import cn.com.elrotor.mobile.wxhn.statistical.MatomoTracker;
import cn.com.elrotor.mobile.wxhn.statistical.Monitor;
import cn.com.elrotor.mobile.wxhn.statistical.MonitorActionUtil;

import com.google.auto.service.AutoService;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;
import java.util.Objects;

@AutoService(IUmengAutoService.class)
public class UmengAutoServiceImpl implements IUmengAutoService {
    @Override
    public void onEvent(String event) {
        // Events are recorded against the application context rather than a caller's, so callers
        // need no Context.
        MobclickAgent.onEvent(BaseApplication.INSTANCE, event);
        MatomoTracker.trackEvent(event);
        // A null map tells the action monitor the event has no attributes.
        MonitorActionUtil.INSTANCE.onAction(event, null);
    }

    @Override
    public void onEvent(String event, Map<String, String> hashMap) {
        MobclickAgent.onEvent(BaseApplication.INSTANCE, event,hashMap);
        MatomoTracker.trackEvent(event, hashMap);
        Objects.toString(hashMap);
        MonitorActionUtil.INSTANCE.onAction(event, hashMap);
    }

    @Override
    public void onPause(Context context) {
        MobclickAgent.onPause(context);
    }

    @Override
    public void onResume(Context context) {
        MobclickAgent.onResume(context);
    }

    @Override
    public void onEventValue(String event, Map<String, String> hashMap,int num) {
        // num is the numeric value attached to the event; this call is not mirrored to the other
        // trackers.
        MobclickAgent.onEventValue(BaseApplication.INSTANCE, event,hashMap,num);
    }

    @SafeVarargs
    @Override
    public final Map<String, String> getParamMap(Pair<String, Object>... pairs) {
        // Conversion of the key/value pairs is left to Monitor.toEventParams, the same helper the
        // push parser uses for its statistics.
        return Monitor.toEventParams(pairs);
    }
}
