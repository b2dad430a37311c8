/*
 * items is a mixed list whose element classes pick the view type in getItemViewType, and
 * onBindViewHolder casts each holder's view to the matching class. Header, body and share views
 * are kept in pageViews when created so the page can pass its pause, resume and destroy on to
 * them. Items with no own type go to the news-list card service found by the item's class name; a
 * fresh card view is put in a FrameLayout host on each bind. Label, end and no-comment rows share
 * one plain TextView type.
 */
package cn.com.elrotor.mobile.xhnnews.detail

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.com.elrotor.composebase.mvvm.composablemodel.BaseComposableModel
import cn.com.elrotor.composebase.newslist.composablemanager.NewsListComposableServiceManager
import cn.com.elrotor.mobile.base.customview.BaseViewImpl
import cn.com.elrotor.mobile.common.commonview.comment.view.Comment
import cn.com.elrotor.mobile.common.commonview.comment.view.CommentItemView
import cn.com.elrotor.mobile.common.commonview.endview.EndViewModel
import cn.com.elrotor.mobile.common.commonview.titlelableview.TitleLabelViewModel
import cn.com.elrotor.mobile.xhnnews.R
import cn.com.elrotor.mobile.xhnnews.detail.newsinfo.NewsDetailInfoView
import cn.com.elrotor.mobile.xhnnews.detail.newsinfo.NewsDetailInfoViewModel
import cn.com.elrotor.mobile.xhnnews.detail.nocomment.NoCommentViewModel
import cn.com.elrotor.mobile.xhnnews.detail.share.NewsDetailShareView
import cn.com.elrotor.mobile.xhnnews.detail.share.NewsDetailShareViewModel
import cn.com.elrotor.mobile.xhnnews.detail.webview.NewsDetailWebView
import cn.com.elrotor.mobile.xhnnews.detail.webview.NewsDetailWebViewModel

/**
 * The rows of a news detail page: its header, its body (web view; type 1, never recycled), then
 * its share row, labels, comments and the no-comment row; related news and other list items are drawn by their
 * news-list card service (type 6). Rows with no renderer take no room. The views it made
 * hear of the page's pause, resume and destroy.
 */
class NewsDetailAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Any element type may appear; the caller must call the adapter's notify methods after
     * changing this list.
     */
    val items = ArrayList<Any?>()

    /** 1: the news takes comments, so comments can be replied to. */
    var isReply = 0
    /**
     * Only the header, body and share views are added, and none is ever removed, so onDestroy
     * reaches every one of them that this adapter made.
     */
    private val pageViews = ArrayList<BaseViewImpl<*, *>>()

    /**
     * Checks run in order; anything not matched falls to a card-service lookup, giving type 6 when
     * a service exists and type 4 otherwise.
     */
    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is NewsDetailInfoViewModel -> 0
        is NewsDetailWebViewModel -> 1
        is Comment -> 2
        is NoCommentViewModel, is TitleLabelViewModel, is EndViewModel -> 3
        is NewsDetailShareViewModel -> 5
        else -> if (cardService(items[position]) != null) 6 else 4
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View = when (viewType) {
            0 -> NewsDetailInfoView(parent.context).also { pageViews.add(it) }
            1 -> NewsDetailWebView(parent.context).also { pageViews.add(it) }
            // The comment view is made with isReply's value at this moment.
            2 -> CommentItemView(parent.context, false, true, isReply, false)
            5 -> NewsDetailShareView(parent.context).also { pageViews.add(it) }
            6 -> FrameLayout(parent.context)
            // Type 3 is shared by no-comment, label and end rows, so one TextView can be rebound
            // to any of them.
            3 -> TextView(parent.context).apply { gravity = Gravity.CENTER; setPadding(0, 32, 0, 32) }
            else -> View(parent.context)
        }
        // Type 4 rows get height 0.
        view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            if (viewType == 4) 0 else ViewGroup.LayoutParams.WRAP_CONTENT)
        // A bare holder is enough because each bind reads holder.itemView and casts it.
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView
        // Each branch casts the view to the class its type made; a wrong pairing between these
        // checks and getItemViewType throws ClassCastException.
        when (val item = items[position]) {
            is NewsDetailInfoViewModel -> (view as NewsDetailInfoView).setData(item)
            is NewsDetailWebViewModel -> (view as NewsDetailWebView).setData(item)
            is Comment -> (view as CommentItemView).setData(item)
            is NoCommentViewModel -> (view as TextView).apply {
                setText(R.string.news_detail_no_comment)
                // The click goes to the view model's onClick each time the row is tapped.
                setOnClickListener { item.onClick() }
            }
            is NewsDetailShareViewModel -> (view as NewsDetailShareView).setData(item)
            is TitleLabelViewModel -> (view as TextView).apply { text = item.title; setOnClickListener(null) }
            is EndViewModel -> (view as TextView).apply { text = item.text; setOnClickListener(null) }
            else -> cardService(item)?.let { service ->
                (view as FrameLayout).apply { removeAllViews(); addView(service.createView(item as BaseComposableModel, context)) }
            }
        }
    }

    /**
     * Non-models give null; a model's service is looked up by its class's full name, so subclasses
     * need their own entries.
     */
    private fun cardService(item: Any?) =
        (item as? BaseComposableModel)?.let { NewsListComposableServiceManager.findService(it.javaClass.name) }

    override fun getItemCount(): Int = items.size

    /**
     * Called from the page's pause; the matching onResume and onDestroy below reach the same
     * views.
     */
    fun onPause() = pageViews.forEach { it.onPause() }

    fun onResume() = pageViews.forEach { it.onResume() }

    fun onDestroy() = pageViews.forEach { it.onDestroy() }
}
