// Stand-in for update_app's com.vector.update_app.utils.AppUpdateUtils (update_app is served by no
// registry): where an update's apk goes, whether it is already there, and installing it.
package com.vector.update_app.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.vector.update_app.UpdateAppBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

public class AppUpdateUtils {
    /** The apk file of the update: its url's last part in the update's target folder. */
    public static File getAppFile(UpdateAppBean updateApp) {
        String url = updateApp.getApkFileUrl() == null ? "" : updateApp.getApkFileUrl();
        String name = Uri.parse(url).getLastPathSegment();
        if (TextUtils.isEmpty(name)) name = "update_" + updateApp.getNewVersion() + ".apk";
        return new File(updateApp.getTargetPath(), name);
    }

    /** Whether the apk is downloaded already, as its md5 shows. */
    public static boolean appIsDownloaded(UpdateAppBean updateApp) {
        if (TextUtils.isEmpty(updateApp.getNewMd5()) || TextUtils.isEmpty(updateApp.getTargetPath())) return false;
        File file = getAppFile(updateApp);
        return file.exists() && updateApp.getNewMd5().equalsIgnoreCase(md5(file));
    }

    /** Opens the system installer on the apk (through the app's update file provider). */
    public static void installApp(Context context, File appFile) {
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".updateFileProvider", appFile);
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    private static String md5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) digest.update(buffer, 0, n);
            return String.format("%032x", new BigInteger(1, digest.digest()));
        } catch (Exception e) {
            return "";
        }
    }
}
