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

}
