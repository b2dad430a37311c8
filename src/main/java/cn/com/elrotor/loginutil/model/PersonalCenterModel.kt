/*
 * Loads the personal centre's section data from the network and reports it through the MVVM base
 * model's listener. load calls the user-index endpoint with the app id, then maps each
 * NetworkResponse outcome to one of two paths. Success goes to onSuccess; every other outcome goes
 * to loadFail with whatever message that outcome carries.
 */
package cn.com.elrotor.loginutil.model

import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.composebase.network.kotlincoroutine.networkresponse.NetworkResponse
import cn.com.elrotor.loginutil.api.XhnPersonalPageApiInterface
import cn.com.elrotor.loginutil.bean.SectionBean
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.network.xhn.XhnRmtApi

/** The personal centre's menu (v4/user/index), handed to the listener as a one-item list. */
class PersonalCenterModel(listener: IBaseModelListener<List<SectionBean>>) :
    MvvmBaseModel<SectionBean, List<SectionBean>>(iBaseModelListener = listener) {

    override suspend fun load() {
        when (val response = XhnRmtApi.createService(XhnPersonalPageApiInterface::class.java).fetchUserIndex(BaseApplication.sAppId)) {
            is NetworkResponse.Success -> response.body?.let { onSuccess(it, false) } ?: loadFail(null)
            is NetworkResponse.ApiError -> loadFail(response.body?.toString())
            is NetworkResponse.NetworkError -> loadFail(response.error.message)
            is NetworkResponse.UnknownError -> loadFail(response.error.message)
            // The response type is nullable, so the when also covers null, which fails with no
            // message.
            null -> loadFail(null)
        }
    }

    /**
     * load always passes isFromCache as false, because it reads only from the network.
     */
    override fun onSuccess(t: SectionBean, isFromCache: Boolean) = notifyResultToListener(t, listOf(t), isFromCache)

    /**
     * A ResponseThrowable reported by the base model ends in loadFail, the same way the failures
     * in load do.
     */
    override fun onFailure(e: ResponseThrowable) = loadFail(e.message)
}
