// Stand-in for update_app's com.vector.update_app.service.DownloadService (update_app is served
// by no registry): downloads the new apk through the HttpManager and reports to a DownloadCallback;
// a finished file is installed unless the callback takes it over.
package com.vector.update_app.service;

import android.content.Context;

import com.vector.update_app.HttpManager;
import com.vector.update_app.UpdateAppBean;
import com.vector.update_app.utils.AppUpdateUtils;

import java.io.File;

public class DownloadService {
    private static boolean running;

    public static boolean isRunning() {
        return running;
    }

    /** Downloads updateApp's apk into its target path. */
    public static void download(Context context, UpdateAppBean updateApp, DownloadCallback callback) {
        File target = AppUpdateUtils.getAppFile(updateApp);
        running = true;
        updateApp.getHttpManager().download(updateApp.getApkFileUrl(), target.getParent(), target.getName(),
                new HttpManager.FileCallback() {
                    private boolean maxSet;

                    @Override
                    public void onBefore() {
                        if (callback != null) callback.onStart();
                    }

                    @Override
                    public void onProgress(float progress, long total) {
                        if (callback == null) return;
                        if (!maxSet) {
                            callback.setMax(total);
                            maxSet = true;
                        }
                        callback.onProgress(progress, total);
                    }

                    @Override
                    public void onError(String error) {
                        running = false;
                        if (callback != null) callback.onError(error);
                    }

                    @Override
                    public void onResponse(File file) {
                        running = false;
                        if (callback != null && (!callback.onFinish(file) || callback.onInstallAppAndAppOnForeground(file))) {
                            return;
                        }
                        AppUpdateUtils.installApp(context, file);
                    }
                });
    }

    public interface DownloadCallback {
        void onStart();

        void onProgress(float progress, long totalSize);

        void setMax(long totalSize);

        /** false: the download is done with and nothing is installed. */
        boolean onFinish(File file);

        void onError(String msg);

        /** true: the callback installs the file itself. */
        boolean onInstallAppAndAppOnForeground(File file);
    }
}
