package cn.com.elrotor.mobile.xhnmessage.mycomment

import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.QueryMap

/** 回复我的评论 api (the cloud comment paths) */
interface CommentReplyApiInterface {
    /**
     * 请求别人回复我的评论的列表 (page; the signed-in user's oauth_token)
     */
    @GET("comment/reply/my")
    fun fetchRepliesToMe(@QueryMap params: Map<String, String>): Observable<CommentReplyListBean>
}
