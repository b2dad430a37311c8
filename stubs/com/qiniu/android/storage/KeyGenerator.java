// Stand-in for the Qiniu Android SDK's com.qiniu.android.storage.KeyGenerator: names a file's progress record.
package com.qiniu.android.storage;

import java.io.File;

public interface KeyGenerator {
    String gen(String key, File file);
}
