/*
 * Fetches one news detail from the RMT backend and hands it to the listener as a single-element
 * News_detail list. load chooses the endpoint by the kind of id and maps each NetworkResponse
 * outcome either to onSuccess or to loadFail. onSuccess rejects answers that carry no news item,
 * converts the rest through the companion and fills ClassID from the constructor when the answer
 * has none. The companion stores the related items as a JSON string inside News_detail, and
 * parseRelatedNews turns that string back into list cards; both functions are @JvmStatic so Java
 * callers can reach them.
 */
package cn.com.elrotor.mobile.xhnnews.detail.model

import cn.com.elrotor.composebase.moshi.MoshiUtils
import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.composebase.network.kotlincoroutine.networkresponse.NetworkResponse
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.customview.BaseRouter
import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.common.db.tables.News_detail
import cn.com.elrotor.mobile.network.xhn.XhnRmtApi
import cn.com.elrotor.mobile.xhnnews.detail.api.XhnHaoApiInterface
import cn.com.elrotor.mobile.xhnnews.detail.api.XhnRmtApiInterface
import cn.com.elrotor.mobile.xhnnews.detail.bean.XhnRmtNewsDetailBean
import com.evnedor.wxhn.newslist.home.api.xhnrmt.beans.XhnRmtNewsItem
import com.evnedor.wxhn.newslist.home.utils.XhnRmtNewsListConverterUtil
import com.squareup.moshi.Types

/**
 * A news detail from the RMT backend (media-account ids from the 新湖南号 detail), handed to the
 * listener as one News_detail.
 */
class NewsDetailModelForXhnRmt(
    listener: IBaseModelListener<List<News_detail>>, private val newsId: String?, private val classId: String?
) : MvvmBaseModel<XhnRmtNewsDetailBean, List<News_detail>>(false, null, null, null, listener, null) {

    override suspend fun load() {
        // Ids that BaseRouter recognises as media ids go to the 新湖南号 endpoint, and
        // getNewsIdFromString supplies the id that endpoint takes; every other id goes to the
        // plain detail call along with classId.
        val response = if (BaseRouter.isMediaNewsId(newsId)) {
            XhnRmtApi.createService(XhnHaoApiInterface::class.java)
                .getNewsDetail(BaseRouter.getNewsIdFromString(newsId), BaseApplication.sAppId)
        } else {
            XhnRmtApi.createService(XhnRmtApiInterface::class.java).getNewsDetail(newsId, BaseApplication.sAppId, classId)
        }
        // ApiError reports its error body's toString as the message, which is null when there is
        // no body; the other two failures report their throwable's message.
        when (response) {
            is NetworkResponse.Success -> onSuccess(response.body, false)
            is NetworkResponse.ApiError -> loadFail(response.body?.toString())
            is NetworkResponse.NetworkError -> loadFail(response.error.message)
            is NetworkResponse.UnknownError -> loadFail(response.error.message)
        }
    }

    override fun onSuccess(data: XhnRmtNewsDetailBean?, isFromCache: Boolean) {
        // A successful call whose answer has no data.news counts as a failure and carries the
        // server's own message.
        if (data?.data?.news == null) {
            loadFail(data?.message)
            return
        }
        // The constructor's classId is used only when the answer's is null: an answer without
        // classId, opened with classId "12", gives ClassID "12". Answers from load are never
        // marked as cached.
        notifyResultToListener(data, listOf(convertToNewsDetail(data).apply { if (ClassID == null) ClassID = classId }), isFromCache)
    }

    /**
     * Failures reported by the base class take the same loadFail path as failed responses in load.
     */
    override fun onFailure(e: ResponseThrowable?) {
        loadFail(e?.message)
    }

    companion object {
        /** The RMT detail as the detail page's News_detail; its related items kept as JSON. */
        @JvmStatic
        fun convertToNewsDetail(bean: XhnRmtNewsDetailBean?): News_detail {
            val detail = News_detail()
            // A null bean or a missing news item yields an empty News_detail rather than null, so
            // callers always get an object back.
            val item = bean?.data?.news ?: return detail
            detail.ID = item.newsId
            detail.ClassID = item.classId
            detail.ClassCn = item.className
            detail.title = item.title
            detail.Content = item.content
            detail.absContent = item.absContent
            detail.Source = item.source
            // A missing publish time becomes 0.
            detail.PublishTime = item.publishTime ?: 0L
            detail.Url = item.url
            detail.pic = item.picUrl
            // A count that is not an integer string, such as "12a" or null, becomes 0 rather than
            // throwing; the same holds for support and isGoushou.
            detail.Hits = item.readCount?.toIntOrNull() ?: 0
            detail.zan = item.support?.toIntOrNull() ?: 0
            // Only the exact string "0" turns supporting off; null or any other value gives 1.
            // Commenting below follows the same rule.
            detail.issupport = if (item.canSupport == "0") 0 else 1
            detail.isreply = if (item.canComment == "0") 0 else 1
            // A null comment count is stored as "0".
            detail.replynumber = (item.commentCount ?: 0).toString()
            detail.icon_like = item.iconLike
            detail.icon_liked = item.iconLiked
            detail.isGoushou = item.isGoushou?.toIntOrNull() ?: 0
            // The JSON and the picture count are set together; with no tuji list, both fields keep
            // their defaults.
            item.tujiList?.let { detail.tuji = MoshiUtils.toJson(it); detail.tnum = it.size }
            // The related items stay as JSON so that parseRelatedNews can rebuild them when the
            // page needs them.
            bean.data?.related?.let { detail.related = MoshiUtils.toJson(it) }
            return detail
        }

        /** The related items (JSON of RMT news items) as list cards; null when there are none. */
        @JvmStatic
        fun parseRelatedNews(related: String?): List<BaseViewModel>? {
            // When fromJson gives null, the function returns null instead of an empty list.
            val items = MoshiUtils.fromJson<List<XhnRmtNewsItem>>(
                related, Types.newParameterizedType(List::class.java, XhnRmtNewsItem::class.java)
            ) ?: return null
            // Items the converter cannot make a card from are dropped, and a null classId is
            // passed as ""; if every item is dropped, the result is null, not an empty list.
            return items.mapNotNull { XhnRmtNewsListConverterUtil.createViewModel(it, it.classId ?: "") }.ifEmpty { null }
        }
    }
}
