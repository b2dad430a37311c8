package cn.com.elrotor.mobile.xhnmedia.live.views.review

import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.xhnmedia.live.views.live.LiveListViewModel

/** The live review list's head (LiveReviewHeadView): the past broadcasts; hidden when there are none. */
class LiveReviewHeadModel : BaseViewModel() {
    var dataList: MutableList<LiveListViewModel> = mutableListOf()
}
