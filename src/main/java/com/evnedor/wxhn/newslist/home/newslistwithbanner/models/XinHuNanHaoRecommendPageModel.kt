/*
 * Fetches the recommended news list for the app from the XhnRmt service and turns it into view
 * models for the listener. load() sends the app id and the current page number. It then routes
 * each NetworkResponse case: a success goes through onSuccess, which converts the bean and passes
 * both the raw bean and the converted list to notifyResultToListener. Every error case, like
 * onFailure, ends in loadFail with whatever message the case carries.
 */
package com.evnedor.wxhn.newslist.home.newslistwithbanner.models

import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.composebase.network.kotlincoroutine.networkresponse.NetworkResponse
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.network.xhn.XhnRmtApi

import com.evnedor.wxhn.newslist.home.api.xhnrmt.NewsListModuleXhnRmtApiInterface
import com.evnedor.wxhn.newslist.home.api.xhnrmt.beans.XhnRmtPageNewsListBean
import com.evnedor.wxhn.newslist.home.utils.XhnRmtNewsModuleListConverterUtil

class XinHuNanHaoRecommendPageModel(iBaseModelListener: IBaseModelListener<MutableList<BaseViewModel>>) :
    MvvmBaseModel<XhnRmtPageNewsListBean, MutableList<out BaseViewModel>>(
        true,
        null,
        null,
        iBaseModelListener = iBaseModelListener
    ) {
    override fun onSuccess(t: XhnRmtPageNewsListBean?, isFromCache: Boolean) {
        // The converted items are added to a fresh MutableList<BaseViewModel>, which matches the
        // element type the listener is declared with.
        val modelListComponentList = mutableListOf<BaseViewModel>()
        modelListComponentList.addAll(XhnRmtNewsModuleListConverterUtil.convert(
            t, ""
        ))
        // The listener gets the raw bean as well as the converted list.
        notifyResultToListener(t, modelListComponentList, isFromCache)
    }

    override fun onFailure(e: ResponseThrowable) {
        loadFail(e.message)
    }

    /**
     * pageNumber is sent as text. Failures that carry no message reach loadFail with null.
     */
    override suspend fun load() {
        val networkResponse = XhnRmtApi.instance.createService(
            NewsListModuleXhnRmtApiInterface::class.java
        ).getRecommendNewsList(
            BaseApplication.sAppId, pageNumber.toString()
        )

        when (networkResponse) {
            is NetworkResponse.ApiError -> {
                // An ApiError reports the text of its body, not an exception message.
                loadFail(networkResponse.body?.toString())
            }
            is NetworkResponse.NetworkError -> {
                loadFail(networkResponse.error?.message)
            }
            is NetworkResponse.Success -> {
                // A response fetched here is always passed on as not coming from the cache.
                onSuccess(networkResponse.body, false)
            }
            is NetworkResponse.UnknownError -> {
                loadFail(networkResponse.error?.message)
            }
        }
    }
}
