package cn.com.elrotor.mobile.common.appinfo

import androidx.compose.runtime.mutableStateOf
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.common.R
import cn.com.elrotor.mobile.common.api.UserGrowApiInterface
import cn.com.elrotor.mobile.common.basicdata.usergrow.todaysign.TodaySign
import cn.com.elrotor.mobile.network.observerv2.BaseObserver
import cn.com.elrotor.mobile.network.xhn.TuiGuangApi

/**
 * The app's user-grow settings. Loaded (stored copy first) on first use; until then isReady() is
 * false and sign-in is off.
 */
object AppInfoManager : MvvmBaseModel<AppInfoResponseData, AppInfo>(cachedPreferenceKey = "pref_key_user_grow_app_info") {
    @JvmField
    var appInfo: AppInfo? = null

    /** Whether the action bar shows the daily sign-in icon. */
    val todaySignEnabled = mutableStateOf(false)

    val todaySignPageUrl: String
        get() = appInfo?.signUrl ?: ""

    init {
        getCachedDataAndLoad()
    }

    fun isReady(): Boolean = appInfo != null

    /** Whether the app pays points for actions. */
    fun isPointsEnabled(): Boolean = appInfo?.isPoints == 1

    override fun onSuccess(t: AppInfoResponseData, isFromCache: Boolean) {
        val info = t.data ?: return
        appInfo = info
        todaySignEnabled.value = info.isSign == 1
        notifyResultToListener(t, info, isFromCache)
        // TodaySign waits for the settings; fetch the state now that they are here.
        if (!isFromCache && SharedPreferencesTools.isLogin()) {
            TodaySign.refresh()
        }
    }

    override fun onFailure(e: ResponseThrowable) {
        e.printStackTrace()
    }

    override suspend fun load() {
        TuiGuangApi.createService(UserGrowApiInterface::class.java)
            .getAppInfo("v2", BaseApplication.INSTANCE.resources.getString(R.string.appid))
            .subscribe(BaseObserver(this, this))
    }
}
