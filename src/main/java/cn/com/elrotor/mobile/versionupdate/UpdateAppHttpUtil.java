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
 * Implements HttpManager. Every failure is passed to the callback after conversion by g, with both
 * the exception and the response.
 */
public class UpdateAppHttpUtil implements HttpManager {

    @Override
    public void E0(@NonNull String url, @NonNull Map<String, String> params, @NonNull final Callback callBack) {
        GetBuilder getBuilder = new GetBuilder();
        // The url field is assigned directly, before params are added and the request is built.
        getBuilder.a = url;
        getBuilder.a(params).d().e(new StringCallback() {
            @Override
            public void d(Call call, Response response, Exception e, int i) {
                callBack.onError(g(e, response));
            }

            @Override
            public void e(String s, int i) {
                callBack.a(s);
            }
        });
    }

    @Override
    public void N1(@NonNull String url, @NonNull Map<String, String> params, @NonNull final Callback callBack) {
        PostFormBuilder postFormBuilder = new PostFormBuilder();
        postFormBuilder.a = url;
        // Same flow as the GET above, built with a form POST builder.
        postFormBuilder.a(params).d().e(new StringCallback() {
            @Override
            public void d(Call call, Response response, Exception e, int i) {
                callBack.onError(g(e, response));
            }

            @Override
            public void e(String s, int i) {
                callBack.a(s);
            }
        });
    }

    @Override
    public void W1(@NonNull String url, @NonNull String path, @NonNull String fileName, @NonNull final FileCallback callback) {
        GetBuilder getBuilder = new GetBuilder();
        getBuilder.a = url;
        // The download sends no params. FileCallBack is given path and fileName for where the file
        // goes.
        getBuilder.d().e(new FileCallBack(path, fileName) {
            @Override
            public void a(float progress, long total, int id) {
                // progress and total are forwarded; the request id is dropped.
                callback.a(progress, total);
            }

            @Override
            public void d(Call call, Response response, Exception e, int i) {
                callback.onError(g(e, response));
            }

            @Override
            public void e(File response, int id) {
                callback.b(response);
            }

            @Override
            public void c(Request request, int id) {
                callback.c();
            }
        });
    }
}
