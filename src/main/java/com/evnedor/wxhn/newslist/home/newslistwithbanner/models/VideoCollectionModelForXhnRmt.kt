/*
 * Makes one suspend call to the RMT backend with the app id, the video id and the collection id,
 * and handles the NetworkResponse itself instead of going through an observer. A success hands the
 * body to onSuccess. An API error sends its body as text to loadFail, and a network or unknown
 * error sends the exception's message.
 */
package com.evnedor.wxhn.newslist.home.newslistwithbanner.models

import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.composebase.network.kotlincoroutine.networkresponse.NetworkResponse
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.network.xhn.XhnRmtApi
import com.evnedor.wxhn.newslist.home.api.xhnrmt.NewsListModuleXhnRmtApiInterface
import com.evnedor.wxhn.newslist.home.api.xhnrmt.beans.XhnRmtCollectionVideoData

/** The collection (合集) of video [newsId], or collection [collectionId], from the RMT backend, as one item. */
class VideoCollectionModelForXhnRmt(
    listener: IBaseModelListener<List<XhnRmtCollectionVideoData>>,
    private val newsId: String,
    private val collectionId: String = "",
) : MvvmBaseModel<XhnRmtCollectionVideoData, List<XhnRmtCollectionVideoData>>(iBaseModelListener = listener) {

    override suspend fun load() {
        val response = XhnRmtApi.createService(NewsListModuleXhnRmtApiInterface::class.java)
            .getVideoCollection(BaseApplication.sAppId, newsId, collectionId)
        when (response) {
            is NetworkResponse.Success -> onSuccess(response.body, false)
            is NetworkResponse.ApiError -> loadFail(response.body?.toString())
            is NetworkResponse.NetworkError -> loadFail(response.error.message)
            is NetworkResponse.UnknownError -> loadFail(response.error.message)
        }
    }

    /**
     * The single collection is wrapped in a one-item list to match the listener's list type, and
     * the raw body is passed along with it.
     */
    override fun onSuccess(t: XhnRmtCollectionVideoData, isFromCache: Boolean) {
        notifyResultToListener(t, listOf(t), isFromCache)
    }

    override fun onFailure(e: ResponseThrowable) = loadFail(e.message)
}
