/*
 * Bottom sheet that shows a title and a body of text in dialog_witness_content_layout.
 */
package cn.com.elrotor.mobile.xhnmedia.witness.detail.dialog

import android.content.Context
import android.widget.TextView

import cn.com.elrotor.mobile.xhnmedia.R

import com.lxj.xpopup.core.BottomPopupView

class WitnessContentPopupView(
    context: Context,
    public var title: String,
    var content: String
) : BottomPopupView(context) {

    private val tv_title: TextView by lazy { findViewById(R.id.tv_title) as TextView }
    private val tv_content: TextView by lazy { findViewById(R.id.tv_content) as TextView }


    /**
     * The texts are copied only here, so assigning title or content after the popup is created
     * does not change what is shown.
     */
    override fun onCreate() {
        tv_title.text = title
        tv_content.text = content
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_witness_content_layout
    }


}
