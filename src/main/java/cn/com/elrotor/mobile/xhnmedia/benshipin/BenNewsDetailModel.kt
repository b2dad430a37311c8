/*
 * Turns a news detail response into a video item for the player page. loadVideoDetail asks the
 * news service for the detail of newsId. In onNext it either builds a VideoViewModel and hands it
 * to onSuccess, or hands the raw response to onFailure. onNext never calls onFinish; only onError
 * and onComplete do.
 */
package cn.com.elrotor.mobile.xhnmedia.benshipin

import cn.com.elrotor.composebase.beans.BaseBean
import cn.com.elrotor.mobile.base.customview.BaseRouter
import cn.com.elrotor.mobile.base.customview.NewsType
import cn.com.elrotor.mobile.base.model.BaseCallbackInterface
import cn.com.elrotor.mobile.common.beans.VideoPackage
import cn.com.elrotor.mobile.common.spi.SPIInstance
import cn.com.elrotor.mobile.xhnnews.detail.bean.NewsDetailPackage
import com.evnedor.wxhn.newslist.home.views.video.VideoViewModel
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/** One 本视频 video by its news id, from the news detail (NewsService.getNewsDetail), as a video item of the player page. */
class BenNewsDetailModel {
    /** [callback] gets the video item, or the answer (or error) when the news has no video. */
    fun loadVideoDetail(newsId: String, classId: String, callback: BaseCallbackInterface<Any>) {
        SPIInstance.newsService.getNewsDetail(newsId, object : Observer<BaseBean> {
            override fun onSubscribe(d: Disposable) {}

            override fun onNext(t: BaseBean) {
                val news = (t as? NewsDetailPackage)?.data
                // Taken when the response is not a NewsDetailPackage, or its data or video is null
                // or JSON null. The response itself, not a Throwable, is what onFailure receives
                // in that case.
                if (news?.video == null || news.video.isJsonNull) return callback.onFailure(t)
                callback.onSuccess(VideoViewModel().apply {
                    // The response's own ID and ClassID win; the caller's newsId and classId are
                    // used only when those are null.
                    news_id = news.ID ?: newsId
                    ClassID = news.ClassID ?: classId
                    title.append(news.title ?: "")
                    pic = news.pic
                    url = news.Url
                    source = news.Source
                    publish_time = news.PublishTime.toLong()
                    isreply = news.isreply
                    videoPackage = VideoPackage.parser(news.video.toString())
                    // The router reuses news_id and ClassID as just set, so it carries the same
                    // ids even when they fell back to the arguments.
                    router = BaseRouter().also { it.newsId = news_id; it.classId = ClassID; it.title = news.title; it.newsType = NewsType.NORMAL }
                })
            }

            override fun onError(e: Throwable) {
                // onFailure comes first and onFinish second, so a caller that clears its loading
                // state in onFinish already has the error.
                callback.onFailure(e)
                callback.onFinish()
            }

            override fun onComplete() = callback.onFinish()
        })
    }
}
