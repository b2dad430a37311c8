// Stand-in for okhttputils' com.zhy.http.okhttp.callback.FileCallBack (okhttputils is served by no
// registry): saves the answer's body as destFileDir/destFileName, telling the progress.
package com.zhy.http.okhttp.callback;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.Response;

public abstract class FileCallBack extends Callback<File> {
    private final String destFileDir;
    private final String destFileName;

    public FileCallBack(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File parseNetworkResponse(Response response, int id) throws Exception {
        File dir = new File(destFileDir);
        if (!dir.exists() && !dir.mkdirs()) throw new java.io.IOException("cannot create " + dir);
        File file = new File(dir, destFileName);
        long total = response.body().contentLength();
        Handler main = new Handler(Looper.getMainLooper());
        try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            long done = 0;
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
                done += n;
                final float progress = total > 0 ? done * 1f / total : 0f;
                main.post(() -> inProgress(progress, total, id));
            }
        }
        return file;
    }
}
