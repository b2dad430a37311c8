/*
 * Implements IXinHuNanHaoService, and @AutoService registers it so callers reach it through
 * VocServiceLoader. Each start method opens an activity from the application context, which needs
 * FLAG_ACTIVITY_NEW_TASK because that context has no task of its own. apiFocus calls the follow
 * endpoint with the app id and the user's oauth token, and turns every NetworkResponse case into a
 * BaseBean. Callers therefore get a bean whether the call succeeds or fails.
 */
package cn.com.elrotor.mobile.xhnnews.xinhunanhao

import android.content.Intent
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.composebase.beans.BaseBean
import cn.com.elrotor.composebase.network.kotlincoroutine.networkresponse.NetworkResponse
import cn.com.elrotor.mobile.base.autoservice.IXinHuNanHaoService
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.network.xhn.XhnRmtApi
import cn.com.elrotor.mobile.xhnnews.api.xhnrmt.xinhunanhao.XinHuNanHaoApiInterface
import cn.com.elrotor.mobile.xhnnews.xinhunanhao.focus.list.XinHuNanHaoFocusListActivity
import com.google.auto.service.AutoService

/**
 * The 新湖南号 (self-media accounts) module: an account's home and the accounts' home, on [XinHuNanHaoHomeActivity];
 * the accounts' list on [XinHuNanHaoFocusListActivity]; following accounts.
 */
@AutoService(IXinHuNanHaoService::class)
class XinHuNanHaoService : IXinHuNanHaoService {
    /**
     * Null values are put as extras too. XinHuNanHaoHomeActivity treats a null or empty id as the
     * accounts' home.
     */
    override fun startXinHuNanHaoPersonalHome(id: String?, name: String?, avatar: String?) {
        BaseApplication.INSTANCE!!.startActivity(
            Intent(BaseApplication.INSTANCE, XinHuNanHaoHomeActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("id", id).putExtra("name", name).putExtra("avatar", avatar)
        )
    }

    override fun startXinHuNanHaoHome() {
        BaseApplication.INSTANCE!!.startActivity(
            Intent(BaseApplication.INSTANCE, XinHuNanHaoHomeActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    /**
     * The focus list row passes "1", which XinHuNanHaoFocusListModel sends as its account type.
     */
    override fun startXinHuNanHaoFocusListActivity(type: String) {
        BaseApplication.INSTANCE!!.startActivity(
            Intent(BaseApplication.INSTANCE, XinHuNanHaoFocusListActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("type", type)
        )
    }

    /**
     * A failure becomes a BaseBean with 0 first, then the API's code (0 for network and unknown
     * errors), then the error text.
     */
    override suspend fun apiFocus(ids: String, type: Int): BaseBean =
        when (val result = XhnRmtApi.instance.createService(XinHuNanHaoApiInterface::class.java)
            .focus(BaseApplication.INSTANCE!!.getAppId(), ids, type, SharedPreferencesTools.getUserInfo("oauth_token"))) {
            is NetworkResponse.Success -> result.body
            is NetworkResponse.ApiError -> BaseBean(0, result.code, result.body?.toString())
            is NetworkResponse.NetworkError -> BaseBean(0, 0, result.error.message)
            is NetworkResponse.UnknownError -> BaseBean(0, 0, result.error.message)
        }
}
