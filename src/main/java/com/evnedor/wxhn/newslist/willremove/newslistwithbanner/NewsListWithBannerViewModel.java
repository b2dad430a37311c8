/*
 * Feeds a deprecated news list that combines an optional banner with a main list model chosen from
 * the page parameters. createModel builds the banner model first, when an author is set, then
 * returns the main model. The banner reports through modelListener, and its results are kept in
 * newsItems and placed above the list with the head, menu and city items. After the first
 * non-empty page of a paging model, an end marker is appended to the shared dataList.
 */
package com.evnedor.wxhn.newslist.willremove.newslistwithbanner;

import android.os.Bundle;
import android.text.TextUtils;

import cn.com.elrotor.composebase.beans.BaseBean;
import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener;
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel;
import cn.com.elrotor.composebase.mvvm.model.PagingResult;
import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.base.customview.BaseViewModel;
import cn.com.elrotor.mobile.common.commonview.endview.EndViewModel;
import cn.com.elrotor.mobile.common.router.newslist.NewsListStringType;

import com.evnedor.wxhn.newslist.home.newslistwithbanner.models.BenKeHomeModelV2;
import com.evnedor.wxhn.newslist.home.newslistwithbanner.models.BenVideoLiveHomeModelV2;
import com.evnedor.wxhn.newslist.home.newslistwithbanner.models.FastZhuantiForXhnRmt;
import com.evnedor.wxhn.newslist.home.newslistwithbanner.models.HuatiModel;
import com.evnedor.wxhn.newslist.home.newslistwithbanner.models.JuheModel;
import com.evnedor.wxhn.newslist.home.newslistwithbanner.models.LeaderRelatedNewsAndZhuantiTagNewsListModel;
import com.evnedor.wxhn.newslist.home.newslistwithbanner.models.LeaderRelatedNewsAndZhuantiTagNewsListModelForXhnRmt;
import com.evnedor.wxhn.newslist.home.newslistwithbanner.models.NewsListWithBannerModelForXhnRmt;
import com.evnedor.wxhn.newslist.home.newslistwithbanner.models.XHNHPersonalPageListModel;
import com.evnedor.wxhn.newslist.home.newslistwithbanner.models.XiangxiangLeaderNewsModel;
import com.evnedor.wxhn.newslist.home.utils.HeadViewAndFuncMenuViewAndCityViewUtil;
import com.evnedor.wxhn.newslist.home.views.banner.models.BannerModel;
import com.evnedor.wxhn.newslist.home.views.banner.models.BannerModelForXhnRmt;
import com.evnedor.wxhn.newslist.willremove.basenewslist.BaseNewsListViewModel;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

/**
 * @废弃
 */
@Deprecated
public class NewsListWithBannerViewModel extends BaseNewsListViewModel {
    /**
     * Latest banner results; cleared and refilled on each banner load so two loads never mix.
     */
    public ArrayList<BaseViewModel> newsItems = new ArrayList<>();
    public BannerModel bannerModel;
    public BannerModelForXhnRmt bannerModelForXhnRmt;
    public static final String DEFAULT_CITY_ID = "-1000";
    /**
     * Handed only to the banner models; the main list model reports to this view model itself.
     */
    public IBaseModelListener modelListener = new IBaseModelListener<List<BaseViewModel>>() {
        @Override
        public void onLoadFinish(@Nullable MvvmBaseModel<?, ?> model, List<BaseViewModel> bannerViewMode, PagingResult... pagingResults) {
            // A non-empty result replaces the banner items and rebuilds the top section; a null or
            // empty one removes the top section first, then drops the stored items.
            if (null != bannerViewMode && bannerViewMode.size() > 0) {
                newsItems.clear();
                newsItems.addAll(bannerViewMode);
                addOtherModelsDataAfterWholeListCleared();
            } else {
                clearOtherModelsData();
                newsItems.clear();
            }
        }

        @Override
        public void onLoadFail(MvvmBaseModel model, BaseBean baseBean, PagingResult... pagingResults) {
            // A missing bean or message is reported as an empty string.
            handleApiError(null != baseBean && null != baseBean.message ? baseBean.message : "");
        }
    };

    @Override
    public void addOtherModelsDataAfterWholeListCleared() {
        // Banner items go first, then the head, menu and city views, and this combined list is
        // what addOtherModelsDataToTop receives.
        ArrayList<BaseViewModel> items = new ArrayList<>();
        items.addAll(newsItems);
        items.addAll(HeadViewAndFuncMenuViewAndCityViewUtil.getCombinedViewItems(params));
        addOtherModelsDataToTop(items);
    }

    public NewsListWithBannerViewModel(Bundle bundle) {
        super(bundle);
    }

