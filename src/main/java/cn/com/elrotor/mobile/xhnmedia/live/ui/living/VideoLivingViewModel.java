/*
 * Holds a live id and passes it, together with this view model, to the VideoLivingModel that
 * createModel builds.
 */
package cn.com.elrotor.mobile.xhnmedia.live.ui.living;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;
import cn.com.elrotor.mobile.base.mvvm.viewmodel.MvvmBaseViewModel;

public class VideoLivingViewModel extends MvvmBaseViewModel<BaseViewModel> {
    public String liveId;

    public VideoLivingViewModel(String liveId) {
        this.liveId = liveId;
    }

    @Override
    public VideoLivingModel createModel() {
        return new VideoLivingModel(this, liveId);
    }
}
