package cn.com.elrotor.mobile.common.basicdata.comment

import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.common.utils.NotProguard

/** A 湘问 comment as its list shows it (XiangWenCommentView): who wrote it, the text and when. */
@NotProguard
class XiangWenCommentViewModel : BaseViewModel() {
    var id: String = ""
    var nickname: String = ""
    var content: String = ""
    var create_time: String = ""
}
