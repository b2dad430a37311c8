package cn.com.elrotor.mobile.common.router.loginutil

import android.app.Activity
import android.content.Context
import android.widget.ImageView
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

    /** The cloud app's personal centre as a page of its own. */
    fun startXhnCloudPersonalCenterActivity(context: Context)

    /** Opens the login page. */
    fun gotoLogin(context: Context)

    /** Opens the login page for a result. */
    fun startLoginActivityForResult(activity: Activity, requestCode: Int)

    /** Opens the login page for a result; isCallBack: the page returns to the caller when done. */
    fun startLoginActivityForCallBack(activity: Activity, isCallBack: Boolean, requestCode: Int)

    /** Opens a user's home page (isXW: a 湘问 user). */
    fun startPersonalHomePageActivity(context: Context, uid: String?, isXW: Boolean)

    /** The accounts the user follows. */
    fun startPersonalFocusActivity(context: Context)

    /** Re-checks the stored login with the server; an expired one is logged out (LoginChecker). */
    fun checkLogin(context: Context)

    /** Loads the signed-in user's profile (user/getInfo). */
    fun getUserInfo(context: Context, observer: MvvmNetworkObserver<UserInfoPackage>)

    /** Loads the user's avatar (or the configured / built-in head) into imageView. */
    fun loadUserHead(context: Context, imageView: ImageView?, width: Int, defaultHeadRes: Int)

    /** Binding a phone number to a third-party sign-in. */
    fun startBindPhoneActivity(context: Context, uid: String?, showname: String?, headpic: String?, loginWay: String?, openid: String?, unionid: String?)

    fun startSettingFontSizeActivity(context: Context)

    /** Linking and unlinking third-party accounts. */
    fun startRelationThirdLoginActivity(activity: Activity, requestCode: Int)

    /** The profile page (avatar, nickname, sign out). */
    fun startUserManagementActivity(context: Context)
}
