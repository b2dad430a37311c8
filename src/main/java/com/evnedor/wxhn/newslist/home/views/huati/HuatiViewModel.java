/*
 * Holds a topic item's styled title, which starts empty rather than null, and its picture URL.
 */
package com.evnedor.wxhn.newslist.home.views.huati;

import android.text.SpannableStringBuilder;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;

public class HuatiViewModel extends BaseViewModel {
    public SpannableStringBuilder title = new SpannableStringBuilder();
    public String picUrl;

    public HuatiViewModel() {
    }
}
