package cn.com.elrotor.mobile.base.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * File helpers.
 */
public final class FileUtils {
    private FileUtils() {
    }

    /** The text (UTF-8) of the app's asset file name, or "" when it cannot be read. */
    public static String getConfigFromAsserts(Context context, String name) {
        try (InputStream in = context.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return out.toString("UTF-8");
        } catch (IOException e) {
            return "";
        }
    }
}
