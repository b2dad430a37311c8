/*
 * Wraps the comment network calls (posting, replying, liking and deleting) and reports each
 * outcome to a BaseCallbackInterface. Every method hands CommentApi, or a news service loaded
 * through VocServiceLoader, a BaseObserver around an anonymous MvvmNetworkObserver. On success the
 * result is re-emitted with Observable.just and delivered to onSuccess on the Android main thread.
 * onFinish is called directly after that delivery is only scheduled, so it can run before
 * onSuccess. On failure a BaseBean is built from the error, then onFailure and onFinish are called
 * in that order; like calls also store the liked id locally before reporting success.
 */
package cn.com.elrotor.mobile.common.commonview.comment.model

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import cn.com.elrotor.composebase.autoservice.VocServiceLoader
import cn.com.elrotor.composebase.beans.BaseBean
import cn.com.elrotor.composebase.mvvm.model.MvvmNetworkObserver
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.composebase.rxbus.RxBus
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.model.BaseCallbackInterface
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.base.widget.MyToast
import cn.com.elrotor.mobile.common.R
import cn.com.elrotor.mobile.common.commonview.comment.api.CommentApi
import cn.com.elrotor.mobile.common.router.loginutil.ILoginService
import cn.com.elrotor.mobile.common.router.xhnnews.INewsService
import cn.com.elrotor.mobile.common.rxbusevent.LoginEvent
import cn.com.elrotor.mobile.network.observerv2.BaseObserver
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Each subscribe call below discards its returned Disposable; this annotation silences the lint
 * check that flags those ignored results.
 */
@SuppressLint("CheckResult")
class CommentModel {


    /**
     * Plain text comment: forwards to addCommentWithGif with an empty gif argument, so both paths
     * share one request and callback flow.
     */
    fun addComment(id: String, content: String, type: String, callbackInterface: BaseCallbackInterface<BaseBean>) {
        addCommentWithGif(id, content, type, "", callbackInterface)
    }

    fun addCommentWithGif(
        id: String,
        content: String,
        type: String,
        gif: String,
        callbackInterface: BaseCallbackInterface<BaseBean>
    ) {
        // The first BaseObserver argument is null in every request made by this class.
        CommentApi.addComment(
            id,
            content,
            type,
            gif,
            BaseObserver(null, object : MvvmNetworkObserver<BaseBean> {
                override fun onSuccess(t: BaseBean?, isFromCache: Boolean) {
                    // onSuccess is posted to the main thread, while the onFinish below runs
                    // synchronously on the observer's thread once posting is set up.
                    Observable.just(t).observeOn(AndroidSchedulers.mainThread()).subscribe {
                        callbackInterface.onSuccess(it)
                    }

                    callbackInterface.onFinish()
                }

                override fun onFailure(e: ResponseThrowable?) {
                    // When e is null the code falls back to 0 and the message to null, giving
                    // BaseBean(0, 0, null); the middle argument is always 0 here.
                    val bean = BaseBean(e?.code ?: 0, 0, e?.message)

                    callbackInterface.onFailure(bean)
                    callbackInterface.onFinish()
                }
            })
        )
    }

    fun addCommentReply(
        id: String,
        cid: String,
        content: String,
        type: String,
        callbackInterface: BaseCallbackInterface<BaseBean>
    ) {
        // Same as addComment but for replies: the gif argument is empty and everything else passes
        // through unchanged.
        addCommentReplyWithGif(id, cid, content, type, "", callbackInterface)

    }

    fun addCommentReplyWithGif(
        id: String,
        cid: String,
        content: String,
        type: String,
        gif: String,
        callbackInterface: BaseCallbackInterface<BaseBean>
    ) {
        // Carries both id and cid to the reply endpoint; success and failure handling match
        // addCommentWithGif.
        CommentApi.addCommentReply(
            id,
            cid,
            content,
            type,
            gif,
            BaseObserver(null, object : MvvmNetworkObserver<BaseBean> {
                override fun onSuccess(t: BaseBean?, isFromCache: Boolean) {
                    Observable.just(t).observeOn(AndroidSchedulers.mainThread()).subscribe {
                        callbackInterface.onSuccess(it)
                    }

                    callbackInterface.onFinish()
                }

                override fun onFailure(e: ResponseThrowable?) {
                    val bean = BaseBean(e?.code ?: 0, 0, e?.message)
                    callbackInterface.onFailure(bean)
                    callbackInterface.onFinish()
                }
            })
        )
    }


