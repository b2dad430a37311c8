/*
 * Shows a deprecated news list whose view model is built from the fragment arguments and stored
 * under the "NewsListFragmentParams" argument joined with the current city id, so each city gets
 * its own view model.
 */
package com.evnedor.wxhn.newslist.willremove.newslistwithbanner;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import cn.com.elrotor.mobile.common.livedata.ChangeCityColumnLiveData;

import com.evnedor.wxhn.newslist.willremove.basenewslist.BaseNewsListFragment;

/**
 * @废弃
 */
@Deprecated
public class NewsListWithBannerFragment extends BaseNewsListFragment<NewsListWithBannerViewModel> {

    @Override
    public NewsListWithBannerViewModel createViewModel() {
        return new ViewModelProvider(this, new ViewModelProvider.Factory() {
            @NonNull
            @Override
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                // The factory ignores modelClass; the unchecked cast holds because get always
                // requests this same class.
                return (T) new NewsListWithBannerViewModel(getArguments());
            }
        }).get(getArguments().getString("NewsListFragmentParams") + ChangeCityColumnLiveData.getCityId(), NewsListWithBannerViewModel.class);
    }

    @Override
    public void onScrollIdle() {

    }

    @Override
    public String getFragmentTag() {
        return "新湖南新闻页面" + (null != params ? params.coverUrl : "");
    }
}
