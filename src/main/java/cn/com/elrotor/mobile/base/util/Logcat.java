/*
 * Logging helpers. The level methods call BaseApplication's isDebug, and writeLog appends lines to
 * one log file per day under external storage. writeLog goes through openFile, which resolves the
 * path via getFilePath and getSdPath, creates the directory and file if they are absent, and opens
 * the file for appending.
 */
package cn.com.elrotor.mobile.base.util;

import android.annotation.SuppressLint;
import android.os.Environment;
import android.text.TextUtils;

import cn.com.elrotor.mobile.base.application.BaseApplication;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Why: 日志工具类
 */
public class Logcat {
    /**
     * Chosen once, at class initialisation, from BaseApplication.sIsXinhunan.
     */
    public static final String TAG = BaseApplication.sIsXinhunan ? "xhn" : "xhnCloud";
    /**
     * Shared by every caller of getFilePath. Its pattern yields one file name per calendar day, so
     * all writes made on the same day land in the same file.
     */
    @SuppressLint("SimpleDateFormat")
    public static final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    

    public static void D(String message) {
        BaseApplication.INSTANCE.isDebug();
    }

    public static void E(String message) {
        BaseApplication.INSTANCE.isDebug();
    }

    public static void I(String message) {
        BaseApplication.INSTANCE.isDebug();
    }

    public static void W(String message) {
        BaseApplication.INSTANCE.isDebug();
    }

    public static void D(String tag,String message) {
        BaseApplication.INSTANCE.isDebug();
    }

    public static void E(String tag,String message) {
        BaseApplication.INSTANCE.isDebug();
    }

    public static void I(String tag,String message) {
        BaseApplication.INSTANCE.isDebug();
    }

    public static void W(String tag,String message) {
        BaseApplication.INSTANCE.isDebug();
    }

    public static void E(String tag, Throwable throwable) {
        BaseApplication.INSTANCE.isDebug();
    }
    public static void Log(String message) {
        BaseApplication.INSTANCE.isDebug();
    }

    /**
     * The path is built as <storage root>/xhn/<date>.log. mkdir creates only the last directory
     * level, so the storage root must already exist.
     */
    private static File getFilePath() {
        Date date = new Date(System.currentTimeMillis());
        String dateStr = format.format(date);
        File fileDir = new File(getSdPath() + "/xhn");

        if (!fileDir.exists() && !fileDir.isDirectory()) {
            fileDir.mkdir();
        }
        return new File(fileDir + "/" + dateStr + ".log");
    }

    /**
     * Uses the external storage directory when it is mounted; otherwise it falls back to a fixed
     * path string.
     */
    public static String getSdPath() {
        String sdDir;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            sdDir = Environment.getExternalStorageDirectory().toString();

        } else {
            sdDir = "/mnt/sdcrd/";
        }

        return sdDir;
    }

    /**
     * Returns null after printing the stack trace if the file cannot be created or opened. On
     * success, the caller owns the stream and must close it.
     */
    public static FileOutputStream openFile() {
        File file = getFilePath();
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            return new FileOutputStream(file, true);
        } catch (FileNotFoundException ex) {
            ex.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        return null;
    }

    /**
     * Null or empty messages are skipped. Each call reopens the file, writes the message and a
     * CRLF in the platform default charset, and closes the stream in finally even if the write
     * fails.
     */
    public static void writeLog(String message) {
        if (!TextUtils.isEmpty(message)) {
            FileOutputStream fos = openFile();
            if (fos != null) {
                try {
                    fos.write(message.getBytes());
                    fos.write("\r\n".getBytes());
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
