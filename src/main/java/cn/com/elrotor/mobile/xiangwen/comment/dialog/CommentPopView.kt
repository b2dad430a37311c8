/*
 * Bottom sheet for writing a comment: initPopupContent wires the close and submit buttons and sets
 * the input hint, and publish checks the text before handing it to the ICommentCallback. The hint
 * from the three-argument constructor is shared state: it replaces the default hint and, when
 * non-empty, is put before the submitted text. Closing logs the comment_page_off event; a
 * successful submit logs comment_page_publish and then dismisses.
 */
package cn.com.elrotor.mobile.xiangwen.comment.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.widget.Button
import android.widget.ImageView
import cn.com.elrotor.mobile.base.util.Logcat
import cn.com.elrotor.mobile.base.widget.MyToast
import cn.com.elrotor.mobile.base.widget.NoCopyCutShareEditText
import cn.com.elrotor.mobile.common.utils.ICommentCallback
import cn.com.elrotor.mobile.wxhn.statistical.Monitor
import cn.com.elrotor.mobile.xiangwen.R
import com.lxj.xpopup.core.BottomPopupView

/**
 * 描述	   底部评论框弹窗
 */
@SuppressLint("ViewConstructor")
class CommentPopView(context: Context, listener: ICommentCallback) : BottomPopupView(context) {
    /**
     * Stays empty unless the three-argument constructor sets it.
     */
    private var hintContent:String = ""
    private var content:String = ""
    /**
     * Looked up lazily because popupContentView holds these views only after the layout from
     * getImplLayoutId is inflated.
     */
    private val ivClose: ImageView by lazy { popupContentView.findViewById<ImageView>(R.id.iv_close) }
    private val btnOk: Button by lazy { popupContentView.findViewById<Button>(R.id.btn_ok) }
    private val editContent: NoCopyCutShareEditText by lazy { popupContentView.findViewById<NoCopyCutShareEditText>(R.id.edit_content) }
    private var listener: ICommentCallback? = null

    init {
        this.listener = listener
    }

    constructor(context: Context,listener: ICommentCallback,hint:String):this(context,listener){
        hintContent = hint
    }

    override fun getImplLayoutId(): Int {
        return R.layout.item_xiangwen_comment_dialog
    }

    override fun initPopupContent() {
        ivClose.setOnClickListener {
            Monitor.getInstance().onEvent("comment_page_off")
            dismiss()
        }
        btnOk.setOnClickListener {
            publish()
        }

        if (!TextUtils.isEmpty(hintContent)){
            editContent.hint = hintContent
        }else{
            editContent.hint = "留下你的评论..."
        }
    }

    private fun publish() {
        content = editContent.text.toString()
        // Only zero-length text is rejected; text made only of spaces passes.
        if (TextUtils.isEmpty(content)) {
            MyToast.show(context, "评论内容不能为空")
            return
        }
        // length counts UTF-16 chars, so 500 chars are accepted and 501 are rejected; the hint
        // prefix is not counted.
        if (content.length > 500) {
            MyToast.show(context, "请输入500字以内的评论")
            return
        }
        Logcat.I("评论内容：$content")
        // With a hint, the callback receives the hint followed by the text instead of the raw text.
        // The popup closes only after the callback returns.
        listener?.let {
            it.onSubmit(
                if (hintContent.isNotEmpty())
                    hintContent + content
                else
                    content
            )
            Monitor.getInstance().onEvent("comment_page_publish")
            dismiss()
        }
    }
}
