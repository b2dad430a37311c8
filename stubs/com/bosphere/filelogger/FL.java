// Stand-in for Android-FileLogger's com.bosphere.filelogger.FL (served by no registry): debug log
// lines go to Android's log; with arguments the message is a format string. After init(FLConfig)
// and setEnabled(true) each line is also appended, on one background thread, to a file per day
// (yyyy-MM-dd.log) in the configured folder.
package com.bosphere.filelogger;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class FL {
    private static volatile FLConfig config;
    private static volatile boolean enabled;
    private static ExecutorService writer;

    private FL() {
    }

    public static synchronized void init(FLConfig flConfig) {
        config = flConfig;
        if (writer == null) {
            writer = Executors.newSingleThreadExecutor();
        }
    }

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    public static void d(String tag, String fmt, Object... args) {
        String msg = args == null || args.length == 0 ? String.valueOf(fmt) : String.format(fmt, args);
        Log.d(tag, msg);
        FLConfig c = config;
        if (enabled && c != null && c.logToFile && c.dir != null) {
            Date now = new Date();
            writer.execute(() -> append(c.dir, now, "D/" + tag + ": " + msg));
        }
    }

    private static void append(File dir, Date time, String line) {
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return;
        }
        File file = new File(dir, new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(time) + ".log");
        try (FileWriter out = new FileWriter(file, true)) {
            out.write(new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(time) + " " + line + "\n");
        } catch (IOException e) {
            Log.w("FL", "log file not written: " + e.getMessage());
        }
    }
}
