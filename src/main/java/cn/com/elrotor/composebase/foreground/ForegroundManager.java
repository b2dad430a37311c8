package cn.com.elrotor.composebase.foreground;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Follows the app's activities: which one is on top, whether the app is in the foreground, and
 * tells its listeners when the app comes to the foreground or goes to the background.
 */
public class ForegroundManager implements Application.ActivityLifecycleCallbacks {
    public interface Listener {
        void onBecameForeground();

        void onBecameBackground();
    }

    private static volatile ForegroundManager instance;

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private final List<Activity> activities = new ArrayList<>();
    private final List<String> adExcludedActivities = new ArrayList<>();
    private Application application;
    private int startedCount;
    private int createdCount;
    private boolean adSkipped;

    public static ForegroundManager getInstance() {
        if (instance == null) {
            synchronized (ForegroundManager.class) {
                if (instance == null) {
                    instance = new ForegroundManager();
                }
            }
        }
        return instance;
    }

    /**
     * Starts following the activities. A start that comes through one of the given activities
     * (scheme links, pushes, permission requests, sign-in callbacks) shows no ad.
     */
    public void init(Application application, String[] adExcludedActivityNames) {
        if (this.application != null) {
            return;
        }
        this.application = application;
        adExcludedActivities.addAll(Arrays.asList(adExcludedActivityNames));
        application.registerActivityLifecycleCallbacks(this);
    }

    public void addListener(Listener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public boolean isForeground() {
        return startedCount > 0;
    }

    /** The activity on top, or null when none is alive. */
    public Activity getCurrentActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public Activity getTopActivity() {
        return getCurrentActivity();
    }

    /** True when an activity of this process was created before the one now starting. */
    public boolean isHotLaunch() {
        return createdCount > 1;
    }

    /** True when the app was started through an activity that shows no ad. */
    public boolean isAdSkipped() {
        return adSkipped;
    }

    /** An ad may cover the app unless the activity on top is one that shows no ad. */
    public boolean isAdAllowed() {
        Activity top = getCurrentActivity();
        return top == null || !adExcludedActivities.contains(top.getClass().getName());
    }

    /** Closes the in-app web pages, so that a jump to a tab shows the tab. */
    public void finishWebViewActivities() {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass().getSimpleName().contains("Web")) {
                activity.finish();
            }
        }
    }

    public LifecycleOwner getLifecycleOwner() {
        return ProcessLifecycleOwner.get();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (activities.isEmpty()) {
            adSkipped = adExcludedActivities.contains(activity.getClass().getName());
        }
        createdCount++;
        activities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (startedCount++ == 0) {
            for (Listener listener : listeners) {
                listener.onBecameForeground();
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        activities.remove(activity);
        activities.add(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (startedCount > 0 && --startedCount == 0) {
            for (Listener listener : listeners) {
                listener.onBecameBackground();
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }
}
