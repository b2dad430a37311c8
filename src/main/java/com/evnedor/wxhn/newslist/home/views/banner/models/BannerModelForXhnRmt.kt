/*
 * Supplies banner data for one classId from the XhnRmt backend. load calls the suspending
 * getNewsList, and a successful response goes through XhnRmtNewsListConverterUtil.toBannerModel to
 * build at most one banner view model. The result goes to the listener through
 * notifyResultToListener; each error branch goes to loadFail. The cache key is PREF_KEY_PREFIX
 * plus the classId.
 */
package com.evnedor.wxhn.newslist.home.views.banner.models

import android.text.TextUtils

import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.composebase.network.kotlincoroutine.networkresponse.NetworkResponse
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.network.xhn.XhnRmtApi

import com.evnedor.wxhn.newslist.home.api.xhnrmt.NewsListModuleXhnRmtApiInterface
import com.evnedor.wxhn.newslist.home.api.xhnrmt.beans.XhnRmtNewsListBean
import com.evnedor.wxhn.newslist.home.utils.XhnRmtNewsListConverterUtil

/**
 * banner栏目数据源（在线）
 */
class BannerModelForXhnRmt(iBaseModelListener: IBaseModelListener<List<BaseViewModel>>, private val mClassId: String?, private val isFirstTab: Boolean) : MvvmBaseModel<XhnRmtNewsListBean, List<BaseViewModel>>(
                  false, PREF_KEY_PREFIX + mClassId, null, null, iBaseModelListener, null
) {

    /**
     * The ratio is 11 only when the appid equals "122", ignoring case, and this is the first tab;
     * otherwise it is -1. For example, appid "122" on a later tab gives -1.
     */
    override fun onSuccess(data: XhnRmtNewsListBean?, isFromCache: Boolean) {
        var bannerRatio = -1
        if( "122".equals(BaseApplication.INSTANCE!!.resources.getString(com.evnedor.wxhn.newslist.R.string.appid), true) &&   isFirstTab
        ) {
            bannerRatio = 11
        }
        // A null response or missing data is passed to the converter as nulls rather than stopping
        // here.
        val banner = XhnRmtNewsListConverterUtil.toBannerModel(
            data?.data?.items,
            mClassId,
            bannerRatio,
            data?.data?.title,
            data?.data?.topTitle
        )

        // 构建此次加载结果返回给VM层的数据结构 List<BaseViewModel>
        notifyResultToListener(data, if (banner != null) listOf(banner) else ArrayList(), isFromCache)
    }

    override fun onFailure(e: ResponseThrowable) {
        loadFail(
            e.message
        )
    }

    override suspend fun load() {
        // classId为空时不加载
        if (TextUtils.isEmpty(mClassId)) {
            return
        }
        // The service is created anew on every load.
        val apiInterface = XhnRmtApi.createService(
            NewsListModuleXhnRmtApiInterface::class.java
        )
        // pageNumber is sent as a string. Each error branch reports its own message, which may be
        // null. A successful response is passed on with isFromCache false.
        when (val resp = apiInterface.getNewsList("", mClassId, BaseApplication.sAppId,pageNumber.toString() )) {
            is NetworkResponse.ApiError -> loadFail(resp.body?.toString())
            is NetworkResponse.NetworkError -> loadFail(resp.error?.message)
            is NetworkResponse.Success -> {
                // A network response is never treated as cached.
                onSuccess(resp.body,false)
            }
            is NetworkResponse.UnknownError -> loadFail(resp.error?.message)
        }

    }

    companion object {
        const val PREF_KEY_PREFIX = "xhn_rmt_banner_pref_key_"
    }
}
