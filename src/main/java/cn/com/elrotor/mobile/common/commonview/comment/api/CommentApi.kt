/*
 * Sends comment actions (post, reply, like, delete, report, revoke, list, upload) to one of
 * several backends, choosing the backend from app-wide flags and the shape of the id. Most methods
 * branch three ways. If the app is flagged sIsXinhunan or the id is cloud media, a media news id
 * goes through a coroutine call on XhnRmtApi.instance, and other ids go through XhnRmtApi's Rx
 * service; all remaining cases use ApixhncloudApi. Results reach the caller's Observer
 * asynchronously, but submitComment and uploadCommentImage block on execute() and return the body
 * directly.
 */
package cn.com.elrotor.mobile.common.commonview.comment.api

import android.text.TextUtils

import androidx.compose.runtime.internal.StabilityInferred

import cn.com.elrotor.composebase.beans.BaseBean
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.composebase.network.kotlincoroutine.networkresponse.NetworkResponse
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.customview.BaseRouter
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.common.basicdata.comment.XiangWenCommentBean
import cn.com.elrotor.mobile.common.commonview.comment.bean.CommentBean
import cn.com.elrotor.mobile.common.commonview.comment.bean.MyCommentBean
import cn.com.elrotor.mobile.common.commonview.comment.bean.ReplyBean
import cn.com.elrotor.mobile.common.commonview.comment.bean.UploadImageBean
import cn.com.elrotor.mobile.common.commonview.comment.bean.UserCommentBean
import cn.com.elrotor.mobile.common.spi.SPIInstance
import cn.com.elrotor.mobile.common.utils.CommonTools
import cn.com.elrotor.mobile.network.xhn.TsApi
import cn.com.elrotor.mobile.network.xhn.XhnRmtApi
import cn.com.elrotor.mobile.network.xhn.XhnapiApi
import cn.com.elrotor.mobile.network.xhncloud.ApixhncloudApi

import io.reactivex.Observer

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.MediaType.Companion.toMediaType

