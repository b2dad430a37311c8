/*
 * A centered popup that lists the requested permissions with an explanation for each. Confirming
 * dismisses it, and onDismiss first stores key, then starts the system request through DexterExt.
 * The companion's checkPermissions is shared: the manager calls it directly once key is stored,
 * and this view calls it after dismissal. Only a grant reaches the caller's callback.
 */
package cn.com.elrotor.mobile.common.permission

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.common.R
import cn.com.elrotor.mobile.common.utils.DexterExt
import com.lxj.xpopup.core.CenterPopupView

@SuppressLint("ViewConstructor")
class DeclarationPermissionView(context: Context
                                         , val key: String
                                         , val permissions: List<String>
                                         , val callBack: DeclarationPermissionManager.PermissionClickCallBack) : CenterPopupView(context) {

    lateinit var mRecyclerView: RecyclerView

    companion object {
        /**
         * Only onGranted is forwarded to callBack; callBack.cancel is never called from here.
         */
        fun checkPermissions(context: Context, permissions: List<String>, callBack: DeclarationPermissionManager.PermissionClickCallBack) {
            val granted = object : DexterExt.CheckPermissionCallback() {
                override fun onGranted() = callBack.onGranted()
            }
            // A list of two or more permissions uses the batch request; exactly one uses the
            // single request.
            if (permissions.size > 1) {
                DexterExt.requestPermissions(context, permissions.toList(), granted)
            } else {
                DexterExt.requestPermission(context, permissions[0], granted)
            }
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.declaration_permission_view_layout
    }

    /**
     * 内部初始化操作
     */
    override fun onCreate() {
        (popupContentView).run {
            mRecyclerView = findViewById(R.id.mRecyclerView)
            mRecyclerView.layoutManager = LinearLayoutManager(this@DeclarationPermissionView.context)
            mRecyclerView.adapter = DeclarationRvAdapter(R.layout.item_declaration_layout, permissions)
            // The button only dismisses. The request itself runs in onDismiss, so any way of
            // closing the popup also triggers it.
            findViewById<View>(R.id.btn_confirm).setOnClickListener {
                dismiss()
            }
        }
        // Each time the popup is created, the stored flag for every permission name (not key) is
        // reset.
        permissions.forEach {
            // 重置该权限的 prefrence 文件
            SharedPreferencesTools.restorePermissionKey(it)
        }
    }


    /**
     * Stores key as shown before requesting. The next checkAndRequest with this key then requests
     * at once, without this popup.
     */
    override fun onDismiss() {
        // key is stored before the request, so it is set even if the request is denied.
        SharedPreferencesTools.setPermissionKey(key)
        checkPermissions(context, permissions, callBack)
    }

}
