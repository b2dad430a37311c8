/*
 * Wraps another news view model for EditorSubView, with flags that show or hide the tag and the
 * more label.
 */
package com.evnedor.wxhn.newslist.home.views.maineditorrecommend.clickmoreactivity;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;

public class EditorSubViewModel extends BaseViewModel{
    public BaseViewModel item;
    public int sortIndex;//序号
    public boolean showTag;//显示角标
    public boolean showMore;//显示更多
}
