/*
 * Sends like, favourite, favourite-status, detail and vote requests for news articles, choosing a
 * backend from the build flag BaseApplication.sIsXinhunan and from the shape of the news id. Every
 * entry point lives in the companion object. Most build a parameter map from
 * ApixhncloudApi.getCommonParams(), create a service from ApixhncloudApi or XhnRmtApi, and
 * subscribe the caller's observer, so results come back through that observer. Ids that
 * BaseRouter.isMediaNewsId accepts are reduced with getNewsIdFromString and sent to the media
 * variants of the endpoints. Several functions return without any callback when the build flag or
 * the login state rules them out, so callers must not wait for a result in those cases.
 */
package cn.com.elrotor.mobile.xhnnews.detail.api

import android.annotation.SuppressLint
import android.content.Context

import cn.com.elrotor.composebase.beans.BaseBean
import cn.com.elrotor.composebase.mvvm.model.MvvmNetworkObserver
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.composebase.network.kotlincoroutine.networkresponse.NetworkResponse
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.customview.BaseRouter
import cn.com.elrotor.mobile.base.model.BaseModel
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.common.beans.XhnFavBaseBean
import cn.com.elrotor.mobile.common.db.ShoucangUtil
import cn.com.elrotor.mobile.network.observerv2.BaseObserver
import cn.com.elrotor.mobile.network.xhn.XhnRmtApi
import cn.com.elrotor.mobile.network.xhncloud.ApixhncloudApi
import cn.com.elrotor.mobile.xhnnews.detail.bean.NewsDetailPackage

import com.evnedor.wxhn.newslist.home.api.xhnrmt.NewsListModuleXhnRmtApiInterface

import io.reactivex.Observer

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 新闻详情api
 */
