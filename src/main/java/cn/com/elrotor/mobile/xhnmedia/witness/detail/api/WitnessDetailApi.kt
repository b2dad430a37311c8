/*
 * Each call merges its own fields into the cloud API's common parameters and subscribes the
 * caller's BaseObserver, which receives the result or the error. Page numbers travel as strings.
 * The witness id goes in the path for the comment list and as "id" elsewhere, while comment ids go
 * as "id" for replies and as "cid" when posting a reply or a like.
 */
package cn.com.elrotor.mobile.xhnmedia.witness.detail.api

import cn.com.elrotor.composebase.beans.BaseBean
import cn.com.elrotor.mobile.network.observerv2.BaseObserver
import cn.com.elrotor.mobile.network.xhncloud.ApixhncloudApi
import cn.com.elrotor.mobile.xhnmedia.witness.detail.bean.WitnessCommentPackage
import cn.com.elrotor.mobile.xhnmedia.witness.detail.bean.WitnessReplyPackage

/** A witness video's comments: its pages of comments and replies, posting, and liking a comment. */
object WitnessDetailApi {
    /**
     * A getter, so every call asks createService anew instead of keeping one service.
     */
    private val api: WitnessDetailApiInterface
        get() = ApixhncloudApi.createService(WitnessDetailApiInterface::class.java)

    /**
     * Because putAll replaces entries, a pair whose key matches a common parameter overrides it.
     */
    private fun params(vararg pairs: Pair<String, String>) = ApixhncloudApi.getCommonParams().apply { putAll(pairs) }

    fun getCommentList(witnessId: String, page: Int, observer: BaseObserver<WitnessCommentPackage>) {
        api.getCommentList(witnessId, params("page" to page.toString())).subscribe(observer)
    }

    fun getReplyList(commentId: String, page: Int, observer: BaseObserver<WitnessReplyPackage>) {
        api.getReplyList(params("id" to commentId, "page" to page.toString())).subscribe(observer)
    }

    fun addComment(witnessId: String, text: String, observer: BaseObserver<BaseBean>) {
        api.addComment(params("id" to witnessId, "content" to text)).subscribe(observer)
    }

    /** Replies to the comment [replyId] of the witness [witnessId]. */
    fun addReply(witnessId: String, replyId: String, text: String, observer: BaseObserver<BaseBean>) {
        api.addReply(params("id" to witnessId, "cid" to replyId, "content" to text)).subscribe(observer)
    }

    fun addZan(witnessId: String, commentId: String, observer: BaseObserver<BaseBean>) {
        api.addZan(params("id" to witnessId, "cid" to commentId)).subscribe(observer)
    }
}
