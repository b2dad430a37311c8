package cn.com.elrotor.mobile.xhnmedia.live.ui.living

import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.xhnmedia.live.ui.notice.VideoNoticeModel

/** The live room's broadcasts: the live list of the module [liveId], as the notice list loads it. */
class VideoLivingModel(listener: IBaseModelListener<List<@JvmSuppressWildcards BaseViewModel>>, liveId: String) :
    VideoNoticeModel(listener, liveId)
