/*
 * Reads favourites from the local database rather than the network. load queries the Shoucang
 * table off the main thread and calls onSuccess itself. onSuccess rebuilds each row as a
 * NewsListBean.NewsItem and lets NewsListConverterUtil pick the card, dropping rows it returns
 * null for.
 */
package com.evnedor.wxhn.newslist.home.newslistwithbanner.models

import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.composebase.utils.GsonUtils
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.base.customview.UiType
import cn.com.elrotor.mobile.common.beans.NewsListBean
import cn.com.elrotor.mobile.common.db.NewsDBHelper
import cn.com.elrotor.mobile.common.db.tables.News_list
import cn.com.elrotor.mobile.common.db.tables.Shoucang
import com.evnedor.wxhn.newslist.home.utils.NewsListConverterUtil
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * My favourites (我的收藏): the local Shoucang table (see ShoucangUtil), newest first, PAGE_SIZE
 * rows a page, shown as news cards.
 */
class MyFavoriteNewsListForXhnRmt(listener: IBaseModelListener<*>) :
    MvvmBaseModel<List<Shoucang>, List<BaseViewModel>>(isPaging = true, iBaseModelListener = listener) {

    override fun onSuccess(t: List<Shoucang>, isFromCache: Boolean) {
        notifyResultToListener(t, t.mapNotNull { NewsListConverterUtil.createViewModel(toNewsItem(it), it.ClassID ?: "") }, isFromCache)
    }

    override fun onFailure(e: ResponseThrowable) {
        loadFail(e.message)
    }

    /**
     * Paging stops when a page has fewer than 20 rows, and null counts as 0. If the total is an
     * exact multiple of 20, one more empty page is loaded before paging stops.
     */
    override fun isLastPage(networkData: List<Shoucang>?) = (networkData?.size ?: 0) < PAGE_SIZE

    override suspend fun load() {
        val page = pageNumber
        // The query sorts by id, descending, and skips the earlier pages. For example, page 3
        // gives offset (3 - 1) * 20 = 40 and limit 20, which returns rows 41 to 60.
        val rows = withContext(Dispatchers.IO) {
            NewsDBHelper.getInstance(BaseApplication.INSTANCE).getCachedDao(Shoucang::class.java)
                .queryBuilder().orderBy("id", false)
                .offset((page - 1L) * PAGE_SIZE).limit(PAGE_SIZE.toLong()).query()
        }
        onSuccess(rows, false)
    }

    companion object {
        const val PAGE_SIZE = 20

        /** The favourite as the news item the list cards are made from. */
        fun toNewsItem(s: Shoucang): NewsListBean.NewsItem {
            // Builds JSON with the server's field names and lets Gson map it, so a stored row goes
            // through the same conversion as a network item. Null text fields become empty
            // strings.
            val json = JsonObject()
            json.addProperty("ID", s.newsID ?: "")
            json.addProperty("ClassID", s.ClassID ?: "")
            json.addProperty("ClassCn", s.ClassCn ?: "")
            json.addProperty("title", s.title ?: "")
            json.addProperty("Url", s.Url ?: "")
            json.addProperty("pic", s.pic ?: "")
            json.addProperty("BigPic", s.BigPic ?: "")
            // IsAtlas is written as text, so 1 becomes "1", which is the value createViewModel
            // compares against.
            json.addProperty("IsAtlas", s.IsAtlas.toString())
            json.addProperty("IsPic", s.IsPic.toString())
            json.addProperty("IsBigPic", s.IsBigPic)
            json.addProperty("PublishTime", s.PublishTime)
            json.addProperty("zt", s.zt)
            json.addProperty("flag", s.flag)
            json.addProperty("from", s.from)
            json.addProperty("absContent", "")
            json.addProperty("DID", "")
            json.addProperty("Hits", "")
            // A stored no-picture or big-picture kind keeps that layout, and any other kind gets
            // the normal card.
            json.addProperty("uitype", when (s.itemType) {
                News_list.FAV_ITEM_NO_PICTURE -> UiType.NO_PICTURE_NEWS.type
                News_list.FAV_ITEM_BIG_PICTURE -> UiType.BIG_PICTURE_NEWS.type
                else -> UiType.NEWS_NORMAL.type
            }.toInt())
            if (!s.video.isNullOrEmpty()) {
                try {
                    // The video is added as parsed JSON rather than as a string, because
                    // createViewModel only picks the video card when video is a JSON object.
                    json.add("video", JsonParser.parseString(s.video))
                } catch (e: Exception) {
                    // A malformed stored video block is left out.
                }
            }
            return GsonUtils.fromJsonElement(json, NewsListBean.NewsItem::class.java)
        }
    }
}
