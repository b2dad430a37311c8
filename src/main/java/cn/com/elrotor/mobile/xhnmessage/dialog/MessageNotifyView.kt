/*
 * A bottom popup that fills the inflated item_popup_msg layout with the sender's name, avatar and
 * an action label, and opens a web page when the card is tapped. The views are looked up lazily
 * from popupContentView, so they are first read in onCreate, after the layout from getImplLayoutId
 * has been inflated.
 */
package cn.com.elrotor.mobile.xhnmessage.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView

import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.common.spi.SPIInstance
import cn.com.elrotor.mobile.common.utils.CommonTools
import cn.com.elrotor.mobile.xhnmessage.R

import com.lxj.xpopup.core.BottomPopupView

@SuppressLint("ViewConstructor")
class MessageNotifyView(context: Context, var head: String, var name: String, var url: String, messageTagId: String?, var isGovComment: Boolean) : BottomPopupView(context) {
    /**
     * A null tag id is stored as an empty string.
     */
    val messageTagId = messageTagId ?: ""

    private val tvName by lazy { popupContentView.findViewById<View>(R.id.tvName) as TextView }
    private val tvTag by lazy { popupContentView.findViewById<View>(R.id.tvTag) as TextView }
    private val ivHead by lazy { popupContentView.findViewById<View>(R.id.ivHead) as ImageView }
    private val ivClose by lazy { popupContentView.findViewById<View>(R.id.ivClose) as ImageView }
    private val contentView by lazy { popupContentView.findViewById<View>(R.id.contentView) as CardView }

    override fun getImplLayoutId(): Int {
        return R.layout.item_popup_msg
    }

    override fun onCreate() {
        tvName.text = name
        CommonTools.loadImage(context, head, ivHead, R.drawable.icon_witness_head, R.drawable.icon_witness_head)
        // The flag alone picks the label: a replied-to-your-complaint text when true, and a
        // commented-on-you text otherwise.
        if (isGovComment) {
            tvTag.text = "回复了你的投诉"
        } else {
            tvTag.text = "评论了你"
        }
        ivClose.setOnClickListener {
            dismiss()
        }
        contentView.setOnClickListener {
            // The page opens with the application instance rather than the popup's context, and
            // the popup is dismissed afterwards.
            SPIInstance.umengService.openWebPage(BaseApplication.INSTANCE, url)
            dismiss()
        }
    }
}
