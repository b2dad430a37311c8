/*
 * Drives the headline news list. It builds a TouTiaoModelForXhnRmt for the category in params.
 * After each load, it compares the headline card's news ids and the AI broadcast subtitles with
 * those from the previous load, so it can show a count of new items and raise the bottom-bar dot
 * through RxBus. hasPendingUpdate, cardIndex and the two id lists are shared by onLoadFinish, the
 * bottom-button handler, resume and onScrollStopped. Because of this, tapping the news button
 * either scrolls to the card with new items or scrolls to the top and refreshes.
 */
package com.evnedor.wxhn.newslist.home.toutiao

import android.widget.Toast

import androidx.lifecycle.viewModelScope

import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.mvvm.composablemodel.BaseComposableModel
import cn.com.elrotor.composebase.mvvm.composablemodel.ComposableStatus
import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.mvvm.model.PagingResult
import cn.com.elrotor.composebase.newslist.basenewslist.BaseNewsListViewModel
import cn.com.elrotor.composebase.newslist.basenewslist.NewsListParams
import cn.com.elrotor.composebase.newslist.basenewslist.events.receive.MainActivityBottomItemNewsButtonRefreshEvent
import cn.com.elrotor.composebase.rxbus.RxBus
import cn.com.elrotor.composebase.rxbus.Subscribe
import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.common.rxbusevent.MainActivityBottomItemNewsButtonUpdateEvent

import com.evnedor.wxhn.newslist.R
import com.evnedor.wxhn.newslist.home.views.aibroadcast.AiBroadcastComposableModel
import com.evnedor.wxhn.newslist.home.views.listcard.ListcardViewModel

/**
 * The base class receives null; the params given here are held in the overriding property instead.
 */
class ToutiaoNewsListViewModel(newsListParams: NewsListParams?) : BaseNewsListViewModel(null) {
    override var params: NewsListParams? = newsListParams
    /**
     * Ids from the last load, kept for the next comparison. While this list is empty no update is
     * reported, so the first load never shows a count.
     */
    private var cardNewsIds: MutableList<String> = mutableListOf()
    private var aiBroadcastItemIds: MutableList<String> = mutableListOf()
    //卡片的index
    var cardIndex: Int = -1
    //暂未更新新闻，有新新闻时提醒用户刷新头条tab
    var hasPendingUpdate: Boolean = false
    // When the list was last hidden (paused); creation time until the first pause
    private var lastInvisibleTime: Long = System.currentTimeMillis()

    /**
     * params must be non-null when the model is created, or the !! throws. A null category becomes
     * an empty column id.
     */
    override fun createModel(): MvvmBaseModel<*, *> {
        return TouTiaoModelForXhnRmt(
            this as IBaseModelListener<MutableList<BaseViewModel>>,
            params!!.category ?: "",
            viewModelScope
        )
    }

    override fun onLoadFinish(
        model: MvvmBaseModel<*, *>?,
        data: List<BaseComposableModel>?,
        vararg pagingResult: PagingResult?
    ) {
        super.onLoadFinish(model, data, *pagingResult)
        // The base handling always runs first; the comparison is skipped when there is no data or
        // no paging result.
        if (data == null || pagingResult.isEmpty()) return
        data.forEach { componentModel ->
            // 28：头条卡片类型
            if (componentModel is ListcardViewModel && componentModel.viewType == 28) {
                // cardIndex is the card's position in the list. It is later used by scrollToItem
                // and onScrollStopped.
                cardIndex = data.indexOf(componentModel)
                val currentIds: MutableList<String> = componentModel.children.map { it.router.newsId }.toMutableList()
                // 拿当前接口数据和上一次比对，新闻数目递增时提示更新，下拉更新内容
                val diffNum = currentIds.count { it !in cardNewsIds }
                // An update is shown only when there are new ids, a previous list exists and the
                // screen is resumed. Otherwise the title is cleared and the dot is switched off.
                if (diffNum > 0 && cardNewsIds.size > 0 && status.value == ComposableStatus.ON_RESUMED) {
                    //更新状态
                    //显示小红点
                    RxBus.getDefault().post(MainActivityBottomItemNewsButtonUpdateEvent(true,true,"ComposeToutiaoNewsListViewModel"))
                    hasPendingUpdate = true
                    componentModel.titleState.value = "更新了${diffNum}篇新闻"
                } else {
                    hasPendingUpdate = false
                    componentModel.titleState.value = ""
                    RxBus.getDefault().post(MainActivityBottomItemNewsButtonUpdateEvent(true))
                }
                // Stored even when no update was shown, so the next load compares against this
                // one.
                cardNewsIds = currentIds
            }

            if (componentModel is AiBroadcastComposableModel) {
                val items = componentModel.items
                // Items without a subtitle are dropped, so they are never counted as new.
                val currentAiBroadcastItemIds: MutableList<String> = items.mapNotNull { it.subtitle }.toMutableList()
                // 拿当前接口数据和上一次比对，新闻数目递增时提示更新，下拉更新内容
                val diffNum = currentAiBroadcastItemIds.count { it !in aiBroadcastItemIds }
                if (diffNum > 0 && aiBroadcastItemIds.size > 0  && status.value == ComposableStatus.ON_RESUMED) {
                    // 小圆点
                    RxBus.getDefault().post(MainActivityBottomItemNewsButtonUpdateEvent(true,true,"ComposeToutiaoNewsListViewModel"))
                    hasPendingUpdate = true
                    // The badge shows the exact count up to 9. For example, 3 new items show "3"
                    // and 12 show "10+".
                    componentModel.textState.value = "${if (diffNum < 10) diffNum else "10+"}"
                } else {
                    // Both branches write hasPendingUpdate. When the card and the broadcast both
                    // appear, the later one in data order decides its value.
                    hasPendingUpdate = false
                    componentModel.textState.value = ""
                    RxBus.getDefault().post(MainActivityBottomItemNewsButtonUpdateEvent(true))
                }
                aiBroadcastItemIds = currentAiBroadcastItemIds
            }
        }
    }

