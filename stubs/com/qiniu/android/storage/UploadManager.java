// Stand-in for the Qiniu Android SDK's com.qiniu.android.storage.UploadManager: uploads a file by
// Qiniu's form upload (a multipart POST of token, key, the "x:" fields and file to the zone's first
// upload host; a host without a scheme gets https or http as the configuration says), on a worker
// thread, and tells the handlers on the main thread.
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class UploadManager {
    private final Configuration config;
    private final ExecutorService executor;
    private final OkHttpClient client;
    private final Handler main = new Handler(Looper.getMainLooper());

    public UploadManager(Configuration config, int concurrency) {
        this.config = config;
        this.executor = Executors.newFixedThreadPool(Math.max(1, concurrency));
        this.client = new OkHttpClient.Builder()
                .connectTimeout(config.connectTimeout, TimeUnit.SECONDS)
                .readTimeout(config.responseTimeout, TimeUnit.SECONDS)
                .build();
    }

    public void put(File file, String key, String token, UpCompletionHandler completion, UploadOptions options) {
        UploadOptions opts = options != null ? options : new UploadOptions(null, null, false, null, null);
        executor.execute(() -> {
            if (opts.cancellationSignal != null && opts.cancellationSignal.isCancelled()) {
                finish(completion, key, new ResponseInfo(ResponseInfo.Cancelled, "cancelled by user"), null);
                return;
            }
            String host = config.zone.upHosts()[0];
            String url = host.contains("://") ? host : (config.useHttps ? "https://" : "http://") + host;
            MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("token", token);
            if (key != null) body.addFormDataPart("key", key);
            for (Map.Entry<String, String> param : opts.params.entrySet()) {
                body.addFormDataPart(param.getKey(), param.getValue());
            }
            body.addFormDataPart("file", file.getName(), RequestBody.create(file, MediaType.parse(opts.mimeType)));
            try (Response response = client.newCall(new Request.Builder().url(url).post(body.build()).build()).execute()) {
                String text = response.body() != null ? response.body().string() : "";
                JSONObject json = text.startsWith("{") ? new JSONObject(text) : null;
                if (response.code() == 200 && opts.progressHandler != null) {
                    main.post(() -> opts.progressHandler.progress(key, 1.0));
                }
                String error = response.code() == 200 ? null : json != null ? json.optString("error", text) : text;
                finish(completion, key, new ResponseInfo(response.code(), error), json);
            } catch (Exception e) {
                finish(completion, key, new ResponseInfo(ResponseInfo.NetworkError, String.valueOf(e.getMessage())), null);
            }
        });
    }

    private void finish(UpCompletionHandler completion, String key, ResponseInfo info, JSONObject response) {
        main.post(() -> completion.complete(key, info, response));
    }
}
