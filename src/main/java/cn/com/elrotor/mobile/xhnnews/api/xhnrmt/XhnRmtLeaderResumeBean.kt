package cn.com.elrotor.mobile.xhnnews.api.xhnrmt

import cn.com.elrotor.composebase.network.beans.VocBaseResponse
import com.squareup.moshi.Json

/** getLeaderResume's answer: the leader, with whether the page shows the résumé and the related news ("1"). */
data class XhnRmtLeaderResumeBean(val data: Data?) : VocBaseResponse() {
    data class Data(
        val id: String?,
        val name: String?,
        val picUrl: String?,
        val absContent: String?,
        @Json(name = "show_resume") val showResume: String?,
        @Json(name = "class_status") val classStatus: String?,
        @Json(name = "share_url") val shareUrl: String?
    )
}
