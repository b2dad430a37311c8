/*
 * Fetches one page of the media recommend list on each load, sending pageNumber as text. onSuccess
 * builds a new list for that page and hands it to the listener. Failures pass the error message to
 * loadFail.
 */
package com.evnedor.wxhn.newslist.home.newslistwithbanner.models

import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.common.beans.benke.bean.BenKeHomeBean
import cn.com.elrotor.mobile.common.beans.benke.bean.BenKeRec
import cn.com.elrotor.mobile.network.observerv2.BaseObserver
import cn.com.elrotor.mobile.network.xhncloud.ApixhncloudApi
import com.evnedor.wxhn.newslist.home.api.QxrmtApiInterface
import com.evnedor.wxhn.newslist.home.utils.NewsListConverterUtil

/**
 * The media accounts' home (media/reccommend), page by page: the first page starts with the
 * recommended accounts card, then the accounts' news.
 */
class BenKeHomeModelV2(listener: IBaseModelListener<*>) :
    MvvmBaseModel<BenKeHomeBean, List<BaseViewModel>>(isPaging = true, iBaseModelListener = listener) {

    override fun onSuccess(t: BenKeHomeBean, isFromCache: Boolean) {
        val list = ArrayList<BaseViewModel>()
        val rec = t.data.media_rec
        // On the first page only, a non-empty media_rec becomes a single BenKeRec card at the top,
        // so later pages add no second accounts card. An empty media_rec adds no card.
        if (isFirstPage() && rec.isNotEmpty()) list.add(BenKeRec(rec))
        // The page's news items follow the accounts card and are converted with an empty class id.
        list.addAll(NewsListConverterUtil.convertNewsList(t.data.data, ""))
        notifyResultToListener(t, list, isFromCache)
    }

    override fun onFailure(e: ResponseThrowable) {
        loadFail(e.message)
    }

    override suspend fun load() {
        ApixhncloudApi.createService(QxrmtApiInterface::class.java)
            .getMediaRecommend(BaseApplication.INSTANCE.getAppId(), pageNumber.toString())
            .subscribe(BaseObserver(this, this))
    }
}