@SuppressLint("CheckResult")
class NewsDetailApi(model: BaseModel?) {
    /**
     * Callers use every entry point as NewsDetailApi.addZan(...) and so on, without creating an
     * instance.
     */
    companion object {
        /**
         * 点赞
         *
         * @param id 新闻id
         * @param observer 点赞结果
         */
        fun addZan(id: String?, observer: Observer<BaseBean>) {
            // A cloud build with an id that isn't cloud media goes to the cloud like endpoint. The
            // Xinhunan build, or any id that isXhnCloudMedia accepts, goes to XhnRmtApi below. A
            // null id is checked and sent as an empty string.
            if (!BaseApplication.sIsXinhunan && !BaseApplication.isXhnCloudMedia(
                    id ?: ""
                )
            ) {
                val params = ApixhncloudApi.getCommonParams()
                params.put("id", id ?: "")
                ApixhncloudApi.createService(XhnapiNewsDetailApiInterface::class.java)
                    .addZan(params)
                    .subscribe(observer)
            } else {
                val params = ApixhncloudApi.getCommonParams()
                if (BaseRouter.isMediaNewsId(id)) {
                    params.put("id", BaseRouter.getNewsIdFromString(id))
                    // sAppId must be set before this call; otherwise the !! throws
                    // NullPointerException on the caller's thread, before the coroutine starts.
                    params.put("appid", BaseApplication.sAppId!!)
                    // The media like endpoint is a suspend call, so it runs in a GlobalScope
                    // coroutine. With no dispatcher given, this runs on Dispatchers.Default, so
                    // observer.onNext or onError is called off the main thread, after addZan has
                    // already returned.
                    GlobalScope.launch {
                        val newsListApi = XhnRmtApi.createService(NewsListModuleXhnRmtApiInterface::class.java)
                        val response = newsListApi.addMediaZan(params)
                        if (response is NetworkResponse.Success) {
                            observer.onNext(response.body)
                        } else {
                            // Any response other than Success, of whatever kind, reaches the
                            // observer as a ResponseThrowable with message 点赞失败 and code 0; the
                            // response's own details are not passed on.
                            observer.onError(
                                ResponseThrowable(
                                    "点赞失败",
                                    Throwable(),
                                    0
                                )
                            )
                        }

                    }
                } else {
                    params.put("id", id ?: "")
                    XhnRmtApi.createService(NewsListModuleXhnRmtApiInterface::class.java).addZan(params)
                        .subscribe(observer)
                }
            }
        }

        /**
         * 收藏文章
         *
         * @param tid   新闻id
         * @param url   新闻地址
         * @param title 新闻标题
         */
        fun addFavorite(
            tid: String?,
            url: String?,
            title: String?,
            callbackInterface: MvvmNetworkObserver<BaseBean>
        ) {
            // Only the Xinhunan build stores favourites on the server. Other builds return at
            // once, and callbackInterface is never called.
            if (!BaseApplication.sIsXinhunan) {
                return
            }
            // Without a login nothing is sent and no callback fires.
            if (SharedPreferencesTools.isLogin()) {
                val params = ApixhncloudApi.getCommonParams()
                params.put("tid", tid ?: "")
                params.put("url", url ?: "")
                params.put("title", title ?: "")
                // The token comes from the USERINFO preferences, and a missing value is sent as an
                // empty string. BaseApplication.INSTANCE must be set, or the !! throws.
                params.put(
                    "oauth_token", BaseApplication.INSTANCE!!.getSharedPreferences(
                        "USERINFO",
                        Context.MODE_PRIVATE
                    )
                        .getString("oauth_token", "") ?: ""
                )
                // For a media id, the raw tid put above is overwritten with the id extracted by
                // getNewsIdFromString, and the media collect endpoint is used instead.
                if (BaseRouter.isMediaNewsId(tid)) {
                    params.put("tid", BaseRouter.getNewsIdFromString(tid))
                    XhnRmtApi.createService(XhnRmtApiInterface::class.java).addArticleMediaCollect(params).subscribe(BaseObserver(null, callbackInterface))
                } else {
                    XhnRmtApi.createService(XhnRmtApiInterface::class.java).addArticleCollect(params).subscribe(BaseObserver(null, callbackInterface))
                }
            }
        }


        /**
         * 取消文章收藏
         *
         * @param tid   新闻id
         * @param url   新闻地址
         * @param title 新闻标题
         */
        fun removeFavorite(
            tid: String?,
            url: String?,
            title: String?,
            callbackInterface: MvvmNetworkObserver<BaseBean>
        ) {
            // This is the same build guard as addFavorite, but there is no login check here, so
            // the request is sent even when the stored oauth_token is empty.
            if (!BaseApplication.sIsXinhunan) {
                return
            }
            val params = ApixhncloudApi.getCommonParams()
            params.put("tid", tid ?: "")
            params.put("url", url ?: "")
            params.put("title", title ?: "")
            params.put(
                "oauth_token", BaseApplication.INSTANCE!!.getSharedPreferences(
                    "USERINFO",
                    Context.MODE_PRIVATE
                )
                    .getString("oauth_token", "") ?: ""
            )
            if (BaseRouter.isMediaNewsId(tid)) {
                params.put("tid", BaseRouter.getNewsIdFromString(tid))
                val removeArticleMediaCollect = XhnRmtApi
                    .createService(XhnRmtApiInterface::class.java)
                    .removeArticleMediaCollect(params)
                // If the service returns null, the safe call skips subscribing and the callback
                // never fires.
                removeArticleMediaCollect?.subscribe(BaseObserver(null,callbackInterface))
            } else {
                val removeArticleCollect = XhnRmtApi
                    .createService(XhnRmtApiInterface::class.java)
                    .removeArticleCollect(params)
                removeArticleCollect?.subscribe(BaseObserver(null,callbackInterface))
            }
        }


        /**
         * 取消文章收藏
         *
         * @param tid   新闻id
         * @param url   新闻地址
         * @param title 新闻标题
         */
        fun cancelFavorite(
            tid: String?,
            url: String?,
            title: String?,
            callbackInterface: MvvmNetworkObserver<BaseBean>
        ) {
            // This builds the same parameters as removeFavorite and differs only in calling the
            // cancel endpoints, media or plain, by the same isMediaNewsId test.
            if (!BaseApplication.sIsXinhunan) {
                return
            }
            val params = ApixhncloudApi.getCommonParams()
            params.put("tid", tid ?: "")
            params.put("url", url ?: "")
            params.put("title", title ?: "")
            params.put(
                "oauth_token", BaseApplication.INSTANCE!!.getSharedPreferences(
                    "USERINFO",
                    Context.MODE_PRIVATE
                )
                    .getString("oauth_token", "") ?: ""
            )
            if (BaseRouter.isMediaNewsId(tid)) {
                params.put("tid", BaseRouter.getNewsIdFromString(tid))
                val cancelArticleMediaCollect = XhnRmtApi
                    .createService(XhnRmtApiInterface::class.java)
                    .cancelArticleMediaCollect(params)
                cancelArticleMediaCollect?.subscribe(BaseObserver(null,callbackInterface))
            } else {
                val cancelArticleCollect = XhnRmtApi
                    .createService(XhnRmtApiInterface::class.java)
                    .cancelArticleCollect(params)
                cancelArticleCollect?.subscribe(BaseObserver(null,callbackInterface))
            }
        }

        /**
         * 查询收藏状态: an XhnFavBaseBean with data.status 1 when the item is a favourite. The
         * Xinhunan build asks the server for the logged-in user; the cloud build keeps favourites
         * on the device (ShoucangUtil), by news id.
         */
        fun getFavoriteStatus(
            tid: String?,
            url: String?,
            title: String?,
            callbackInterface: MvvmNetworkObserver<BaseBean>
        ) {
            if (!BaseApplication.sIsXinhunan) {
                // Cloud builds answer synchronously from ShoucangUtil, matching on tid alone. They
                // report through onSuccess on the caller's thread, with false as the second
                // argument.
                val status = ShoucangUtil.isCollected(BaseApplication.INSTANCE, tid, null, null, null)
                callbackInterface.onSuccess(XhnFavBaseBean(BaseBean(1, 0, ""), status), false)
                return
            }
            // Logged-out users in the Xinhunan build get no callback at all.
            if (!SharedPreferencesTools.isLogin()) {
                return
            }
            val params = ApixhncloudApi.getCommonParams()
            // Unlike the other favourite calls, tid always goes through getNewsIdFromString here,
            // not only for media ids, and no oauth_token is added.
            params.put("tid", BaseRouter.getNewsIdFromString(tid) ?: "")
            params.put("url", url ?: "")
            params.put("title", title ?: "")
            // The cast to MvvmNetworkObserver<XhnFavBaseBean> is unchecked: generics are erased,
            // so it only lets BaseObserver accept the XhnFavBaseBean stream and does nothing at
            // runtime.
            XhnRmtApi.createService(XhnRmtApiInterface::class.java).getArticleCollectStatus(params)
                .subscribe(BaseObserver(null, callbackInterface as MvvmNetworkObserver<XhnFavBaseBean>))
        }

        /**
         * 获取新闻详情（云）
         */
        fun getNewsDetailPackage(id: String?, observer: Observer<in NewsDetailPackage>) {
            // This always uses the cloud detail endpoint, whatever the build flag; a null id is
            // sent as an empty string.
            val params = ApixhncloudApi.getCommonParams()
            params.put("id", id ?: "")
            var ApiXhnCloudNewsDetailApi =
                ApixhncloudApi.createService(XhnApiCloudNewsDetailApiInterface::class.java)
            ApiXhnCloudNewsDetailApi.getNewsDetail(params)
                .subscribe(observer)
        }

        /**
         *
         * 加载新闻详情(校园主站新闻详情)
         * @param id 文章id
         * @param class_id 栏目id
         */
        fun loadNewsDetailFromCloud(
            id: String?,
            class_id: String?,
            zt: String?,
            what: Int,
            observer: Observer<NewsDetailPackage>,
            from: String?
        ) {
            // Only non-Xinhunan builds load anything; in the Xinhunan build the observer is never
            // called. id, class_id, zt, observer and from are handed unchanged to
            // JavaApiXhnCloudNewsDetail.loadNewsDetail.
            if (!BaseApplication.sIsXinhunan) {
                JavaApiXhnCloudNewsDetail.loadNewsDetail(id, class_id, zt, observer, from)
            }

        }

        /**
         * 投票
         *
         * @param id
         */
        fun voteNews(id: String, itemids: String, observer: Observer<BaseBean>) {
            // Votes are sent only in the Xinhunan build, using ApixhncloudApi's common parameters
            // against the XhnRmtApi vote endpoint. Other builds return without calling the
            // observer.
            if (BaseApplication.sIsXinhunan) {
                XhnRmtApi.getCommonParams()
                val params = ApixhncloudApi.getCommonParams()
                params.put("voteId", id)
                params.put("itemId", itemids)
                XhnRmtApi.createService(NewsListModuleXhnRmtApiInterface::class.java)
                    .vote(params).subscribe(observer)
            }
        }
    }

}