    @Subscribe
    override fun onBottomNewsButtonRefresh(event: MainActivityBottomItemNewsButtonRefreshEvent?) {
        // Taps are ignored unless this list is on screen and resumed.
        if (!(status.value == ComposableStatus.ON_RESUMED)) return
        if (isRefreshing) {
            Toast.makeText(
                ComposeBaseApplication.sApplication, R.string.refreshing_please_wait,
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        if (hasPendingUpdate) {
            // A pending update jumps to the card with new items instead of refreshing, and then
            // clears the dot.
            scrollToItem(cardIndex)
            hasPendingUpdate = false
            RxBus.getDefault().post(MainActivityBottomItemNewsButtonUpdateEvent(true,false,"ComposeToutiao"))
        } else {
            scrollToItem(0)
            if (isRefreshing) {
                Toast.makeText(
                    ComposeBaseApplication.sApplication, R.string.refreshing_please_wait,
                    Toast.LENGTH_SHORT
                ).show()
                RxBus.getDefault().post(MainActivityBottomItemNewsButtonUpdateEvent(true))
                return
            } else {
                refresh()
            }

        }
    }

    override fun pause() {
        super.pause()
        // Records when the list was hidden, for the staleness check in resume.
        lastInvisibleTime = System.currentTimeMillis()
    }

    override fun resume() {
        super.resume()
        // When refresh is disabled in params, nothing is posted and no refresh happens on resume.
        if (makeupParams()?.enableRefresh == true) {
            //往菜单发消息  多频道下刷新按钮显示，头条下显示小红点
            RxBus.getDefault().post(
                MainActivityBottomItemNewsButtonUpdateEvent(
                    getFirstVisibleIndex() > 0 || hasPendingUpdate, hasPendingUpdate,"ComposeToutiaonewsList"
                )
            )
            // 30 * 60 * 1000 is 1,800,000 ms, or 30 minutes. For example, a list hidden for 31
            // minutes refreshes on resume, while one hidden for 29 minutes does not.
            if (System.currentTimeMillis() - lastInvisibleTime > 30 * 60 * 1000) {
                refresh()
            }
        }
    }

    override fun onScrollStopped() {
        // If the card's row is visible once scrolling stops, the new items count as seen and the
        // pending flag is cleared.
        getVisibleIndices().find { cardIndex == it }?.let {
            hasPendingUpdate = false
        }
        if (status.value == ComposableStatus.ON_RESUMED) {
            RxBus.getDefault().post(MainActivityBottomItemNewsButtonUpdateEvent(getFirstVisibleIndex() > 0 || hasPendingUpdate,hasPendingUpdate,"ComposeToutiaoTakeActionAfterScrollStopped"))
        }
    }

    fun makeupParams(): NewsListParams? {
        return params
    }

    /**
     * Replaces params, which changes the enableRefresh check made in resume.
     */
    fun setupDynamicItems(params: NewsListParams?) {
        this.params = params
    }
}
