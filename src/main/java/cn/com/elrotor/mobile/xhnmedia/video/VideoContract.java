/*
 * Defines the contract between the video channel screen and its presenter. loadChannels fetches
 * channels, and the view receives them through showChannels, through showChannelsWithMessage for a
 * result carrying a message, or through onNoData when there is nothing to show.
 */
package cn.com.elrotor.mobile.xhnmedia.video;

import cn.com.elrotor.mobile.base.presenter.BasePresenterInterface;
import cn.com.elrotor.mobile.base.presenter.BaseViewInterface;
import cn.com.elrotor.mobile.xhnmedia.video.table.VideoChannel;

import java.util.List;

import org.json.JSONException;

public interface VideoContract {

    interface View extends BaseViewInterface {

        void showChannelsWithMessage(List<VideoChannel> list,String message);

        void showChannels(List<VideoChannel> list);

        void onNoData();
    }

    interface Presenter extends BasePresenterInterface<View> {

        void loadChannels() throws JSONException;
    }
}
