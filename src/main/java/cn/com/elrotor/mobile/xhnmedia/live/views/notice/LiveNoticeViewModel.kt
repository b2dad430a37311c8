package cn.com.elrotor.mobile.xhnmedia.live.views.notice

import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.xhnmedia.live.views.live.LiveListViewModel

/** The live notices (LiveNoticeView): a module's broadcasts with their start times, and the module its 更多 lists. */
class LiveNoticeViewModel : BaseViewModel() {
    var dataList: MutableList<LiveListViewModel> = mutableListOf()
    var module_id = ""
}
