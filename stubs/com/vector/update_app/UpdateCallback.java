// Stand-in for update_app's com.vector.update_app.UpdateCallback (update_app is served by no
// registry): turns the check's answer into an UpdateAppBean and hears whether there is a new app.
package com.vector.update_app;

public class UpdateCallback {
    protected UpdateAppBean parseJson(String json) {
        return new UpdateAppBean();
    }

    protected void hasNewApp(UpdateAppBean updateApp, UpdateAppManager updateAppManager) {
    }

    protected void noNewApp(String error) {
    }

    protected void onBefore() {
    }

    protected void onAfter() {
    }
}
