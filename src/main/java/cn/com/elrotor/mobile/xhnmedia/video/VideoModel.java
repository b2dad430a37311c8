/*
 * Wraps the channel request so that its single callback gets onSuccess only when statecode is 1
 * and onFailure otherwise, with onFinish after either. A transport error is turned into a fresh
 * package whose message carries the error's text. Every subscription goes into one
 * CompositeDisposable, which destroy() clears.
 */
package cn.com.elrotor.mobile.xhnmedia.video;

import android.content.Context;

import cn.com.elrotor.mobile.base.model.BaseCallbackInterface;
import cn.com.elrotor.mobile.base.model.BaseModel;
import cn.com.elrotor.mobile.network.xhn.XhnRmtApi;
import cn.com.elrotor.mobile.xhnmedia.video.api.VideoApiInterface;
import cn.com.elrotor.mobile.xhnmedia.video.bean.XhnCloudVideoChannelPackage;
import io.reactivex.disposables.CompositeDisposable;

/** Loads the 视频 page's channels (RMT); destroy() drops a request still running. */
public class VideoModel extends BaseModel {
    private final CompositeDisposable requests = new CompositeDisposable();

    public VideoModel(Context context) {
        this.context = context;
    }

    public void getVideoChannels(BaseCallbackInterface<XhnCloudVideoChannelPackage> callback) {
        requests.add(XhnRmtApi.createService(VideoApiInterface.class).getVideoChannels(XhnRmtApi.getCommonParams())
                .subscribe(answer -> {
                    // A reply that arrives but carries any statecode other than 1 is reported as a
                    // failure, with the server's own package.
                    if (answer.statecode == 1) callback.onSuccess(answer);
                    else callback.onFailure(answer);
                    callback.onFinish();
                }, error -> {
                    XhnCloudVideoChannelPackage failed = new XhnCloudVideoChannelPackage();
                    failed.message = error.getMessage();
                    callback.onFailure(failed);
                    callback.onFinish();
                }));
    }

    public void destroy() {
        // clear() disposes the running requests but keeps the container usable, so
        // getVideoChannels can still be called after destroy.
        requests.clear();
    }
}
