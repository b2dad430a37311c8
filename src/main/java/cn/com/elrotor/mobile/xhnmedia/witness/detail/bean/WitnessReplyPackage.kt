/*
 * Gson-mapped response for one page of replies. Unlike WitnessCommentPackage, the paging fields
 * and rows sit directly in data, and origial holds a single separate CommentDataBean next to the
 * rows.
 */
package cn.com.elrotor.mobile.xhnmedia.witness.detail.bean

import cn.com.elrotor.composebase.beans.BaseBean
import cn.com.elrotor.mobile.common.utils.NotProguard
import cn.com.elrotor.mobile.xhnmedia.witness.detail.bean.WitnessCommentPackage.CommentDataBean

import java.io.Serializable

@NotProguard
class WitnessReplyPackage(baseBean: BaseBean?) : BaseBean(baseBean), Serializable {
    var data: DataBean? = null

    @NotProguard
    class DataBean {
        var per_page = 0

        var data: ArrayList<CommentDataBean> = arrayListOf()
        var current_page = 0
        var last_page = 0
        var total = 0
        var origial: CommentDataBean? = null
    }
}
