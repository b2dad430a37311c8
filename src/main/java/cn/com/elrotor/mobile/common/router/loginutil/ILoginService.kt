package cn.com.elrotor.mobile.common.router.loginutil

import android.content.Context
import androidx.fragment.app.Fragment
import cn.com.elrotor.composebase.mvvm.model.MvvmNetworkObserver
import cn.com.elrotor.loginutil.bean.UserInfoPackage

/**
 * The login module's service (LoginService), found through ServiceLoader.
 */
interface ILoginService {
    /** The 我的 tab's page of the cloud app. */
    fun getXhnCloudPersonalCenterFragment(context: Context): Fragment

    /** The personal centre page. */
    fun startPersonalCenterActivity(context: Context)

    /** Opens the login page. */
    fun gotoLogin(context: Context)

    /** Opens a user's home page (isXW: a 湘问 user). */
    fun startPersonalHomePageActivity(context: Context, uid: String?, isXW: Boolean)
    /** Re-checks the stored login with the server; an expired one is logged out (LoginChecker). */
    fun checkLogin(context: Context)

    /** Loads the signed-in user's profile (user/getInfo). */
    fun getUserInfo(context: Context, observer: MvvmNetworkObserver<UserInfoPackage>)
}
