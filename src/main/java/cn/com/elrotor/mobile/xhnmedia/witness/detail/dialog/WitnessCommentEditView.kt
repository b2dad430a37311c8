/*
 * Bottom-sheet comment editor. onCreate wires the send button, sets the hint and starts watching
 * the text. After that, every edit recolours the button, and a tap validates the text and hands it
 * to the ICommentCallback. The hint does double duty: it is shown in the field and then prepended
 * to what is sent.
 */
package cn.com.elrotor.mobile.xhnmedia.witness.detail.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText


import cn.com.elrotor.mobile.base.util.Logcat
import cn.com.elrotor.mobile.base.widget.MyToast
import cn.com.elrotor.mobile.common.R
import cn.com.elrotor.mobile.common.utils.ICommentCallback
import cn.com.elrotor.mobile.wxhn.statistical.Monitor

import com.lxj.xpopup.core.BottomPopupView

@SuppressLint("ViewConstructor")
class WitnessCommentEditView : BottomPopupView {
    var commentContent: String = ""
    var hintContent: String = ""
    val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable) {
            refreshButton()
        }
    }

    /**
     * Lazy lookups, first touched in onCreate once the layout from getImplLayoutId is in place;
     * the ids come from the common R.
     */
    private val btn_ok: Button by lazy { findViewById(R.id.btn_send) }
    private val edit_content: EditText by lazy { findViewById(R.id.edt_user_say) }
    var callback: ICommentCallback? = null

    constructor(context: Context, listener: ICommentCallback) : super(context) {
        callback = listener
    }

    constructor(context: Context, listener: ICommentCallback, hintContent: String) : super(context) {
        callback = listener
        this.hintContent = hintContent
    }

    override fun onCreate() {
        btn_ok.setOnClickListener(this::onBtnOkClick)

        if (!TextUtils.isEmpty(hintContent)) {
            edit_content.setHint(hintContent)
        } else {
            edit_content.setHint("留下你的评论...")
        }
        // Registered last, so the button keeps its layout appearance until the first edit.
        edit_content.addTextChangedListener(textWatcher)
    }

    private fun onBtnOkClick(view: View?) {
        submit()
    }

    private fun submit() {
        commentContent = edit_content.text.toString()
        // Empty text stops here with a toast. The limit counts Kotlin string length, so 500
        // characters pass and 501 are rejected.
        if (TextUtils.isEmpty(commentContent)) {
            MyToast.show(context, "评论内容不能为空")
            return
        } else if (commentContent.length > 500) {
            MyToast.show(context, "请输入500字以内的评论")
            return
        }
        Logcat.I("评论内容：$commentContent")

        // With no callback, nothing is sent, no event is logged and the popup stays open. With
        // hint X and input hello, the callback receives Xhello.
        if (callback != null) {
            callback!!.onSubmit(
                if (hintContent.isNotEmpty()) {
                    hintContent + commentContent
                } else {
                    commentContent
                }
            )
            Monitor.getInstance().onEvent("comment_page_publish")
            dismiss()
        }
    }

    private fun refreshButton() {
        if (context == null) {
            return
        }
        // Elvis binds tighter than <=, so a null text counts as length 0. Empty input gets the
        // grey off style; anything else gets the white on style.
        if (edit_content.text?.length ?: 0 <= 0) {
            btn_ok.setTextColor(Color.parseColor("#9EA4A9"))
            btn_ok.setBackgroundResource(R.drawable.emoji_comment_submit_bg)
        } else {
            btn_ok.setTextColor(Color.parseColor("#FFFFFF"))
            btn_ok.setBackgroundResource(R.drawable.emoji_comment_submit_bg_on)
        }
    }

    override fun getImplLayoutId(): Int {
        return cn.com.elrotor.mobile.xhnmedia.R.layout.witness_dialog_comment
    }
}
