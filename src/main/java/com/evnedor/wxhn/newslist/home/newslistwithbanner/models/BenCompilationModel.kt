/*
 * Loads the videos of one topic in a single request. load subscribes a BaseObserver tied to this
 * model to the RxJava call, and that observer passes the answer to onSuccess or onFailure. Only a
 * reply with statecode 1 is turned into cards, with an empty class id; any other reply, and any
 * request error, ends in loadFail with the message.
 */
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

/** The videos of a 本视频 video topic (合集), [topicId], as video cards: one answer (video/collection/getNews). */
class BenCompilationModel(listener: IBaseModelListener<*>, private val topicId: String) :
    MvvmBaseModel<NewsListBean, List<BaseViewModel>>(iBaseModelListener = listener) {

    override suspend fun load() {
        ApixhncloudApi.createService(QxrmtApiInterface::class.java)
            .getVideoCollectionNews(BaseApplication.INSTANCE.getAppId(), topicId)
            .subscribe(BaseObserver(this, this))
    }

    override fun onSuccess(t: NewsListBean, isFromCache: Boolean) {
        // A reply that arrives but whose statecode is not 1 counts as a failed load and is not
        // converted.
        if (t.statecode != 1) return loadFail(t.message)
        notifyResultToListener(t, NewsListConverterUtil.convertNewsList(t.data?.data, ""), isFromCache)
    }

    override fun onFailure(e: ResponseThrowable) = loadFail(e.message)
}
