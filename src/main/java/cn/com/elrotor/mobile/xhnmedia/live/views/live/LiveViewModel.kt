package cn.com.elrotor.mobile.xhnmedia.live.views.live

import cn.com.elrotor.mobile.base.customview.BaseViewModel

/** The live carousel (LiveView): a module's broadcasts and the module, whose room its entry opens. */
class LiveViewModel : BaseViewModel() {
    var dataList: MutableList<LiveListViewModel> = mutableListOf()
    var module_id = ""
}
