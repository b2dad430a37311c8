package cn.com.elrotor.mobile.base.filelog;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Environment;

import cn.com.elrotor.mobile.base.application.BaseApplication;

import com.bosphere.filelogger.FL;
import com.bosphere.filelogger.FLConfig;

import java.io.File;

/**
 * File logging: FL's lines are also written to daily files under the app's folder on external
 * storage (<storage>/<package>/log).
 */
public class FileLogUtil {

    /** Whether the package holds the permission to write to external storage. */
    public static boolean haveWritePermission(String packageName) {
        return BaseApplication.INSTANCE.getPackageManager().checkPermission(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, packageName) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Starts writing FL's lines to files.
     *
     * @param clearOld whether the log files written so far are deleted first
     */
    public static void init(boolean clearOld) {
        File dir = new File(Environment.getExternalStorageDirectory(),
                BaseApplication.INSTANCE.getPackageName() + File.separator + "log");
        File[] old = clearOld ? dir.listFiles() : null;
        if (old != null) {
            for (File file : old) {
                file.delete();
            }
        }
        FL.init(new FLConfig.Builder(BaseApplication.INSTANCE)
                .dir(dir)
                .logToFile(true)
                .build());
        FL.setEnabled(true);
    }
}
