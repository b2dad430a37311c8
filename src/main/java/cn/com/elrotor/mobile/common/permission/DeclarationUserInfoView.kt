/*
 * A centered popup that shows the user-info notice. Its only button dismisses it, and dismissal
 * stores key.
 */
package cn.com.elrotor.mobile.common.permission

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.common.R
import com.lxj.xpopup.core.CenterPopupView

@SuppressLint("ViewConstructor")
class DeclarationUserInfoView(context: Context, val key: String) : CenterPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.declaration_user_info_view_layout
    }

    /**
     * 内部初始化操作
     */
    override fun onCreate() {
        (popupContentView).run {
            findViewById<View>(R.id.btn_confirm).setOnClickListener {
                dismiss()
            }
        }
    }


    /**
     * Runs on any dismissal, not just the button, and writes key to the same preference store the
     * permission popups use.
     */
    override fun onDismiss() {
        SharedPreferencesTools.setPermissionKey(key)
    }

}
