// Stand-in for the Qiniu Android SDK's com.qiniu.android.storage.Recorder: keeps the progress of resumable uploads.
package com.qiniu.android.storage;

public interface Recorder {
    void set(String key, byte[] data);

    byte[] get(String key);

    void del(String key);
}
