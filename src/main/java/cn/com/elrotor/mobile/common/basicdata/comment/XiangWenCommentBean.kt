package cn.com.elrotor.mobile.common.basicdata.comment

import cn.com.elrotor.composebase.beans.BaseBean
import cn.com.elrotor.mobile.common.utils.NotProguard

/** The answer of the 湘问 (TsApi) comment lists: a page of comments, drawn by the 湘问 comment views. */
@NotProguard
class XiangWenCommentBean : BaseBean() {
    var data: Page? = null

    @NotProguard
    class Page {
        var current_page: Int = 0
        var last_page: Int = 0
        var data: List<XiangWenCommentViewModel> = ArrayList()
    }
}
