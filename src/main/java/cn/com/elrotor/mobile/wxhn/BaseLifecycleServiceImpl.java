package cn.com.elrotor.mobile.wxhn;

import android.app.Activity;

import cn.com.elrotor.composebase.autoservice.VocServiceLoader;
import cn.com.elrotor.mobile.base.autoservice.IBaseLifecycleService;
import cn.com.elrotor.mobile.common.router.umeng.IUmengAutoService;

import com.google.auto.service.AutoService;

/** Hands each page's resume and pause to the app's analytics (page statistics). */
@AutoService(IBaseLifecycleService.class)
public class BaseLifecycleServiceImpl implements IBaseLifecycleService {
    /** Found once: every page's resume and pause goes through it. */
    private static final IUmengAutoService umengService = VocServiceLoader.load(IUmengAutoService.class);

    @Override
    public void onCreate(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
        umengService.onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        umengService.onPause(activity);
    }
}
