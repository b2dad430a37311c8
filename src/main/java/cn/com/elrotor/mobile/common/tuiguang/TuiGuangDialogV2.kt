package cn.com.elrotor.mobile.common.tuiguang

import android.content.Context
import com.lxj.xpopup.XPopup

/**
 * Asks whether to open what a recognised promotion code leads to: the code's title and text,
 * "取消" and "立即查看" (which hands on to [confirm]).
 */
class TuiGuangDialogV2(
    private val context: Context,
    private val code: String,
    private val bean: TuiGuangBean,
    private val confirm: TuiGuangConfirm
) {
    interface TuiGuangConfirm {
        fun confirm()
    }

    fun show() {
        val content = bean.data.content?.takeIf { it.isNotEmpty() } ?: "识别到推广码 $code"
        XPopup.Builder(context)
            .dismissOnTouchOutside(false)
            .asConfirm(bean.data.title ?: "推广码", content, "取消", "立即查看", { confirm.confirm() }, null, false)
            .show()
    }
}
