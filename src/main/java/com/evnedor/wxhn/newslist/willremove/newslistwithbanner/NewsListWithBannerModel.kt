package com.evnedor.wxhn.newslist.willremove.newslistwithbanner

import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.common.beans.NewsListBean
import cn.com.elrotor.mobile.network.observerv2.BaseObserver
import cn.com.elrotor.mobile.network.xhncloud.ApixhncloudApi
import com.evnedor.wxhn.newslist.home.api.XhnCloudNewsListApiInterface
import com.evnedor.wxhn.newslist.home.utils.NewsListConverterUtil

/**
 * A channel's news list on the cloud backend (GET news/getlist), page by page; the first page is
 * stored per channel and shown first on the next start. [from] is the channel's source flag. A page
 * with a 高层动态 (gcdt) block shows it as a card above its items.
 */
class NewsListWithBannerModel(
    listener: IBaseModelListener<List<BaseViewModel?>?>,
    private val tag: String?,
    private val classId: String?,
    private val from: String?
) : MvvmBaseModel<NewsListBean, List<BaseViewModel>>(
    isPaging = true,
    cachedPreferenceKey = "news_list_with_banner_${classId}_$tag",
    iBaseModelListener = listener
) {
    override fun onSuccess(t: NewsListBean, isFromCache: Boolean) {
        val gcdt = listOfNotNull(NewsListConverterUtil.toGcdtViewModel(t.data?.gcdt, classId))
        notifyResultToListener(t, gcdt + NewsListConverterUtil.convertNewsPage(t.data, classId), isFromCache)
    }

    /** The server counts the channel's pages (totalpages); the page just loaded is pageNumber. */
    override fun isLastPage(networkData: NewsListBean?): Boolean =
        pageNumber >= (networkData?.data?.totalpages?.toIntOrNull() ?: Int.MAX_VALUE)

    override fun onFailure(e: ResponseThrowable) {
        loadFail(e.message)
    }

    override suspend fun load() {
        val params = ApixhncloudApi.getCommonParams()
        params["classid"] = classId ?: ""
        params["page"] = pageNumber.toString()
        params["tag"] = tag ?: ""
        params["from"] = from ?: ""
        ApixhncloudApi.createService(XhnCloudNewsListApiInterface::class.java)
            .getNewsList(params)
            .subscribe(BaseObserver(this, this))
    }
}
