/*
 * Drives a news list screen. `createModel` chooses the list's data model by matching
 * `params.title` against `NewsListStringType` values. When `params.author` is set, it also builds
 * a separate banner model. Banner results arrive through `modelListener` and are stored in
 * `bannerItems`. They are then placed at the top of the list, followed by the header, menu and
 * city items. Paged loads come back through `onLoadFinish`, which appends an end marker once the
 * list model reports no next page. On resume and when scrolling stops, an RxBus event reports
 * whether the list has items, but only if refresh is enabled and the status is `ON_RESUMED`.
 */
package com.evnedor.wxhn.newslist.home.newslistwithbanner

import android.text.TextUtils
import androidx.lifecycle.viewModelScope
import cn.com.elrotor.composebase.beans.BaseBean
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
import cn.com.elrotor.mobile.common.commonview.endview.EndViewModel
import cn.com.elrotor.mobile.common.router.newslist.NewsListStringType
import cn.com.elrotor.mobile.common.rxbusevent.MainActivityBottomItemNewsButtonUpdateEvent
import com.evnedor.wxhn.newslist.home.newslistwithbanner.models.BenKeHomeModelV2
import com.evnedor.wxhn.newslist.home.newslistwithbanner.models.BenVideoLiveHomeModelV2
import com.evnedor.wxhn.newslist.home.newslistwithbanner.models.EditorListModel
import com.evnedor.wxhn.newslist.home.newslistwithbanner.models.FastZhuantiForXhnRmt
import com.evnedor.wxhn.newslist.home.newslistwithbanner.models.Hot24NewsModel
import com.evnedor.wxhn.newslist.home.newslistwithbanner.models.HuatiModel
import com.evnedor.wxhn.newslist.home.newslistwithbanner.models.JinRiLaPingModelV2
import com.evnedor.wxhn.newslist.home.newslistwithbanner.models.JuheModel
import com.evnedor.wxhn.newslist.home.newslistwithbanner.models.LeaderRelatedNewsAndZhuantiTagNewsListModel
import com.evnedor.wxhn.newslist.home.newslistwithbanner.models.LeaderRelatedNewsAndZhuantiTagNewsListModelForXhnRmt
import com.evnedor.wxhn.newslist.home.newslistwithbanner.models.MyFavoriteNewsListForXhnRmt
import com.evnedor.wxhn.newslist.home.newslistwithbanner.models.NewsListWithBannerModelForXhnRmt
import com.evnedor.wxhn.newslist.home.newslistwithbanner.models.PushModel
import com.evnedor.wxhn.newslist.home.newslistwithbanner.models.ReadHistoryForXhnRmt
import com.evnedor.wxhn.newslist.home.newslistwithbanner.models.XHNHPersonalPageListModel
import com.evnedor.wxhn.newslist.home.newslistwithbanner.models.XiangxiangLeaderNewsModel
import com.evnedor.wxhn.newslist.home.newslistwithbanner.models.XinHuNanHaoRecommendPageModel
import com.evnedor.wxhn.newslist.home.toutiao.TouTiaoModelForXhnRmt
import com.evnedor.wxhn.newslist.home.utils.HeadViewAndFuncMenuViewAndCityViewUtil
import com.evnedor.wxhn.newslist.home.views.banner.models.BannerModel
import com.evnedor.wxhn.newslist.home.views.banner.models.BannerModelForXhnRmt
import com.evnedor.wxhn.newslist.willremove.newslistwithbanner.NewsListWithBannerModel
import java.util.ArrayList

/**
 * The base class is given null, and the params are kept in the overriding `params` property
 * instead.
 */
