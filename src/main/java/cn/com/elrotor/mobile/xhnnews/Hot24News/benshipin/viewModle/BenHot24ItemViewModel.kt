package cn.com.elrotor.mobile.xhnnews.Hot24News.benshipin.viewModle

import cn.com.elrotor.mobile.base.customview.BaseViewModel

/** One entry of the hot chart: its place, title, reads; its router opens it. */
class BenHot24ItemViewModel : BaseViewModel() {
    var rank = 0
    var title: String? = null
    var hits: String? = null
}
