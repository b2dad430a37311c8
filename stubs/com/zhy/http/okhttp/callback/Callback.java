// Stand-in for okhttputils' com.zhy.http.okhttp.callback.Callback (okhttputils is served by no
// registry): reads a request's answer and hears its outcome on the main thread.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public abstract class Callback<T> {
    public void onBefore(Request request, int id) {
    }

    public void inProgress(float progress, long total, int id) {
    }

    /** Runs on OkHttp's thread. */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    /** response is null when no answer came. */
    public abstract void onError(Call call, Response response, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
