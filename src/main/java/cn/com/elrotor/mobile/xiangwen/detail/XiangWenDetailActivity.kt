/*
 * Shows one 湘问 item and its comments, and lets a signed-in user add a comment. onCreate reads the
 * intent extras into id and commentType, loads the page into the WebView and attaches the in-class
 * adapter, which draws the shared comments list. loadComments fetches page 1 and replaces that
 * list, and a post that succeeds from the comment box calls loadComments again. id and commentType
 * are set once in onCreate and read by both network calls.
 */
package cn.com.elrotor.mobile.xiangwen.detail

import android.os.Bundle
import android.text.TextUtils
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.com.elrotor.composebase.autoservice.VocServiceLoader
import cn.com.elrotor.composebase.beans.BaseBean
import cn.com.elrotor.composebase.mvvm.model.MvvmNetworkObserver
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.mobile.base.activity.BaseSlideBackActivity
import cn.com.elrotor.mobile.base.model.BaseCallbackInterface
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.base.recyclerview.BaseViewHolder
import cn.com.elrotor.mobile.base.widget.MyToast
import cn.com.elrotor.mobile.common.basicdata.comment.XiangWenCommentBean
import cn.com.elrotor.mobile.common.basicdata.comment.XiangWenCommentViewModel
import cn.com.elrotor.mobile.common.commonview.comment.api.CommentApi
import cn.com.elrotor.mobile.common.commonview.comment.model.CommentModel
import cn.com.elrotor.mobile.common.router.loginutil.ILoginService
import cn.com.elrotor.mobile.common.utils.ICommentCallback
import cn.com.elrotor.mobile.network.observerv2.BaseObserver
import cn.com.elrotor.mobile.xiangwen.R
import cn.com.elrotor.mobile.xiangwen.comment.dialog.CommentDialog
import cn.com.elrotor.mobile.xiangwen.comment.view.XiangWenCommentView

/**
 * A 湘问 item (extras id, url, title, type; is_complaint for a complaint, whose comments are a
 * question's, type "0"): its title and page, its comments (XiangWenCommentView), and the comment
 * entry (CommentDialog), which posts through CommentModel.addXWComment and shows the comments again.
 */
class XiangWenDetailActivity : BaseSlideBackActivity() {
    private var id = ""
    /**
     * This type is sent with every fetch and every post: "0" for a complaint, otherwise the type
     * extra, or empty if that extra is missing.
     */
    private var commentType = ""
    private val comments = ArrayList<XiangWenCommentViewModel>()
    /**
     * The adapter reads comments directly, so every change to that list must be followed by a
     * notify call on the main thread.
     */
    private val adapter = object : RecyclerView.Adapter<BaseViewHolder>() {
        override fun getItemCount() = comments.size
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = BaseViewHolder(XiangWenCommentView(parent.context))
        override fun onBindViewHolder(holder: BaseViewHolder, position: Int) = holder.bind(comments[position])
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_xiang_wen_detail)
        id = intent.getStringExtra("id") ?: ""
        // is_complaint takes precedence over type: an intent with is_complaint true and type "2"
        // still uses "0".
        commentType = if (intent.getBooleanExtra("is_complaint", false)) "0" else intent.getStringExtra("type") ?: ""
        findViewById<TextView>(R.id.tv_title).text = intent.getStringExtra("title")
        findViewById<android.view.View>(R.id.btn_back).setOnClickListener { finish() }
        val url = intent.getStringExtra("url")
        // A missing or empty url leaves the WebView blank. The !! cannot fail here, because
        // TextUtils.isEmpty is true for null.
        if (!TextUtils.isEmpty(url)) findViewById<WebView>(R.id.web_view).loadUrl(url!!)
        findViewById<RecyclerView>(R.id.recycler_view).let {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = adapter
        }
        findViewById<android.view.View>(R.id.btn_comment).setOnClickListener { openCommentDialog() }
        // Comments load once when the page opens. Later loads happen only after a comment is
        // posted.
        loadComments()
    }

    /** The first page of the item's comments. */
    private fun loadComments() {
        // Always requests page 1, so each load replaces the list instead of appending to it.
        CommentApi.getXiangWenComments(id, 1, commentType, BaseObserver(null, object : MvvmNetworkObserver<XiangWenCommentBean> {
            override fun onSuccess(t: XiangWenCommentBean, isFromCache: Boolean) {
                // The list and adapter are changed only on the main thread, because the adapter
                // reads the list while drawing.
                runOnUiThread {
                    comments.clear()
                    // If the response has no data, or no inner data list, the list is cleared to
                    // empty instead of failing.
                    comments.addAll(t.data?.data.orEmpty())
                    adapter.notifyDataSetChanged()
                }
            }

            // A failed fetch keeps the comments already shown and shows no message.
            override fun onFailure(e: ResponseThrowable?) {
            }
        }))
    }

    /** Signed in, the comment box; else the sign-in page. */
    private fun openCommentDialog() {
        // If the user is not signed in, the login service opens the sign-in page and no comment
        // box appears. The user has to tap again after signing in.
        if (!SharedPreferencesTools.isLogin()) {
            VocServiceLoader.load(ILoginService::class.java).gotoLogin(this)
            return
        }
        // Only onSubmit does anything. Closing the box through dismiss does nothing.
        CommentDialog.show4(this, object : ICommentCallback {
            override fun onSubmit(text: String) {
                CommentModel().addXWComment(id, text, commentType, object : BaseCallbackInterface<BaseBean> {
                    override fun onSuccess(result: BaseBean?) {
                        // Only statecode 1 reloads the comments. Any reply shows its message, or
                        // an empty text if there is none.
                        if (result?.statecode == 1) loadComments()
                        MyToast.show(this@XiangWenDetailActivity, result?.message ?: "")
                    }

                    override fun onFailure(result: BaseBean?) {
                        // A failed post shows the reply's message, or an empty text when the
                        // result is null, and the comments are not reloaded.
                        runOnUiThread { MyToast.show(this@XiangWenDetailActivity, result?.message ?: "") }
                    }

                    override fun onFinish() {
                    }
                })
            }

            override fun dismiss() {
            }
        })
    }
}
