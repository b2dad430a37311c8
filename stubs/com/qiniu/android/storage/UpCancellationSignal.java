// Stand-in for the Qiniu Android SDK's com.qiniu.android.storage.UpCancellationSignal: asked whether to stop an upload.
package com.qiniu.android.storage;

public interface UpCancellationSignal {
    boolean isCancelled();
}
