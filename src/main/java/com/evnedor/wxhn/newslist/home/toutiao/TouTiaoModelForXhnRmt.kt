/*
 * Loads a paged news list for one column, identified by mClassId, and converts it into view models
 * for the listener. The base model is given a cache key made from PREF_KEY_PREFIX plus the column
 * id and the caller's coroutine scope. load() sends the column id, the app id, the page number, a
 * fixed "0", the current city id and the cursor lastNewsId. onSuccess moves that cursor forward
 * only when isPaging() is true, so the next paged request continues after the last news item
 * received. Every error case of the response is reported through loadFail.
 */
package com.evnedor.wxhn.newslist.home.toutiao

import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.composebase.network.kotlincoroutine.networkresponse.NetworkResponse
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.common.livedata.ChangeCityColumnLiveData
import cn.com.elrotor.mobile.network.xhn.XhnRmtApi

import com.evnedor.wxhn.newslist.home.api.xhnrmt.NewsListModuleXhnRmtApiInterface
import com.evnedor.wxhn.newslist.home.api.xhnrmt.beans.XhnRmtPageNewsListBean
import com.evnedor.wxhn.newslist.home.utils.XhnRmtNewsModuleListConverterUtil

import kotlinx.coroutines.CoroutineScope

// 热点新闻数据
class TouTiaoModelForXhnRmt(
    iBaseModelListener: IBaseModelListener<MutableList<BaseViewModel>>,
    val mClassId: String,
    val viewModelScope: CoroutineScope
) :
    MvvmBaseModel<XhnRmtPageNewsListBean, MutableList<out BaseViewModel>>(
        true,
        PREF_KEY_PREFIX + mClassId,
        null,
        iBaseModelListener = iBaseModelListener,
        scope = viewModelScope
    ) {

    /**
     * Paging cursor sent with every request. It starts empty and is replaced only by a successful
     * paging load.
     */
    private var lastNewsId: String = ""
    override fun onSuccess(t: XhnRmtPageNewsListBean?, isFromCache: Boolean) {
        // When isPaging() is false, the cursor keeps its old value and is sent again on the next
        // load.
        if (isPaging()) {
            lastNewsId = "${t?.data?.lastId}"
        }
        notifyResultToListener(
            t, XhnRmtNewsModuleListConverterUtil.convert(
            t, mClassId, true
        ), isFromCache
        )
    }

    override fun onFailure(e: ResponseThrowable) {
        loadFail(e.message)
    }

    override suspend fun load() {
        // The city id is read when each request is made, so a city change takes effect on the next
        // load.
        val networkResponse = XhnRmtApi.instance.createService(
            NewsListModuleXhnRmtApiInterface::class.java
        ).getPageNewsList(
            mClassId, BaseApplication.sAppId, pageNumber.toString(), "0", ChangeCityColumnLiveData.getCityId(), lastNewsId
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
                onSuccess(networkResponse.body, false)
            }
            is NetworkResponse.UnknownError -> {
                loadFail(networkResponse.error?.message)
            }
        }
    }

    companion object {
        /**
         * Prefixed to mClassId to form the per-column cache key, so each column is cached under
         * its own key.
         */
        const val PREF_KEY_PREFIX = "xhn_rmt_pref_key_"
    }
}