class NewsListWithBannerComposableModel(
    params: NewsListParams?
) : BaseNewsListViewModel(null) {
    override var params: NewsListParams? = params
    /**
     * Only one of the two banner fields is ever set, chosen by `sIsXinhunan`, and only when
     * `params.author` is non-empty; otherwise both stay null and `onRefresh` does nothing.
     */
    private var bannerModel: BannerModel? = null
    private var bannerModelForXhnRmt: BannerModelForXhnRmt? = null
    /**
     * Created in `createModel` before any banner model, so the banner model's constructor can
     * receive it; banner loads report here, list loads report to this class itself.
     */
    var modelListener: IBaseModelListener<*>? = null
    /**
     * Holds the latest non-empty banner result, replaced whole on each successful banner load and
     * emptied when a load returns nothing.
     */
    var bannerItems: ArrayList<BaseViewModel> = arrayListOf()

    override fun resume() {
        super.resume()
        params?.let {
            // The first event argument is true when the list holds at least one item; the tag
            // prefix here differs from the one in `notifyBottomButtonUpdate`, so receivers see two
            // distinct tags for the same cover URL.
            if (it.enableRefresh && status.value == ComposableStatus.ON_RESUMED) {
                RxBus.getDefault().post(
                    MainActivityBottomItemNewsButtonUpdateEvent(
                        items.size > 0,
                        false,
                        "ComposeNewsListBanner_${params?.coverUrl}"
                    )
                )
            }
        }
    }

    override fun addOtherModelsDataAfterWholeListCleared() {
        // Banner items are added before the header, menu and city items, which fixes their
        // on-screen order; for example, 2 banner items and 3 header items give 5 top items with
        // the banners first.
        val tmpList = arrayListOf<BaseViewModel>()
        tmpList.addAll(bannerItems)
        tmpList.addAll(
            HeadViewAndFuncMenuViewAndCityViewUtil.getCombinedViewItems(
                params
            )
        )
        addOtherModelsDataToTop(
            tmpList
        )
        // Rechecked after the top block is rebuilt, so a list whose paging already ended still
        // finishes with the marker.
        addEndMarkerAtTheLastPage()
    }

    /** The end marker after the items once the list model has no next page (not twice). */
    private fun addEndMarkerAtTheLastPage() {
        // All four conditions must hold: a paging model with no next page, a non-empty list, and
        // no marker already last; for example, items [A, B] become [A, B, End], and a second call
        // leaves them unchanged.
        if (model?.isPaging() == true && model?.hasNextPage() == false && items.isNotEmpty() && items.last() !is EndViewModel) {
            items.add(EndViewModel())
        }
    }

    override fun onScrollStopped() {
        // Scroll stops reuse the same check and event as `notifyBottomButtonUpdate`.
        notifyBottomButtonUpdate()
    }

    fun notifyBottomButtonUpdate() {
        // Unlike `resume`, this uses `params!!`, so it throws if `params` is null.
        params!!.let {
            if (it.enableRefresh && status.value == ComposableStatus.ON_RESUMED) {
                RxBus.getDefault().post(
                    MainActivityBottomItemNewsButtonUpdateEvent(
                        items.size != 0,
                        false,
                        "NewsListWithBanner_${params?.coverUrl}"
                    )
                )
            }
        }
    }

    override fun createModel(): MvvmBaseModel<*, *> {
        val model: MvvmBaseModel<*, *>
        modelListener = object : IBaseModelListener<List<BaseViewModel>> {
            override fun onLoadFinish(
                model: MvvmBaseModel<*, *>?,
                data: List<BaseViewModel>?,
                vararg pageResult: PagingResult?
            ) {
                // A null or empty banner result clears the data added on top by other models
                // before emptying `bannerItems`, so stale banners disappear.
                if (data != null && data.isNotEmpty()) {
                    bannerItems.clear()
                    bannerItems.addAll(data)
                    addOtherModelsDataAfterWholeListCleared()
                } else {
                    clearOtherModelsData()
                    bannerItems.clear()
                }
            }

            override fun onLoadFail(
                model: MvvmBaseModel<*, *>?,
                erroeBean: BaseBean?,
                vararg pageResult: PagingResult?
            ) {
                // A missing error bean or message is passed on as an empty string.
                handleApiError(erroeBean?.message ?: "")
            }

        }
        // The banner model variant follows the app flavor flag; only the non-Xinhunan
        // `BannerModel` also receives the cover.
        if (BaseApplication.sIsXinhunan) {
            if (!TextUtils.isEmpty(params!!.author)) {
                bannerModelForXhnRmt = BannerModelForXhnRmt(
                    modelListener as IBaseModelListener<List<BaseViewModel>>,
                    params!!.author,
                    params!!.showDivider
                )
            }
        } else {
            if (!TextUtils.isEmpty(params!!.author)) {
                bannerModel = BannerModel(
                    modelListener as IBaseModelListener<List<BaseViewModel>>,
                    params!!.author,
                    params!!.cover,
                    params!!.showDivider
                )
            }
        }
        // Branches are tested in order with case-insensitive matching, and the first match wins; a
        // null title matches none of them and falls through to the default model at the end. A
        // null category is passed on as an empty string.
        if (NewsListStringType.PAGE.value.equals(params!!.title, ignoreCase = true)) {
            model = TouTiaoModelForXhnRmt(
                this as IBaseModelListener<MutableList<BaseViewModel>>,
                params!!.category ?: "",
                viewModelScope
            )
        } else if (NewsListStringType.GROUP.value.equals(params!!.title, ignoreCase = true)) {
            model = JuheModel(this as IBaseModelListener<List<BaseViewModel>>, params!!.category ?: "")
        } else if (NewsListStringType.FAST_ZHUANTI.value.equals(params!!.title, ignoreCase = true)) {
            model = FastZhuantiForXhnRmt(this as IBaseModelListener<List<BaseViewModel?>?>, params!!.category ?: "")
        } else if (NewsListStringType.MY_FAVORITE.value.equals(params!!.title, ignoreCase = true)) {
            model = MyFavoriteNewsListForXhnRmt(this as IBaseModelListener<List<BaseViewModel?>?>)
        } else if (NewsListStringType.READ_HISTORY.value.equals(params!!.title, ignoreCase = true)) {
            model = ReadHistoryForXhnRmt(this as IBaseModelListener<List<BaseViewModel?>?>)
        } else if (NewsListStringType.MAIN_EDITOR_RECOMMEND.value.equals(
                params!!.title,
                ignoreCase = true
            )
        ) {
            model = EditorListModel(this as IBaseModelListener<List<BaseViewModel>>)
        } else if (NewsListStringType.HOT_24_HOURS_NEWS.value.equals(
                params!!.title,
                ignoreCase = true
            )
        ) {
            // This branch passes `params.hint` rather than `category`.
            model = Hot24NewsModel(this as IBaseModelListener<List<BaseViewModel>>, params!!.hint ?: "")
        } else if (NewsListStringType.YAO_WEN_TUI_SONG.value.equals(params!!.title, ignoreCase = true)) {
            // Unlike the other branches, this one passes a fixed string instead of anything from
            // `params`.
            model = PushModel(this as IBaseModelListener<List<BaseViewModel>>, "-1000")
        } else if (NewsListStringType.XIN_HU_NAN_HAO_PERSONAL_PAGE_LIST.value.equals(
                params!!.title,
                ignoreCase = true
            )
        ) {
            // `extra` and `sortType` are passed exactly as they are, with no null default.
            model = XHNHPersonalPageListModel(
                this as IBaseModelListener<List<BaseViewModel>>,
                (params!!.extra),
                (params!!.sortType)
            )
        } else if (NewsListStringType.LEADER_RELATED_NEWS_AND_ZHUANGTI_TAG_NEWS_LIST.value.equals(
                params!!.title,
                ignoreCase = true
            )
        ) {
            // This branch also depends on the flavor flag; only the non-Xinhunan model receives
            // the cover.
            model = if (BaseApplication.sIsXinhunan) {
                LeaderRelatedNewsAndZhuantiTagNewsListModelForXhnRmt(
                    this as IBaseModelListener<List<BaseViewModel>>,
                    params!!.category ?: ""
                )
            } else {
                LeaderRelatedNewsAndZhuantiTagNewsListModel(
                    this as IBaseModelListener<List<BaseViewModel>>,
                    params!!.category ?: "",
                    params!!.cover ?: ""
                )
            }
        } else if (NewsListStringType.HUATI.value.equals(params!!.title, ignoreCase = true)) {
            model = HuatiModel(this as IBaseModelListener<List<BaseViewModel>>, params!!.category ?: "")
        } else if (NewsListStringType.XHNH_RECOMMEND_PAGE.value.equals(params!!.title, ignoreCase = true)) {
            model = XinHuNanHaoRecommendPageModel(this as IBaseModelListener<MutableList<BaseViewModel>>)
        } else if (NewsListStringType.XIANGXIANG_LEADER_NEWS.value.equals(
                params!!.title,
                ignoreCase = true
            )
        ) {
            model = XiangxiangLeaderNewsModel(this as IBaseModelListener<List<BaseViewModel>>, params!!.category ?: "")
        } else if (NewsListStringType.BEN_VIDEO_LIVE_HOME_MODEL_V2.value.equals(
                params!!.title,
                ignoreCase = true
            )
        ) {
            model = BenVideoLiveHomeModelV2(this as IBaseModelListener<List<BaseViewModel?>?>, params!!.category ?: "")
        } else if (NewsListStringType.JIN_RI_LA_PING.value.equals(params!!.title, ignoreCase = true)) {
            model = JinRiLaPingModelV2(this as IBaseModelListener<List<BaseViewModel>>)
        } else if (NewsListStringType.BEN_KE_HOME.value.equals(params!!.title, ignoreCase = true)) {
            model = BenKeHomeModelV2(this as IBaseModelListener<List<BaseViewModel?>?>)
        } else if (BaseApplication.sIsXinhunan) {
            model = NewsListWithBannerModelForXhnRmt(
                this as IBaseModelListener<List<BaseViewModel?>?>,
                (params!!.category),
                (params!!.tag),
                (params!!.enableRefresh),
            )
        } else {
            model = NewsListWithBannerModel(
                this as IBaseModelListener<List<BaseViewModel?>?>,
                (params!!.tag),
                (params!!.category),
                (params!!.cover)
            )
        }
        return model
    }

    override fun onRefresh() {
        // Only the banner model is refreshed here, and only the one matching the flavor flag; it
        // is a no-op when no banner model was built.
        if (BaseApplication.sIsXinhunan) {
            bannerModelForXhnRmt?.refresh()
        } else {
            bannerModel?.refresh()
        }
    }

    override fun onLoadFinish(
        model: MvvmBaseModel<*, *>?,
        data: List<BaseComposableModel>?,
        vararg pagingResult: PagingResult?
    ) {
        // The base class handles the loaded page first, so the end-marker check below sees the
        // updated items.
        super.onLoadFinish(model, data, *pagingResult)
        model!!.apply {
            if (this.isPaging()) {
                // Only the first paging result is examined.
                val pageResult = pagingResult[0]
                // The end marker is added once the model has no next page (the server's last page,
                // or an empty page after it), after the items; a refresh clears it with the list.
                if (pageResult?.hasNextPage == false) {
                    addEndMarkerAtTheLastPage()
                }
            }
        }
    }

}
