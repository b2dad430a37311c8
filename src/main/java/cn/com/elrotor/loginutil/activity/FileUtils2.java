/*
 * Checks whether a file or directory exists at the given path.
 */
package cn.com.elrotor.loginutil.activity;

import java.io.File;

public final class FileUtils2 {
    public static boolean fileExists(String filePath) {
        return new File(filePath).exists();
    }
}
