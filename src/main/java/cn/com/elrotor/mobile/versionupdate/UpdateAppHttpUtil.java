/*
 * Adapts the okhttp-utils request builders to the update library's HttpManager callbacks. asyncGet
 * and asyncPost hand the response body text to Callback.onResponse. download writes the body into
 * path and fileName, forwarding onBefore, the progress updates and the finished File in turn. The
 * request id passed to each okhttp-utils callback is ignored.
 */
package cn.com.elrotor.mobile.versionupdate;

import androidx.annotation.NonNull;

import com.vector.update_app.HttpManager;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Implements HttpManager. Every failure is passed to the callback after conversion by errorMessage,
 * with both the exception and the response.
 */
public class UpdateAppHttpUtil implements HttpManager {

    @Override
    public void asyncGet(@NonNull String url, @NonNull Map<String, String> params, @NonNull final Callback callBack) {
        // The url is set before params are added and the request is built.
        new GetBuilder().url(url).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Response response, Exception e, int i) {
                callBack.onError(errorMessage(e, response));
            }

            @Override
            public void onResponse(String s, int i) {
                callBack.onResponse(s);
            }
        });
    }

    @Override
    public void asyncPost(@NonNull String url, @NonNull Map<String, String> params, @NonNull final Callback callBack) {
        // Same flow as asyncGet, but params go through PostFormBuilder as form fields.
        new PostFormBuilder().url(url).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Response response, Exception e, int i) {
                callBack.onError(errorMessage(e, response));
            }

            @Override
            public void onResponse(String s, int i) {
                callBack.onResponse(s);
            }
        });
    }

    @Override
    public void download(@NonNull String url, @NonNull String path, @NonNull String fileName, @NonNull final FileCallback callback) {
        // Only the url is used, and no params are added to the download request.
        new GetBuilder().url(url).build().execute(new FileCallBack(path, fileName) {
            @Override
            public void inProgress(float progress, long total, int id) {
                // Progress and total are forwarded unchanged, while the id is dropped.
                callback.onProgress(progress, total);
            }

            @Override
            public void onError(Call call, Response response, Exception e, int i) {
                callback.onError(errorMessage(e, response));
            }

            @Override
            public void onResponse(File response, int id) {
                callback.onResponse(response);
            }

            @Override
            public void onBefore(Request request, int id) {
                callback.onBefore();
            }
        });
    }

    /** What a failed request says: the answer's HTTP status when there was one, else the exception. */
    private static String errorMessage(Exception e, Response response) {
        // A response takes precedence over the exception, so a 404 yields "HTTP 404" even when an
        // exception is also present.
        if (response != null) return "HTTP " + response.code();
        // String.valueOf turns a null exception message into the text "null"; the fixed text
        // appears only when both inputs are null.
        return e != null ? String.valueOf(e.getMessage()) : "request failed";
    }
}
