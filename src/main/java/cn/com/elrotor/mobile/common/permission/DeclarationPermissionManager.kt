package cn.com.elrotor.mobile.common.permission

import android.content.Context
import android.content.pm.PackageManager
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.base.widget.MyToast
import com.lxj.xpopup.XPopup

object DeclarationPermissionManager {

    @JvmStatic
    fun toArrayList(vararg permissions: String): ArrayList<String> {
        val arrayList = arrayListOf<String>()
        permissions.forEach {
            arrayList.add(it)
        }
        return arrayList
    }

    /**
     * Once the explanation for key was shown, the system request runs at once. Until then, any
     * missing permission opens the declaration popup first. onGranted fires directly only when
     * every permission is already granted.
     */
    @JvmStatic
    fun checkAndRequest(context: Context, key: String, permissions: List<String>, callBack: PermissionClickCallBack) {
        // BaseApplication.INSTANCE must already be set, or the !! throws.
        val packageManager = BaseApplication.INSTANCE!!.packageManager
        if (!SharedPreferencesTools.getPermissionKey(key)) {
            DeclarationPermissionView.checkPermissions(context, permissions, callBack)
        } else {
            permissions.forEach {
                if (packageManager.checkPermission(it, BaseApplication.INSTANCE!!.packageName) != PackageManager.PERMISSION_GRANTED) {
                    XPopup.Builder(context).asCustom(
                                    DeclarationPermissionView(context,key, permissions,callBack)
                            ).show()
                    // Stop at the first missing permission, so only one popup opens and onGranted
                    // is not called.
                    return
                }
            }
            callBack.onGranted()
        }
    }

    /**
     * Opens only until the notice for key was shown once.
     */
    @JvmStatic
    fun showUserInfoDialog(context: Context, key: String) {
        if (SharedPreferencesTools.getPermissionKey(key)) {
            XPopup.Builder(context).asCustom(
                            DeclarationUserInfoView(context,key)
                    ).show()
        }
    }

    abstract class PermissionClickCallBack {
        abstract fun onGranted()
        /**
         * Pass false to cancel without the toast.
         */
        open fun cancel(isShowToast: Boolean = true) {
            if (isShowToast)
                MyToast.show("需要开启相关权限才能使用该功能")
        }
    }
}
