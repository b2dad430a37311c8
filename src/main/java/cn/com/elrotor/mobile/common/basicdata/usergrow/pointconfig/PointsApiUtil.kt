package cn.com.elrotor.mobile.common.basicdata.usergrow.pointconfig

import cn.com.elrotor.composebase.beans.BaseBean
import cn.com.elrotor.composebase.mvvm.model.MvvmNetworkObserver
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.common.R
import cn.com.elrotor.mobile.common.api.UserGrowApiInterface
import cn.com.elrotor.mobile.network.observerv2.BaseObserver
import cn.com.elrotor.mobile.network.xhn.TuiGuangApi

/**
 * Asks the user-grow service to credit the logged-in user with a rule's points.
 */
object PointsApiUtil {
    /** [classId] and [newsId]: the news item the points are for (reading it), when there is one. */
    @JvmStatic
    @JvmOverloads
    fun requestPoints(ruleId: String, classId: String? = null, newsId: String? = null) {
        if (!SharedPreferencesTools.isLogin()) return
        TuiGuangApi.createService(UserGrowApiInterface::class.java)
            .addPoints("v2", SharedPreferencesTools.getUserInfo("oauth_token"),
                BaseApplication.INSTANCE.resources.getString(R.string.appid), ruleId, classId, newsId)
            .subscribe(BaseObserver(null, object : MvvmNetworkObserver<BaseBean> {
                override fun onSuccess(t: BaseBean, isFromCache: Boolean) {}

                override fun onFailure(e: ResponseThrowable) {
                    e.printStackTrace()
                }
            }))
    }
}
