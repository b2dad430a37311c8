package cn.com.elrotor.mobile.xhnmedia.witness.detail.dialog

import android.content.Context

import com.lxj.xpopup.XPopup

/** Shows a witness video's title and full text in a bottom sheet (WitnessContentPopupView). */
object WitnessContentDialog {
    @JvmStatic
    fun show(context: Context, title: String?, content: String?) {
        XPopup.Builder(context).asCustom(WitnessContentPopupView(context, title ?: "", content ?: "")).show()
    }
}
