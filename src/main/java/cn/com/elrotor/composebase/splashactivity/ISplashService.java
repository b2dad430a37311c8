package cn.com.elrotor.composebase.splashactivity;

import android.app.Activity;

/**
 * The splash module's service, found through VocServiceLoader.
 */
public interface ISplashService {
    /**
     * Opens the target of a tapped push message: body is the message's "extra" JSON, title its
     * title (either may be null when the message could not be read).
     */
    void jumpFromPush(Activity activity, String body, String title);
}