@StabilityInferred(parameters = 0)
class CommentApi {
    /**
     * Holds no state between calls; each call takes a parameter map from getCommonParams or
     * buildSignedParams and adds its own keys to it.
     */
    companion object {
        fun addComment(id: String, content: String, type: String,gif:String,observer: Observer<BaseBean>) {
            // isXhnCloudMedia(id) is only evaluated when sIsXinhunan is false, because the ||
            // short-circuits.
            if (BaseApplication.sIsXinhunan || BaseApplication.isXhnCloudMedia(id)) {
                if (BaseRouter.isMediaNewsId(id)) {
                    //媒体号
                    val map = ApixhncloudApi.getCommonParams()
                    // The media id string is reduced with getNewsIdFromString before sending,
                    // while the two other branches send id unchanged.
                    map.put("id", BaseRouter.getNewsIdFromString(id))
                    map.put("content", content)
                    map.put("type", type)
                    // The gif value is added as "imgs" only when it is non-empty; the
                    // ApixhncloudApi branch below never sends it.
                    if(!TextUtils.isEmpty(gif)){
                        map.put("imgs", gif)
                    }
                    // The request runs in GlobalScope, so it is not tied to any screen lifecycle.
                    // A nested launch on Dispatchers.Main then calls the observer on the main
                    // thread. This path only calls onNext or onError, never onSubscribe or
                    // onComplete.
                    GlobalScope.launch {
                        val response = XhnRmtApi.instance.createService(XhnRmtCommentApiInterface::class.java).saveMediaComment(map)
                        GlobalScope.launch(Dispatchers.Main) {
                            if (response is NetworkResponse.Success) {
                                observer.onNext(response.body)
                            } else {
                                // Every response that is not Success becomes a ResponseThrowable
                                // with a fixed message and code 0, so the server's own error
                                // detail is not passed to the observer.
                                observer.onError(
                                    ResponseThrowable(
                                        "评论失败",
                                        Throwable(),
                                        0
                                    )
                                )
                            }
                        }
                    }
                } else {
                    val map = ApixhncloudApi.getCommonParams()
                    map.put("id", id)
                    map.put("content", content)
                    map.put("type", type)
                    if(!TextUtils.isEmpty(gif)){
                        map.put("imgs", gif)
                    }
                    XhnRmtApi.createService(XhnRmtCommentApiInterface::class.java)
                        .saveComment(map)
                        .subscribe(observer)
                }
            } else {
                val map = ApixhncloudApi.getCommonParams()
                map.put("id", id)
                map.put("content", content)
                map.put("type", type)
                ApixhncloudApi.createService(XhnapiCommentApiInterface::class.java)
                    .saveComment(map)
                    .subscribe(observer)
            }
        }

        /**
         * Follows the same three-way routing as addComment, with cid naming the comment being
         * replied to. The branches call postMediaReply, postReply and postNewsReply respectively,
         * and gif is again sent only on the two XhnRmt branches.
         */
        fun addCommentReply(
            id: String,
            cid: String,
            content: String,
            type: String,
            gif: String,
            observer: Observer<BaseBean>
        ) {
            if (BaseApplication.sIsXinhunan || BaseApplication.isXhnCloudMedia(id)) {
                if (BaseRouter.isMediaNewsId(id)) {
                    //媒体号
                    val map = ApixhncloudApi.getCommonParams()
                    // As in addComment, only the media branch converts id to a news id.
                    map.put("id", BaseRouter.getNewsIdFromString(id))
                    map.put("cid", cid)
                    map.put("content", content)
                    map.put("type", type)
                    if(!TextUtils.isEmpty(gif)){
                        map.put("imgs", gif)
                    }
                    // Same GlobalScope-then-Main delivery as addComment, so the observer again
                    // receives only onNext or onError.
                    GlobalScope.launch {
                        val response = XhnRmtApi.instance.createService(XhnRmtCommentApiInterface::class.java).postMediaReply(map)
                        GlobalScope.launch(Dispatchers.Main) {
                            if (response is NetworkResponse.Success) {
                                observer.onNext(response.body)
                            } else {
                                observer.onError(
                                    ResponseThrowable(
                                        "评论失败",
                                        Throwable(),
                                        0
                                    )
                                )
                            }
                        }
                    }
                } else {
                    val map = ApixhncloudApi.getCommonParams()
                    map.put("id", id)
                    map.put("cid", cid)
                    map.put("content", content)
                    map.put("type", type)
                    if(!TextUtils.isEmpty(gif)){
                        map.put("imgs", gif)
                    }
                    XhnRmtApi.createService(XhnRmtCommentApiInterface::class.java)
                        .postReply(map)
                        .subscribe(observer)
                }
            } else {
                val map = ApixhncloudApi.getCommonParams()
                map.put("id", id)
                map.put("cid", cid)
                map.put("content", content)
                map.put("type", type)
                ApixhncloudApi.createService(XhnapiCommentApiInterface::class.java)
                    .postNewsReply(map)
                    .subscribe(observer)
            }
        }

        /**
         * Synchronous: execute() blocks the calling thread until the HTTP exchange ends, and I/O
         * failures surface as exceptions to the caller. Retrofit's body() is null for an
         * unsuccessful response, so callers must handle a null result.
         */
        fun submitComment(map: Map<String, String>): BaseBean? {
            val response = XhnapiApi.createService(XhnapiCommentApiInterface::class.java)
                .postNewsCommentCall(map)
                .execute()
            return response.body()
        }

        //评论点赞
        fun addCommentZan(id: String, commentID: String, observer: Observer<BaseBean>) {

            // Liking uses the same routing test as posting, so the same id reaches the same
            // backend family for both actions.
            if (BaseApplication.sIsXinhunan || BaseApplication.isXhnCloudMedia(id)) {
                if (BaseRouter.isMediaNewsId(id)) {
                    //媒体号
                    val map = ApixhncloudApi.getCommonParams()
                    map.put("cid", commentID)
                    // sAppId!! throws a NullPointerException if the app id has not been set before
                    // the user likes a media comment.
                    map.put("appid", BaseApplication.sAppId!!)
                    // Here cid carries the liked comment and id carries the article; for media ids
                    // the article part is converted just as in addComment.
                    map.put("id", BaseRouter.getNewsIdFromString(id))
                    GlobalScope.launch {
                        val response = XhnRmtApi.instance.createService(XhnRmtCommentApiInterface::class.java).updateMediaComment(map)
                        GlobalScope.launch(Dispatchers.Main) {
                            if (response is NetworkResponse.Success) {
                                observer.onNext(response.body)
                            } else {
                                observer.onError(
                                    ResponseThrowable(
                                        "点赞失败",
                                        Throwable(),
                                        0
                                    )
                                )
                            }
                        }
                    }
                } else {
                    val map = ApixhncloudApi.getCommonParams()
                    map.put("cid", commentID)
                    map.put("id", id)
                    XhnRmtApi.createService(XhnRmtCommentApiInterface::class.java)
                        .updateComment(map)
                        .subscribe(observer)
                }
            } else {
                val map = ApixhncloudApi.getCommonParams()
                map.put("cid", commentID)
                map.put("id", id)
                ApixhncloudApi.createService(XhnapiCommentApiInterface::class.java)
                    .updateCommentThumb(map)
                    .subscribe(observer)
            }
        }

        /**
         * Branches only on sIsXinhunan, with no media-id or cloud-media test. The Xinhunan branch
         * uses params signed for "comment", passes id as a separate argument and sends only cid in
         * the map. The other branch passes commentID as the argument and puts both cid and id in
         * the map.
         */
        fun deleteComment(id: String, commentID: String, observer: Observer<BaseBean>) {
            if (BaseApplication.sIsXinhunan) {
                val map = XhnapiApi.buildSignedParams("comment")
                map.put("cid", commentID)
                XhnapiApi.createService(XhnapiCommentApiInterface::class.java)
                    .updateNewsComment(id, map)
                    .subscribe(observer)
            } else {
                val map = ApixhncloudApi.getCommonParams()
                map.put("cid", commentID)
                map.put("id", id)
                ApixhncloudApi.createService(XhnapiCommentApiInterface::class.java)
                    .deleteComment(commentID, map)
                    .subscribe(observer)
            }
        }

        /**
         * A type of exactly "0" selects a question comment, and any other value, including an
         * empty string, selects a news comment. The oauth_token is read from preferences on every
         * call.
         */
        fun sendTsComment(id: String,content: String,type:String, observer: Observer<BaseBean>) {
            if("0" == type){
                TsApi.createService(XhnapiCommentApiInterface::class.java)
                        .addQuestionComment(id,content,SharedPreferencesTools.getUserInfo("oauth_token"))
                        .subscribe(observer)
            }else{
                TsApi.createService(XhnapiCommentApiInterface::class.java)
                        .addNewsComment(id,content,SharedPreferencesTools.getUserInfo("oauth_token"))
                        .subscribe(observer)
            }
        }

        /**
         * Sends comment_id to the same deleteComment service method used by deleteComment's
         * non-Xinhunan branch, with only the common params and no cid or id entries.
         */
        fun reportComment(comment_id: String, observer: Observer<BaseBean>) {
            val map = ApixhncloudApi.getCommonParams()
            ApixhncloudApi.createService(XhnapiCommentApiInterface::class.java)
                .deleteComment(comment_id, map)
                .subscribe(observer)
        }

        /**
         * Same shape as reportComment, but it calls deleteWzComment.
         */
        fun revokeComment(comment_id: String, observer: Observer<BaseBean>) {
            val map = ApixhncloudApi.getCommonParams()
            ApixhncloudApi.createService(XhnapiCommentApiInterface::class.java)
                .deleteWzComment(comment_id, map)
                .subscribe(observer)
        }

        /**
         * Pages are sent as strings, so page 3 becomes "page" = "3". Only the media branch adds
         * appid and passes the converted news id as its own argument rather than in the map.
         */
        fun getCommentData(id: String, page: Int, observer: Observer<CommentBean>) {
            if (BaseApplication.sIsXinhunan || BaseApplication.isXhnCloudMedia(id)) {
                if (BaseRouter.isMediaNewsId(id)) {
                    //媒体号
                    val map = ApixhncloudApi.getCommonParams()
                    // appid is only added on this branch, and sAppId!! throws if it is still null.
                    map.put("page", page.toString())
                    map.put("appid", BaseApplication.sAppId!!)
                    GlobalScope.launch {
                        val response = XhnRmtApi.instance.createService(XhnRmtCommentApiInterface::class.java).fetchMediaComments(BaseRouter.getNewsIdFromString(id),
                            map)
                        // Errors here carry the fixed message for failing to fetch comment data,
                        // with code 0.
                        GlobalScope.launch(Dispatchers.Main) {
                            if (response is NetworkResponse.Success) {
                                observer.onNext(response.body)
                            } else {
                                observer.onError(
                                    ResponseThrowable(
                                        "获取评论数据失败",
                                        Throwable(),
                                        0
                                    )
                                )
                            }
                        }
                    }
                } else {
                    // The non-media branch passes id unchanged as a separate argument and puts
                    // only the page in the map.
                    val map = ApixhncloudApi.getCommonParams()
                    map.put("page", page.toString())
                    XhnRmtApi.createService(XhnRmtCommentApiInterface::class.java)
                        .fetchComments(id, map)
                        .subscribe(observer)
                }
            } else {
                val map = ApixhncloudApi.getCommonParams()
                map.put("page", page.toString())
                ApixhncloudApi.createService(XhnapiCommentApiInterface::class.java)
                    .fetchNewsComments(id, map)
                    .subscribe(observer)
            }
        }

        /**
         * On Xinhunan the params are signed for "comment" but sent to the XhnRmtApi service,
         * together with appid; otherwise only the page is added to the common params.
         */
        fun getMyComments(page: Int, observer: Observer<MyCommentBean>) {
            if (BaseApplication.sIsXinhunan) {
                val map = XhnapiApi.buildSignedParams("comment")
                map.put("page", page.toString())
                map.put("appid", BaseApplication.sAppId!!)
                XhnRmtApi.createService(XhnRmtCommentApiInterface::class.java)
                    .fetchMyComments(map)
                    .subscribe(observer)
            } else {
                val map = ApixhncloudApi.getCommonParams()
                map.put("page", page.toString())
                ApixhncloudApi.createService(XhnapiCommentApiInterface::class.java)
                    .fetchMyComments(map)
                    .subscribe(observer)
            }
        }

        /**
         * Ignores all routing flags and always queries ApixhncloudApi's fetchWzMyComments.
         */
        fun getCommentsByPage(page: Int, observer: Observer<MyCommentBean>) {
            val map = ApixhncloudApi.getCommonParams()
            map.put("page", page.toString())
            ApixhncloudApi.createService(XhnapiCommentApiInterface::class.java)
                .fetchWzMyComments(map)
                .subscribe(observer)
        }

        /**
         * The aid argument is sent under the key "id". On the Xinhunan path it is joined by signed
         * params and appid, whose !! throws if the app id is unset.
         */
        fun getReplyList(aid: String, page: Int, observer: Observer<ReplyBean>) {
            if (BaseApplication.sIsXinhunan) {
                val map = XhnapiApi.buildSignedParams("comment")
                map.put("page", page.toString())
                map.put("id", aid)
                map.put("appid", BaseApplication.sAppId!!)
                XhnRmtApi.createService(XhnRmtCommentApiInterface::class.java)
                    .fetchReplies(map)
                    .subscribe(observer)
            } else {
                val map = ApixhncloudApi.getCommonParams()
                map.put("page", page.toString())
                map.put("id", aid)
                ApixhncloudApi.createService(XhnapiCommentApiInterface::class.java)
                    .fetchReplies(map)
                    .subscribe(observer)
            }
        }

        /**
         * Only the sIsXinhunan branch exists. When the flag is false, nothing is sent and the
         * observer receives no callback at all.
         */
        fun getUserComments(uid: String, page: Int, observer: Observer<UserCommentBean>) {
            if (BaseApplication.sIsXinhunan) {
                val map = ApixhncloudApi.getCommonParams()
                map.put("page", page.toString())
                map.put("uid", uid)
                XhnRmtApi.createService(XhnRmtCommentApiInterface::class.java)
                    .fetchUserComments(map)
                    .subscribe(observer)
            }
        }

        /**
         * Always uses the cloud interface and fixes the page size at 10, so page 2 asks for the
         * second block of 10 comments.
         */
        fun getCloudCommentList(id: String, page: Int, observer: Observer<CommentBean>) {
            val map = ApixhncloudApi.getCommonParams()
            map.put("page", page.toString())
            map.put("limit", "10")
            ApixhncloudApi.createService(XhnCloudCommentApiInterface::class.java)
                .fetchComments(id, map)
                .subscribe(observer)
        }

        fun getXiangWenComments(id: String, page: Int, type: String, observer: Observer<XiangWenCommentBean>) {
            // The timestamp is in milliseconds as a decimal string, created fresh for each
            // request.
            val tsp = System.currentTimeMillis().toString()
            // As in sendTsComment, "0" selects question comments and every other type selects news
            // comments; ""+page turns the page number into its string form.
            if("0" == type) {
                TsApi.createService(XhnapiCommentApiInterface::class.java)
                        .fetchQuestionCommentList(""+page, id, SharedPreferencesTools.getUserInfo("oauth_token"),tsp)
                        .subscribe(observer)
            }else{
                TsApi.createService(XhnapiCommentApiInterface::class.java)
                        .fetchNewsCommentList(""+page, id, SharedPreferencesTools.getUserInfo("oauth_token"),tsp)
                        .subscribe(observer)
            }
        }

        /**
         * Blocks the calling thread through execute() and returns null when Retrofit yields no
         * body. The request is signed for "upload" and sent as multipart form data through
         * XhnapiApi.
         */
        fun uploadCommentImage(news_id: String, file: File, classid: String?): UploadImageBean? {
            val map1 = XhnapiApi.buildSignedParams("upload")
            map1.put("news_id", news_id)
            // TextUtils.isEmpty is true for null as well as "", so the !! below is only reached
            // with a non-empty classid.
            if (!TextUtils.isEmpty(classid)) {
                map1.put("classid", classid!!)
            }
            val mediaType = "application/octet-stream".toMediaType()
            // The whole file is read into memory at once, and an unreadable file makes readBytes
            // throw before any request is sent.
            val body = RequestBody.create(mediaType, file.readBytes())
            val partList = ArrayList<MultipartBody.Part>()

            // Each signed param becomes its own text form part, in the map's key iteration order.
            for (key in map1.keys) {
                val part = MultipartBody.Part.createFormData(key, map1[key]!!)
                partList.add(part)
            }
            // The file part always uses the field "filename" and the name "filename.png", whatever
            // the real file name, and it is typed as octet-stream by the body above.
            val part1 = MultipartBody.Part.createFormData("filename", "filename.png", body)
            partList.add(part1)
            val response = XhnapiApi.createService(XhnapiCommentApiInterface::class.java)
                .uploadImages(partList)
                .execute()
            return response.body()
        }
    }
}