    @Override
    public MvvmBaseModel createModel() {
        // A banner model exists only when params.author is non-empty; otherwise both banner fields
        // stay null and onRefresh does nothing. The flavor flag picks which banner class is built.
        if (BaseApplication.sIsXinhunan) {
            if (!TextUtils.isEmpty(params.author)) {
                bannerModelForXhnRmt = new BannerModelForXhnRmt(modelListener, params.author, params.showDivider);
            }
        } else {
            if (!TextUtils.isEmpty(params.author)) {
                bannerModel = new BannerModel(modelListener, params.author, params.cover, params.showDivider);
            }
        }

        // params.title is matched case-insensitively against these list types in order; the first
        // match wins, and no match falls through to the plain news-with-banner model for the
        // current flavor.
        if (NewsListStringType.GROUP.getValue().equalsIgnoreCase(params.title)) {
            return new JuheModel(this,
                    params.category
            );
        } else if (NewsListStringType.FAST_ZHUANTI.getValue().equalsIgnoreCase(params.title)) {
            return new FastZhuantiForXhnRmt(this,
                    params.category
            );
        } else if (NewsListStringType.LEADER_RELATED_NEWS_AND_ZHUANGTI_TAG_NEWS_LIST.getValue().equalsIgnoreCase(params.title)) {
            if (BaseApplication.sIsXinhunan) {
                return new LeaderRelatedNewsAndZhuantiTagNewsListModelForXhnRmt(this,
                        params.category);
            }
            return new LeaderRelatedNewsAndZhuantiTagNewsListModel(this,
                    params.category, params.cover);
        } else if (NewsListStringType.HUATI.getValue().equalsIgnoreCase(params.title)) {
            return new HuatiModel(this,
                    params.category
            );
        } else if (NewsListStringType.XIANGXIANG_LEADER_NEWS.getValue().equalsIgnoreCase(params.title)) {
            return new XiangxiangLeaderNewsModel(this,
                    params.category
            );
        } else if (NewsListStringType.BEN_VIDEO_LIVE_HOME_MODEL_V2.getValue().equalsIgnoreCase(params.title)) {
            return new BenVideoLiveHomeModelV2(this,
                    params.category
            );
        } else if (NewsListStringType.XIN_HU_NAN_HAO_PERSONAL_PAGE_LIST.getValue().equalsIgnoreCase(params.title) ||
                NewsListStringType.JIAO_YU_HAO_PERSONAL_PAGE_LIST.getValue().equalsIgnoreCase(params.title)
        ) {
            // Both personal-page types share one model, fed from params.extra and the sort type
            // rather than the category.
            return new XHNHPersonalPageListModel(this,
                    params.extra, params.getSortType()
            );
        } else if (NewsListStringType.BEN_KE_HOME.getValue().equalsIgnoreCase(params.title)) {
            return new BenKeHomeModelV2(this);
        } else if (BaseApplication.sIsXinhunan) {
            // The argument order differs from the fallback below: category before tag here, tag
            // before category there, and this variant takes enableRefresh instead of cover.
            return new NewsListWithBannerModelForXhnRmt(this, params.category, params.tag, params.enableRefresh);
        }

        return new NewsListWithBannerModel(this,
                params.tag, params.category, params.cover
        );
    }

    @Override
    public void onRefresh() {
        // Only the banner model for the current flavor is refreshed here; a null field means no
        // author was set.
        if (BaseApplication.sIsXinhunan) {
            if (null != bannerModelForXhnRmt) {
                bannerModelForXhnRmt.refresh();
            }
        } else {
            if (null != bannerModel) {
                bannerModel.refresh();
            }
        }
    }


    @Override
    public void onLoadFinish(MvvmBaseModel model, List data, PagingResult... pagingResults) {
        super.onLoadFinish(model, data, pagingResults);
        // pagingResults[0] is read without a length check, so paging models are expected to pass
        // at least one result.
        if (model.isPaging()) {
            PagingResult pagingResult = pagingResults[0];
            // Example: a first page giving [A, B, C] becomes [A, B, C, End]; an empty list or one
            // already ending in an EndViewModel is left alone, and later pages never add the
            // marker.
            if (pagingResult.isFirstPage && !pagingResult.isEmpty) {
                // 列表末尾没有end item时追加
                if (!dataList.getValue().isEmpty() && !(dataList.getValue().get(dataList.getValue().size() - 1) instanceof EndViewModel)) {
                    dataList.getValue().add(new EndViewModel());
                    // The list is changed in place, so setValue with the same instance is what
                    // notifies observers.
                    dataList.setValue(dataList.getValue());
                }
            }
        }
    }
}
