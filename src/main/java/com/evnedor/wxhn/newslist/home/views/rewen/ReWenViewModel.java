package com.evnedor.wxhn.newslist.home.views.rewen;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;

import com.evnedor.wxhn.newslist.home.views.newsnormal.NewsNormalViewModel;

public class ReWenViewModel extends BaseViewModel {
    public String title;
    /**
     * Both flags start false and stay so unless the code building this model sets them.
     */
    public boolean showBanner = false;
    public boolean showDivider = false;
    //不显示轮播图的ViewModel
    public NewsNormalViewModel normalViewModel;
    //显示轮播图的ViewModel
    public BaseViewModel bannerViewModel;
    /** The last item of the timeline: its line stops short of the bottom. */
    public boolean isFlagged;
    /** The first item of the timeline: its line starts at the dot. */
    public boolean isLoaded;

    /** The item drawn inside the timeline entry: the banner when shown, else the normal news. */
    public BaseViewModel getBaseViewModel() {
        return showBanner ? bannerViewModel : normalViewModel;
    }

}
