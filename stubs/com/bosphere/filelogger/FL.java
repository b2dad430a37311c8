// Stand-in for Android-FileLogger's com.bosphere.filelogger.FL (served by no registry): debug log
// lines go to Android's log; with arguments the message is a format string.
package com.bosphere.filelogger;

import android.util.Log;

public final class FL {
    private FL() {
    }

    public static void d(String tag, String fmt, Object... args) {
        Log.d(tag, args == null || args.length == 0 ? String.valueOf(fmt) : String.format(fmt, args));
    }
}
