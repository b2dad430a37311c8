/*
 * Holds a notice id and passes it, together with this view model, to the VideoNoticeModel that
 * createModel builds.
 */
package cn.com.elrotor.mobile.xhnmedia.live.ui.notice;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;
import cn.com.elrotor.mobile.base.mvvm.viewmodel.MvvmBaseViewModel;

public class VideoNoticeViewModel extends MvvmBaseViewModel<BaseViewModel> {
    public String noticeId;

    public VideoNoticeViewModel(String noticeId) {
        this.noticeId = noticeId;
    }

    @Override
    public VideoNoticeModel createModel() {
        return new VideoNoticeModel(this, noticeId);
    }
}
