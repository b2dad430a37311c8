package com.evnedor.wxhn.newslist.home.airefresh

import cn.com.elrotor.composebase.mvvm.composablemodel.BaseComposableModel
import cn.com.elrotor.composebase.mvvm.composablemodel.ComposableStatus
import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.mvvm.model.PagingResult
import cn.com.elrotor.composebase.newslist.basenewslist.BaseNewsListViewModel
import cn.com.elrotor.composebase.newslist.basenewslist.NewsListParams
import cn.com.elrotor.composebase.rxbus.RxBus
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.common.rxbusevent.MainActivityBottomItemNewsButtonUpdateEvent
import com.evnedor.wxhn.newslist.home.newslistwithbanner.models.NewsListWithBannerModelForXhnRmt
import com.evnedor.wxhn.newslist.home.newslistwithbanner.models.XinHuNanHaoRecommendPageModel
import com.evnedor.wxhn.newslist.home.utils.AiRefreshReadDidUtil
import com.evnedor.wxhn.newslist.home.utils.HeadViewAndFuncMenuViewAndCityViewUtil

/**
 * The recommend (推荐, TUIJIAN) channel: recommended news with the head, function
 * menu and city views on top. The dids of each first page are kept (AiRefreshReadDidUtil) so the
 * next refresh can ask for news not shown before.
 */
class ComposeAiRefreshNewsListComposableModel(params: NewsListParams?) : BaseNewsListViewModel(null) {
    override var params: NewsListParams? = params

    /** The RMT backend's recommend list; the cloud backend has none, so there the channel's news list. */
    override fun createModel(): MvvmBaseModel<*, *> =
        if (BaseApplication.sIsXinhunan) {
            XinHuNanHaoRecommendPageModel(this as IBaseModelListener<MutableList<BaseViewModel>>)
        } else {
            NewsListWithBannerModelForXhnRmt(
                this as IBaseModelListener<List<BaseViewModel>>,
                params?.category, params?.tag, params?.enableRefresh ?: false
            )
        }

    override fun addOtherModelsDataAfterWholeListCleared() {
        addOtherModelsDataToTop(HeadViewAndFuncMenuViewAndCityViewUtil.getCombinedViewItems(params))
    }

    override fun onLoadFinish(
        model: MvvmBaseModel<*, *>?,
        data: List<BaseComposableModel>?,
        vararg pagingResult: PagingResult?
    ) {
        super.onLoadFinish(model, data, *pagingResult)
        if (model == this.model && pagingResult.firstOrNull()?.isFirstPage == true && data?.isNotEmpty() == true) {
            AiRefreshReadDidUtil.setLastPageDids(data.filterIsInstance<BaseViewModel>())
        }
    }

    override fun resume() {
        super.resume()
        notifyBottomButtonUpdate()
    }

    override fun onScrollStopped() {
        notifyBottomButtonUpdate()
    }

    /** While shown, a refreshable list tells the bottom news button whether it has items. */
    private fun notifyBottomButtonUpdate() {
        if (params?.enableRefresh == true && status.value == ComposableStatus.ON_RESUMED) {
            RxBus.getDefault().post(
                MainActivityBottomItemNewsButtonUpdateEvent(items.isNotEmpty(), false, "ComposeAiRefresh_${params?.coverUrl}")
            )
        }
    }
}
