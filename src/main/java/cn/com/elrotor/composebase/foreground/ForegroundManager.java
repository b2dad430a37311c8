package cn.com.elrotor.composebase.foreground;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Knows which of the app's activities is in front. init registers it with the application; the
 * activities named there (landing pages that only pass an intent on) never count as current.
 */
public class ForegroundManager implements Application.ActivityLifecycleCallbacks {
    private static final ForegroundManager instance = new ForegroundManager();

    private final Set<String> ignoredActivities = new HashSet<>();
    private WeakReference<Activity> currentActivity = new WeakReference<>(null);

    public static ForegroundManager getInstance() {
        return instance;
    }

    public void init(Application application, String[] ignoredActivityNames) {
        ignoredActivities.addAll(Arrays.asList(ignoredActivityNames));
        application.unregisterActivityLifecycleCallbacks(this);
        application.registerActivityLifecycleCallbacks(this);
    }

    /** The activity last resumed, or null before any has been (or after it was destroyed). */
    public Activity getCurrentActivity() {
        return currentActivity.get();
    }

    private void setCurrent(Activity activity) {
        if (!ignoredActivities.contains(activity.getClass().getName())) {
            currentActivity = new WeakReference<>(activity);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        setCurrent(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        setCurrent(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (currentActivity.get() == activity) {
            currentActivity = new WeakReference<>(null);
        }
    }
}