    /**
     * Likes a comment on the server, then records commentID in SharedPreferencesTools so hasZan
     * can answer from local state.
     */
    fun addCommentZan(id: String, commentID: String, callbackInterface: BaseCallbackInterface<BaseBean>) {
        CommentApi.addCommentZan(
            id,
            commentID,
            BaseObserver(null, object : MvvmNetworkObserver<BaseBean> {
                override fun onSuccess(t: BaseBean?, isFromCache: Boolean) {
                    // The steps run in this order: switch to the io scheduler, write the like
                    // record, then switch to the main thread. The record is therefore saved before
                    // onSuccess runs, and a callback that calls hasZan(commentID) sees true.
                    Observable.just(t)
                        .observeOn(Schedulers.io())
                        .doOnNext {
                            SharedPreferencesTools.setCommentZan(
                                BaseApplication.INSTANCE,
                                commentID
                            )
                        }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            callbackInterface.onSuccess(it)
                        }

                    // onFinish does not wait for the preference write or for onSuccess; it is
                    // called as soon as the chain is subscribed.
                    callbackInterface.onFinish()
                }

                override fun onFailure(e: ResponseThrowable?) {
                    callbackInterface.onFailure(
                        BaseBean(e?.code ?: 0, 0, e?.message)
                    )

                    callbackInterface.onFinish()
                }
            })
        )
    }

    /**
     * Sends the same CommentApi.addCommentZan request and writes the same setCommentZan record as
     * addCommentZan, so both kinds of like share one local store.
     */
    fun addWZCommentZan(
        id: String,
        commentID: String,
        callbackInterface: BaseCallbackInterface<BaseBean>
    ) {
        CommentApi.addCommentZan(
            id,
            commentID,
            BaseObserver(null, object : MvvmNetworkObserver<BaseBean> {
                override fun onSuccess(t: BaseBean?, isFromCache: Boolean) {
                    Observable.just(t)
                        .observeOn(Schedulers.io())
                        .doOnNext {
                            SharedPreferencesTools.setCommentZan(
                                BaseApplication.INSTANCE,
                                commentID
                            )
                        }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            callbackInterface.onSuccess(it)
                        }

                    callbackInterface.onFinish()
                }

                override fun onFailure(e: ResponseThrowable?) {
                    callbackInterface.onFailure(
                        BaseBean(e?.code ?: 0, 0, e?.message)
                    )

                    callbackInterface.onFinish()
                }
            })
        )
    }


    /**
     * Posts through CommentApi.sendTsComment, which takes no gif argument; callback handling is
     * the same as addCommentWithGif.
     */
    fun addXWComment(
        id: String,
        content: String,
        type: String,
        callbackInterface: BaseCallbackInterface<BaseBean>
    ) {
        CommentApi.sendTsComment(
            id,
            content,
            type,
            BaseObserver(null, object : MvvmNetworkObserver<BaseBean> {
                override fun onSuccess(t: BaseBean?, isFromCache: Boolean) {
                    Observable.just(t).observeOn(AndroidSchedulers.mainThread()).subscribe {
                        callbackInterface.onSuccess(it)
                    }

                    callbackInterface.onFinish()
                }

                override fun onFailure(e: ResponseThrowable?) {
                    val bean = BaseBean(e?.code ?: 0, 0, e?.message)
                    callbackInterface.onFailure(bean)
                    callbackInterface.onFinish()
                }
            })
        )

    }

    /**
     * Likes a news item rather than a comment. INewsService is loaded through VocServiceLoader on
     * every call, and success is recorded with setNewsZan, which is separate from the comment
     * record that hasZan reads.
     */
    fun addZan(id: String, callbackInterface: BaseCallbackInterface<BaseBean>) {
        VocServiceLoader.load(INewsService::class.java)
            .addNewsZan(
                id, BaseObserver(null, object : MvvmNetworkObserver<BaseBean> {
                    override fun onSuccess(t: BaseBean?, isFromCache: Boolean) {
                        Observable.just(t).observeOn(Schedulers.io())
                            .doOnNext { SharedPreferencesTools.setNewsZan(id) }
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe {
                                callbackInterface.onSuccess(it)
                            }

                        callbackInterface.onFinish()
                    }

                    override fun onFailure(e: ResponseThrowable?) {
                        callbackInterface.onFailure(
                            BaseBean(e?.code ?: 0, 0, e?.message)
                        )

                        callbackInterface.onFinish()
                    }
                })
            )
    }

    fun deleteComment(commentID: String, callbackInterface: BaseCallbackInterface<BaseBean>) {
        // The first argument to CommentApi.deleteComment is always an empty string; only commentID
        // varies.
        CommentApi.deleteComment("", commentID, BaseObserver(null, object : MvvmNetworkObserver<BaseBean> {
            override fun onSuccess(t: BaseBean?, isFromCache: Boolean) {
                Observable.just(t).observeOn(AndroidSchedulers.mainThread()).subscribe {
                    callbackInterface.onSuccess(it)
                }

                callbackInterface.onFinish()
            }

            override fun onFailure(e: ResponseThrowable?) {
                callbackInterface.onFailure(BaseBean(e?.code ?: 0, 0, e?.message))
                callbackInterface.onFinish()
            }
        }))
    }

    fun deleteWZComment(commentID: String, callbackInterface: BaseCallbackInterface<BaseBean>) {
        // Removes a comment through CommentApi.revokeComment with commentID alone, reporting
        // results the same way as deleteComment.
        CommentApi.revokeComment(commentID, BaseObserver(null, object : MvvmNetworkObserver<BaseBean> {
            override fun onSuccess(t: BaseBean?, isFromCache: Boolean) {
                Observable.just(t).observeOn(AndroidSchedulers.mainThread()).subscribe {
                    callbackInterface.onSuccess(it)
                }

                callbackInterface.onFinish()
            }

            override fun onFailure(e: ResponseThrowable?) {
                callbackInterface.onFailure(BaseBean(e?.code ?: 0, 0, e?.message))
                callbackInterface.onFinish()
            }
        }))
    }

    companion object {
        /**
         * Loaded once, when the companion object is first initialised, and kept as nullable; every
         * caller uses ?. so a missing service makes those calls do nothing.
         */
        private val loginService: ILoginService? = VocServiceLoader.load(ILoginService::class.java)

        fun getLoginService(): ILoginService? {
            return loginService
        }

        /**
         * Reads only the local record written after a successful like; no server request is made.
         */
        fun hasZan(commentId: String): Boolean = SharedPreferencesTools.isCommentZan(BaseApplication.INSTANCE, commentId)

        /**
         * Returns true only if the content has at least two characters left after trimming. On
         * rejection it shows a toast and returns false: comm_empty if nothing remains, comm_short
         * if one character remains. For example "  a " gives false, while " ab " gives true.
         */
        fun isValidComment(content: String): Boolean {
            var contentWithoutBlank: String? = null
            val charSequence: CharSequence = content
            var startPos: Int
            var endPos: Int

            // strip leading and trailing characters up to and including ' '
            startPos = 0
            // For empty content endPos is -1, the loop never runs, and subSequence(0, 0) yields an
            // empty string, which leads to the comm_empty branch.
            endPos = charSequence.length - 1
            var isRet = false
            // isRet switches the loop from scanning the start to scanning the end. Trace "  ab ":
            // startPos skips indexes 0 and 1 and stops at 'a' (index 2). endPos then moves from 4
            // to 3 and stops at 'b', which breaks the loop.
            while (startPos <= endPos) {
                isRet = if (!isRet) {
                    val startChar = charSequence[startPos]
                    if (startChar > ' ') {
                        true
                    } else {
                        ++startPos
                        // continue skips the assignment to isRet, so the loop keeps scanning from
                        // the start until a visible character is found.
                        continue
                    }
                } else {
                    val endChar = charSequence[endPos]
                    if (endChar > ' ') {
                        break
                    }
                    --endPos
                    // This branch assigns true to keep isRet set, so later passes go on scanning
                    // backwards from the end.
                    true
                }
            }
            // For all-blank input startPos ends at length and endPos at length - 1, so this is
            // subSequence(length, length), an empty string.
            contentWithoutBlank = charSequence.subSequence(startPos, endPos + 1).toString()
            if (TextUtils.isEmpty(contentWithoutBlank)) {
                MyToast.show(
                    BaseApplication.INSTANCE,
                    BaseApplication.INSTANCE.resources.getString(R.string.comm_empty)
                )
                return false
            } else {
                // A single remaining character is rejected, so the minimum length is two
                // characters after trimming.
                if (contentWithoutBlank.length <= 1) {
                    MyToast.show(
                        BaseApplication.INSTANCE,
                        BaseApplication.INSTANCE.getString(R.string.comm_short)
                    )
                    return false
                }
                return true
            }


        }

        /**
         * Acts only on codes 20000 to 20003; any other errorID is ignored. Each handled code ends
         * by opening the login screen, if a login service was loaded.
         */
        fun handleError(context: Context, errorID: Int) {
            when (errorID) {
                20000-> {
                        getLoginService()?.gotoLogin(context)
                    }
                20001-> {
                        // The stored user info is cleared and LoginEvent(false) is posted before
                        // login opens, so subscribers see the logged-out state before the login
                        // screen appears.
                        SharedPreferencesTools.clearUserInfo(context)
                        RxBus.getDefault().post(LoginEvent(false))
                        getLoginService()?.gotoLogin(context)

                }
                20002,20003-> {
                        getLoginService()?.gotoLogin(context)
                    }
                }
        }
    }
}
