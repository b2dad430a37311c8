/*
 * Loads video channels for a VideoContract.View. loadChannels asks VideoModel for the channel
 * package, and channelCallback routes the answer to the view. A successful package with channels
 * goes to showChannels, and an empty or null list goes to onNoData. A failure passes both its list
 * and its message to showChannelsWithMessage. onDestroy releases the model before the base
 * presenter's own cleanup.
 */
package cn.com.elrotor.mobile.xhnmedia.video;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import cn.com.elrotor.mobile.base.model.BaseCallbackInterface;
import cn.com.elrotor.mobile.base.presenter.BasePresenter;
import cn.com.elrotor.mobile.xhnmedia.video.bean.XhnCloudVideoChannelPackage;
import cn.com.elrotor.mobile.xhnmedia.video.table.VideoChannel;

import java.util.List;

public class VideoPresenter extends BasePresenter<VideoContract.View> implements VideoContract.Presenter {
    public VideoModel model;
    public Context context;

    public VideoPresenter(Context context, VideoContract.View view) {
        this.context = context;
        // The view is attached before the model exists, so callbacks can reach it as soon as
        // loading starts.
        this.attachView(view);
        model = new VideoModel(context);
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        model.destroy();
        super.onDestroy(owner);
    }

    @Override
    public void loadChannels() {
        model.getVideoChannels(channelCallback);
    }

    public BaseCallbackInterface<XhnCloudVideoChannelPackage> channelCallback = new BaseCallbackInterface<XhnCloudVideoChannelPackage>() {
        @Override
        public void onSuccess(XhnCloudVideoChannelPackage xcvcp) {
            List<VideoChannel> list = xcvcp.list;
            // A success with a null or empty list is reported as no data rather than as an error.
            if (list != null && list.size() > 0) {
                view.showChannels(xcvcp.list);
            } else {
                view.onNoData();
            }
        }

        @Override
        public void onFailure(XhnCloudVideoChannelPackage xcvcp) {
            // A failed package may still carry a list; the view shows it if non-empty and
            // otherwise shows its error view.
            view.showChannelsWithMessage(xcvcp.list, xcvcp.message);
        }

        @Override
        public void onFinish() {

        }

    };
}
