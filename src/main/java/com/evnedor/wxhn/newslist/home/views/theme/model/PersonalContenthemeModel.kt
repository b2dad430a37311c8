/*
 * Loads one page of the my-list themes and passes the entries to the listener through the MVVM
 * base model. It follows the same flow as ContentThemeModel, except that the request also carries
 * BaseApplication.sAppId. onSuccess copies the nested data list, and load maps each response case
 * to onSuccess or loadFail.
 */
package com.evnedor.wxhn.newslist.home.views.theme.model

import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.composebase.network.kotlincoroutine.networkresponse.NetworkResponse
import cn.com.elrotor.loginutil.bean.ContentThemeBean
import cn.com.elrotor.loginutil.bean.ContentThemeData
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.network.xhn.XhnRmtApi
import com.evnedor.wxhn.newslist.home.views.theme.api.XhnContentModelApiInterface

class PersonalContenthemeModel(val listener: IBaseModelListener<ArrayList<ContentThemeData>>) :
    MvvmBaseModel<ContentThemeBean, ArrayList<ContentThemeData>>(true, null, null, iBaseModelListener = listener) {

    override fun onSuccess(response: ContentThemeBean, isFromCache: Boolean) {
        // A null bean data or inner list yields a null result next to the raw bean; otherwise the
        // listener gets a fresh ArrayList copy.
        notifyResultToListener(response,response?.data?.data?.let { ArrayList(it) }, false)
    }

    override fun onFailure(error: ResponseThrowable) {
        loadFail(error.message)
    }

    override suspend fun load() {
        // Themes are only loaded in the Xinhunan app
        if(!BaseApplication.sIsXinhunan){
            // The load ends here with no loadFail call and no listener notification.
            return
        }
        // The page number is sent as text, for example 3 as "3", together with the app id from
        // BaseApplication.
        val response: NetworkResponse<ContentThemeBean> =
            XhnRmtApi.createService(
                XhnContentModelApiInterface::class.java
            ).getMyThemeList(pageNumber.toString(),BaseApplication.sAppId)
        // API errors report the body's string form, and network or unknown errors report the
        // exception message, possibly null.
        when (response) {
            is NetworkResponse.ApiError -> loadFail(response.body?.toString())
            is NetworkResponse.NetworkError ->   loadFail(response.error?.message)
            is NetworkResponse.UnknownError ->  loadFail(response.error?.message)
            is NetworkResponse.Success ->  onSuccess(response.body,false)
        }
    }

}
