/*
 * Loads recommended videos for a news item from the XhnRmt API with coroutines and reports them as
 * one RecommendedVideoData. load() picks the media or the regular endpoint by the news ID, then
 * maps each NetworkResponse case by hand. Errors go to loadFail with a message, and success calls
 * onSuccess with isFromCache set to false. When the response has a lead news entry, onSuccess
 * fills the lead item, its router and extraInfo. It also builds items from the response list,
 * giving each one a router from XhnRmtNewsListConverterUtil.buildRouter.
 */
package com.evnedor.wxhn.newslist.recommendedVideos

import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.composebase.network.kotlincoroutine.networkresponse.NetworkResponse
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.customview.BaseRouter
import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.common.spi.SPIInstance
import cn.com.elrotor.mobile.network.xhn.XhnRmtApi
import com.evnedor.wxhn.newslist.home.api.xhnrmt.NewsListModuleXhnRmtApiInterface
import com.evnedor.wxhn.newslist.home.api.xhnrmt.beans.XhnRmtNewsListBean
import com.evnedor.wxhn.newslist.home.utils.XhnRmtNewsListConverterUtil

class RecommendedVideoModelForXhnRmt(
    iBaseModelListener: IBaseModelListener<List<BaseViewModel>>,
    private var mNewsId: String,
    private val mClassId: String
) : MvvmBaseModel<XhnRmtNewsListBean, List<BaseViewModel>>(
    true,
    null,
    null,
    iBaseModelListener = iBaseModelListener
) {
    private var extra = ""

    override fun onSuccess(data: XhnRmtNewsListBean?, isFromCache: Boolean) {

        val newsListListBeans: MutableList<RecommendedVideoData> = ArrayList()
        val recommendedVideoData = RecommendedVideoData()

        // Lead fields are set only when data, data.data and its news are all present. Otherwise
        // they stay unset, but a RecommendedVideoData is still delivered.
        if (data != null && data.data != null && data.data!!.news != null) {
            recommendedVideoData.rmtNewsItem = data.data!!.news
            recommendedVideoData.baseViewModel = XhnRmtNewsListConverterUtil.createViewModel(
                data.data!!.news!!,
                mNewsId
            )
            recommendedVideoData.baseViewModel?.router = XhnRmtNewsListConverterUtil.buildRouter(
                data.data!!.news!!
            )
            recommendedVideoData.extraInfo = data.data!!.extraInfo
        }

        // Entries whose createViewModel result is null are skipped, so items can be shorter than
        // the response list. A null list gives empty items.
        var recommendedVideoViewModels = ArrayList<BaseViewModel>()
        if (data?.data?.list != null) {
            for (item in data?.data?.list!!) {
                val model = XhnRmtNewsListConverterUtil.createViewModel(
                    item,
                    mNewsId
                )
                model?.router = XhnRmtNewsListConverterUtil.buildRouter(
                    item
                )
                model?.let { recommendedVideoViewModels.add(it) }
            }
        }
        recommendedVideoData.items = recommendedVideoViewModels

        newsListListBeans.add(recommendedVideoData)
        // The listener always gets a one-element list here, even when data is null.
        super.notifyResultToListener(data, newsListListBeans, isFromCache)
    }

    override fun onFailure(e: ResponseThrowable) {
        loadFail(
            e.message
        )
    }

    override suspend fun load() {
        val networkResponse =
            // 如果不是媒体 使用下面的api
            if (!BaseRouter.isMediaNewsId(mNewsId)) {
                val api =
                    XhnRmtApi.instance.createService(
                        NewsListModuleXhnRmtApiInterface::class.java
                    )
                api.getRecommendedVideoList(BaseApplication.sAppId, mNewsId, mClassId, pageNumber.toString())
            } else {
                val api =
                    XhnRmtApi.createService(
                        NewsListModuleXhnRmtApiInterface::class.java
                    )
                api.getMediaRecommendedVideoList(
                    BaseApplication.sAppId,
                    BaseRouter.getNewsIdFromString(mNewsId),
                    mClassId,
                    pageNumber.toString()
                )
            }

        when (networkResponse) {
            is NetworkResponse.ApiError -> {
                // API errors report the string form of the error body, or null when there is no
                // body.
                loadFail(networkResponse.body?.toString())
            }
            is NetworkResponse.NetworkError -> {
                loadFail(networkResponse.error?.message)
            }
            is NetworkResponse.Success -> onSuccess(networkResponse.body, false)
            is NetworkResponse.UnknownError -> {
                loadFail(networkResponse.error?.message)
            }
        }

    }
}
