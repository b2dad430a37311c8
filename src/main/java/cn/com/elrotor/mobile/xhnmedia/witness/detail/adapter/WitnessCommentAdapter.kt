/*
 * convert binds each row: it reads a like flag stored on the device under the comment id and
 * rebuilds the reply lines from scratch on every bind. The like count shown is the server's upvote
 * plus the device's own like. The ViewFlipper's child 1 marks the liked state. The reply and like
 * buttons are registered as child clicks, so the host's item-child listener decides what they do.
 */
package cn.com.elrotor.mobile.xhnmedia.witness.detail.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ViewFlipper

import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.common.utils.CommonTools
import cn.com.elrotor.mobile.common.utils.DateUtil
import cn.com.elrotor.mobile.xhnmedia.R
import cn.com.elrotor.mobile.xhnmedia.witness.detail.bean.WitnessCommentPackage.CommentDataBean

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * The rows of a witness video's comments: author, text, time, likes (one more when this device
 * liked it) and its replies; a tapped reply goes to [listener], the reply and like buttons to the
 * adapter's item-child listener.
 */
class WitnessCommentAdapter(
    layoutResId: Int,
    data: List<CommentDataBean>,
    val witnessId: String,
    private val listener: ChildReplyListener
) : BaseQuickAdapter<CommentDataBean, BaseViewHolder>(layoutResId, data) {

    interface ChildReplyListener {
        fun onChildReply(replyId: String, userName: String)
    }

    override fun convert(helper: BaseViewHolder, item: CommentDataBean) {
        CommonTools.loadImage(mContext, item.avatar, helper.getView<ImageView>(R.id.iv_head), R.mipmap.ic_user_head, R.mipmap.ic_user_head)
        helper.setText(R.id.tv_username, item.userName)
            .setText(R.id.tv_comment_content, item.content)
            .setText(R.id.tv_time, DateUtil.formatPublishTime(item.addTime.toLongOrNull() ?: 0))
        val liked = SharedPreferencesTools.isCommentZan(mContext, item.id)
        // The device's like is added on top of the server count: upvote "12" with a remembered
        // like shows 13; an unparsable upvote counts as 0.
        helper.setText(R.id.lv_Item_likes_count, CommonTools.formatNumber((item.upvote.toIntOrNull() ?: 0) + if (liked) 1 else 0))
        helper.getView<ViewFlipper>(R.id.comment_like_vf).displayedChild = if (liked) 1 else 0
        helper.addOnClickListener(R.id.btn_comment).addOnClickListener(R.id.btn_zan)
        val replies = helper.getView<LinearLayout>(R.id.ll_replies)
        // Recycled rows still hold the previous item's reply views, so they are cleared before
        // this item's replies are added.
        replies.removeAllViews()
        for (reply in item.reply) {
            replies.addView(TextView(mContext).apply {
                text = "${reply.userName}：${reply.content}"
                setOnClickListener { listener.onChildReply(reply.id, reply.userName) }
            })
        }
        // A comment without replies hides the container, so an empty row leaves no gap.
        replies.visibility = if (item.reply.isEmpty()) View.GONE else View.VISIBLE
    }
}
