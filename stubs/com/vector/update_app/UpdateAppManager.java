// Stand-in for update_app's com.vector.update_app.UpdateAppManager (update_app is served by no
// registry): asks the update URL (GET or POST with the params) and hands the answer to an
// UpdateCallback; download() fetches the apk the answer names.
package com.vector.update_app;

import android.app.Activity;

import com.vector.update_app.listener.ExceptionHandlerHelper;
import com.vector.update_app.service.DownloadService;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class UpdateAppManager {
    private final Activity activity;
    private final HttpManager httpManager;
    private final String updateUrl;
    private final boolean isPost;
    private final Map<String, String> params;
    private UpdateAppBean updateApp;

    private UpdateAppManager(Builder builder) {
        activity = builder.activity;
        httpManager = builder.httpManager;
        updateUrl = builder.updateUrl;
        isPost = builder.isPost;
        params = builder.params != null ? builder.params : new HashMap<>();
    }

    /** Asks the update URL; the callback hears onBefore, onAfter and hasNewApp or noNewApp. */
    public void checkNewApp(final UpdateCallback callback) {
        callback.onBefore();
        if (DownloadService.isRunning()) {
            callback.onAfter();
            return;
        }
        HttpManager.Callback answer = new HttpManager.Callback() {
            @Override
            public void onResponse(String result) {
                callback.onAfter();
                if (result == null) return;
                try {
                    updateApp = callback.parseJson(result);
                } catch (Exception e) {
                    ExceptionHandlerHelper.onException(e);
                    callback.noNewApp(String.valueOf(e.getMessage()));
                    return;
                }
                if (updateApp != null && updateApp.isUpdate()) {
                    callback.hasNewApp(updateApp, UpdateAppManager.this);
                } else {
                    callback.noNewApp("没有新版本");
                }
            }

            @Override
            public void onError(String error) {
                callback.onAfter();
                callback.noNewApp(error);
            }
        };
        if (isPost) {
            httpManager.asyncPost(updateUrl, params, answer);
        } else {
            httpManager.asyncGet(updateUrl, params, answer);
        }
    }

    /** Gives the found update its download folder and network, and returns it. */
    public UpdateAppBean fillUpdateAppData() {
        if (updateApp != null) {
            File dir = activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir();
            updateApp.setTargetPath(new File(dir, "update").getAbsolutePath());
            updateApp.setHttpManager(httpManager);
        }
        return updateApp;
    }

    /** Downloads the found update's apk. */
    public void download(DownloadService.DownloadCallback downloadCallback) {
        if (updateApp == null) return;
        fillUpdateAppData();
        DownloadService.download(activity, updateApp, downloadCallback);
    }

    public static class Builder {
        private Activity activity;
        private HttpManager httpManager;
        private String updateUrl;
        private boolean isPost;
        private Map<String, String> params;

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setHttpManager(HttpManager httpManager) {
            this.httpManager = httpManager;
            return this;
        }

        public Builder setUpdateUrl(String updateUrl) {
            this.updateUrl = updateUrl;
            return this;
        }

        public Builder setPost(boolean post) {
            isPost = post;
            return this;
        }

        public Builder setParams(Map<String, String> params) {
            this.params = params;
            return this;
        }

        /**
         * Builds without checks, unlike the library, whose build throws when the activity, HTTP
         * manager or update URL is missing; here a null HTTP manager or activity only shows up as
         * a NullPointerException once checkNewApp or download uses it.
         */
        public UpdateAppManager build() {
            return new UpdateAppManager(this);
        }
    }
}
