package cn.com.elrotor.mobile.xhnsearch

import android.content.Context
import android.content.Intent

import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.common.spi.search.ISearchService
import cn.com.elrotor.mobile.xhnsearch.search.BspSearchActivityV1
import cn.com.elrotor.mobile.xhnsearch.search.SearchActivityV2

import com.google.auto.service.AutoService

/**
 * The search module's pages: the search page (SearchActivityV2, extras "type" and "keyword") and
 * the 本视频 video search (BspSearchActivityV1). Started in a new task, as the application context
 * starts them.
 */
@AutoService(ISearchService::class)
class SearchService : ISearchService {
    private fun start(context: Context?, intent: Intent) {
        (context ?: BaseApplication.INSTANCE!!).startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    private fun searchPage(context: Context?) = Intent(context ?: BaseApplication.INSTANCE!!, SearchActivityV2::class.java)

    override fun startSearch(context: Context?) {
        start(context, searchPage(context))
    }

    override fun startSearchWithType(context: Context?, type: Int) {
        start(context, searchPage(context).putExtra("type", type))
    }

    override fun openSearch(context: Context?, channelId: String?, keyword: String?) {
        start(context, searchPage(context).putExtra("keyword", keyword))
    }

    override fun openVideo(context: Context?, tab: Int) {
        start(context, Intent(context ?: BaseApplication.INSTANCE!!, BspSearchActivityV1::class.java).putExtra("type", tab))
    }
}
