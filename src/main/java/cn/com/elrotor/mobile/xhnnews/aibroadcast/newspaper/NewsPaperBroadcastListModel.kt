/*
 * Loads the newspaper broadcast once, without paging, and shapes it into a date row followed by
 * one group per page number. Each group holds speakable items for its articles. load calls the
 * suspending API and maps each NetworkResponse case either to loadFail or to onSuccess. onSuccess
 * builds the rows with buildViewModels and passes them on.
 */
package cn.com.elrotor.mobile.xhnnews.aibroadcast.newspaper

import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.composebase.network.kotlincoroutine.networkresponse.NetworkResponse
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.autoservice.audiofloat.AiBroadcastViewModel
import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.network.xhn.XhnRmtApi
import cn.com.elrotor.mobile.xhnnews.aibroadcast.api.AiBroadcastInterface
import cn.com.elrotor.mobile.xhnnews.aibroadcast.bean.NewsPaperBroadcastBean

/**
 * Today's newspaper as a date row and one group per page (版面), each group holding that page's
 * articles to read aloud.
 */
class NewsPaperBroadcastListModel(iBaseModelListener: IBaseModelListener<List<BaseViewModel>>) :
    MvvmBaseModel<NewsPaperBroadcastBean, List<BaseViewModel>>(false, null, null, iBaseModelListener = iBaseModelListener) {

    fun buildViewModels(t: NewsPaperBroadcastBean?): MutableList<BaseViewModel> {
        val result = mutableListOf<BaseViewModel>()
        val list = t?.data.orEmpty()
        // The date comes from the first article only. With an empty list or a null date, no date
        // row is added.
        list.firstOrNull()?.publishdate?.let { result.add(NewsPaperDateBroadcastItemViewModel(it)) }
        // groupBy keeps pages in the order their first article appears and keeps article order
        // inside each page. Example: pages 1, 1, 2 give two groups, page 1 with two items and page
        // 2 with one. Articles with no page number form a group whose title has an empty number.
        list.groupBy { it.classidname }.forEach { (page, articles) ->
            result.add(NewsPaperBroadcastItemViewModel().apply {
                id = page?.toString()
                title = "第${page ?: ""}版 "
                // Groups from groupBy are never empty, so first() cannot fail; the page name comes
                // from that group's first article.
                subtitle = articles.first().classname ?: ""
                articles.forEach {
                    // A missing type defaults to 1 and missing title and content to empty strings.
                    // Each item keeps its article url, or an empty string.
                    items.add(AiBroadcastViewModel(it.type ?: 1, "", null, it.title ?: "", it.content ?: "").apply { url = it.url ?: "" })
                }
            })
        }
        return result
    }

    override fun onSuccess(t: NewsPaperBroadcastBean?, isFromCache: Boolean) {
        notifyResultToListener(t, buildViewModels(t), isFromCache)
    }

    override suspend fun load() {
        // ApiError fails with the body's text, and the other error cases fail with their exception
        // message. Success is always handled as fresh data, never as cached.
        when (val response = XhnRmtApi.instance.createService(AiBroadcastInterface::class.java)
            .getNewsPaperBroadcast(BaseApplication.sAppId)) {
            is NetworkResponse.ApiError -> loadFail(response.body.toString())
            is NetworkResponse.NetworkError -> loadFail(response.error.message)
            is NetworkResponse.Success -> onSuccess(response.body, false)
            is NetworkResponse.UnknownError -> loadFail(response.error?.message)
        }
    }

    override fun onFailure(e: ResponseThrowable?) {
        // A missing message becomes an empty string before loadFail.
        loadFail(e?.message ?: "")
    }
}
