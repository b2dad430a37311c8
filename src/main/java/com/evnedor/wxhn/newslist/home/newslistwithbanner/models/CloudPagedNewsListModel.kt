package com.evnedor.wxhn.newslist.home.newslistwithbanner.models

import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.common.beans.NewsListBean
import cn.com.elrotor.mobile.network.observerv2.BaseObserver
import cn.com.elrotor.mobile.network.xhncloud.ApixhncloudApi
import com.evnedor.wxhn.newslist.home.api.QxrmtApiInterface
import com.evnedor.wxhn.newslist.home.utils.NewsListConverterUtil
import io.reactivex.Observable

/**
 * Shared by the channel list models: each load asks [request] for one page (from 1) of a cloud
 * news list and hands its items, as news cards (NewsListConverterUtil), to the listener; an empty
 * page ends the paging. [classId] goes into each card's router.
 */
abstract class CloudPagedNewsListModel(
    listener: IBaseModelListener<*>,
    protected val classId: String?,
) : MvvmBaseModel<NewsListBean, List<BaseViewModel>>(isPaging = true, iBaseModelListener = listener) {

    /** The request for one page, [page] as text. */
    abstract fun request(page: String): Observable<NewsListBean>

    protected val api: QxrmtApiInterface
        get() = ApixhncloudApi.createService(QxrmtApiInterface::class.java)

    protected val appId: String
        get() = BaseApplication.INSTANCE.getAppId()

    override fun onSuccess(t: NewsListBean, isFromCache: Boolean) {
        notifyResultToListener(t, NewsListConverterUtil.convertNewsList(t.data?.data, classId), isFromCache)
    }

    override fun onFailure(e: ResponseThrowable) {
        loadFail(e.message)
    }

    override suspend fun load() {
        request(pageNumber.toString()).subscribe(BaseObserver(this, this))
    }
}
