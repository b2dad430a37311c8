/*
 * Requests a topic from the cloud backend and hands the answer to a network observer after
 * converting its data into the stored Zhuanti form. loadZhuanti builds the query from the common
 * params, the id (empty when null) and from when given, and keeps each subscription in one
 * composite so that destroy can drop them all at once. Each answer is converted before the
 * observer's onSuccess sees it.
 */
package cn.com.elrotor.mobile.xhnnews.zhuanti.model

import android.content.Context
import cn.com.elrotor.composebase.mvvm.model.MvvmNetworkObserver
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.mobile.common.db.tables.News_list
import cn.com.elrotor.mobile.common.db.tables.Zhuanti
import cn.com.elrotor.mobile.common.db.tables.Zhuanti_tag
import cn.com.elrotor.mobile.network.xhncloud.ApixhncloudApi
import cn.com.elrotor.mobile.xhnnews.zhuanti.api.ZhuantiApiInterface
import cn.com.elrotor.mobile.xhnnews.zhuanti.bean.Xhn_Zhuanti
import com.evnedor.wxhn.newslist.home.utils.NewsListConverterUtil
import io.reactivex.Observer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Loads a topic (专题) page: its head and groups, each group's items as stored news (with their
 * routers) and as list cards.
 */
class ZhuantiModel(context: Context?) {
    private val disposables = CompositeDisposable()

    fun loadZhuanti(id: String?, observer: MvvmNetworkObserver<Xhn_Zhuanti>, from: String?) {
        val params = ApixhncloudApi.getCommonParams()
        params["id"] = id ?: ""
        if (from != null) params["from"] = from
        ApixhncloudApi.createService(ZhuantiApiInterface::class.java).getZhuanti(params)
            .subscribe(object : Observer<Xhn_Zhuanti> {
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }

                override fun onNext(answer: Xhn_Zhuanti) {
                    // zhuanti stays null when the answer has no data; the observer is still told
                    // of success, with isFromCache false.
                    answer.zhuanti = answer.data?.let { toZhuanti(it) }
                    observer.onSuccess(answer, false)
                }

                override fun onError(e: Throwable) {
                    // Errors of any other type are wrapped with code 0, so the observer only ever
                    // receives a ResponseThrowable.
                    observer.onFailure(e as? ResponseThrowable ?: ResponseThrowable(e, 0))
                }

                override fun onComplete() {}
            })
    }

    /** Ends a load in progress; its observer is not called any more. */
    fun destroy() {
        disposables.clear()
    }

    private fun toZhuanti(data: Xhn_Zhuanti.Data): Zhuanti = Zhuanti().apply {
        id = data.id
        title = data.title
        url = data.url
        picurl = data.picurl
        descriptions = data.descriptions
        headType = data.headType
        lanmustyle = data.lanmustyle
        video = data.video
        share_desc = data.share_desc
        share_img = data.share_img
        // The banner list starts empty, as the answer's data has no banners to fill it.
        bannerList = ArrayList()
        tagList = data.tagList.orEmpty().map { tag ->
            Zhuanti_tag().apply {
                TagID = tag.TagID
                TagName = tag.TagName
                // Each group's items are kept twice, as stored news rows here and as list cards
                // below; a null news list gives no rows here but is handed to the converter as
                // null.
                newsList = tag.newsList.orEmpty().map { News_list.parseNewsItem(News_list(), it, null, false) }
                viewModels = ArrayList(NewsListConverterUtil.convertNewsList(tag.newsList, null))
                // Every card is tagged with the topic's numeric id as a string, e.g. id 42 gives
                // "42".
                viewModels.forEach { it.zhuanti_id = data.id.toString() }
            }
        }
    }
}
