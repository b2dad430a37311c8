/*
 * Sends a like request for a news item or a micro-collection and passes the result to the
 * listener. Callers store an id with setCompilationId or setNewsId, and each setter then calls the
 * base model's refresh. load picks one of three endpoints from BaseApplication.sIsXinhunan, the
 * form of the news id and whether a compilation id is set. The Rx calls report back through a
 * BaseObserver wrapping this model, while the suspend call invokes onSuccess or onFailure
 * directly.
 */
package com.evnedor.wxhn.newslist.home.views.video.zan

import android.text.TextUtils
import cn.com.elrotor.composebase.beans.BaseBean
import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.mvvm.model.MvvmNetworkObserver
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.composebase.network.kotlincoroutine.networkresponse.NetworkResponse
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.customview.BaseRouter
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.network.observerv2.BaseObserver
import cn.com.elrotor.mobile.network.xhn.XhnRmtApi
import cn.com.elrotor.mobile.network.xhncloud.ApixhncloudApi
import com.evnedor.wxhn.newslist.home.api.QxrmtApiInterface
import com.evnedor.wxhn.newslist.home.api.xhnrmt.NewsListModuleXhnRmtApiInterface

class VideoZanModel(val listener: IBaseModelListener<BaseBean>) : MvvmBaseModel<BaseBean, BaseBean>(iBaseModelListener = listener) {
    /**
     * 点赞新闻Id
     */
    private var newsId: String? = null
    /**
     * 微合集Id
     */
    private var compilationId: String? = null

    /**
     * compilationId is never reset here, so once it is non-empty, the non-Xinhunan branch of load
     * keeps liking the compilation even after setNewsId is called.
     */
    fun setCompilationId(compilationId: String?) {
        this.compilationId = compilationId
        refresh()
    }

    fun setNewsId(newsId: String?) {
        // When isNewsZan returns true for the id, nothing is stored or refreshed, and any earlier
        // newsId stays in place.
        if(!SharedPreferencesTools.isNewsZan(newsId)) {
            this.newsId = newsId
            refresh()
        }
    }

    override fun onSuccess(data: BaseBean, isFromCache: Boolean) {
        // The same bean fills both of the base model's type parameters.
        notifyResultToListener(data, data, isFromCache)
    }

    override fun onFailure(e: ResponseThrowable) {
        loadFail(e.message)
    }

    override suspend fun load() {
        // A null newsId is checked as an empty string, and the same substitution is applied to the
        // request id below.
        if (BaseApplication.sIsXinhunan || BaseApplication.isXhnCloudMedia(newsId ?: "")) {
            val map = ApixhncloudApi.getCommonParams()
            map["id"] = newsId ?: ""
            if (!BaseRouter.isMediaNewsId(newsId)) {
                XhnRmtApi.createService(NewsListModuleXhnRmtApiInterface::class.java)
                    .zanNews(map)
                    .subscribe(BaseObserver(this, this as MvvmNetworkObserver<Any?>))
            } else {
                // Media news ids are sent without their prefix, through the coroutine API
                map["id"] = BaseRouter.getNewsIdFromString(newsId)
                val ret = XhnRmtApi.createService(NewsListModuleXhnRmtApiInterface::class.java).zanNewsSuspend(map)
                // Any result that is not Success becomes a fixed "点赞失败" failure with code 0.
                when (ret) {
                    is NetworkResponse.Success<*> -> {
                        onSuccess(ret.body as BaseBean, false)
                    }
                    else -> {
                        onFailure(ResponseThrowable("点赞失败", Throwable(), 0))
                    }
                }
            }
        } else {
            // A non-empty compilationId takes precedence over newsId in this branch.
            if (!TextUtils.isEmpty(compilationId)){
                val map = ApixhncloudApi.getCommonParams()
                map["id"] = compilationId ?: ""
                ApixhncloudApi.createService(QxrmtApiInterface::class.java).postShortVideoUp(map).subscribe(BaseObserver(this, this as MvvmNetworkObserver<Any?>))
            }
            else {
                val map = ApixhncloudApi.getCommonParams()
                map["id"] = newsId ?: ""
                map["type"] = "8"
                ApixhncloudApi.createService(QxrmtApiInterface::class.java).putNewsUpdate(map).subscribe(BaseObserver(this, this as MvvmNetworkObserver<Any?>))

            }
        }
    }

}
