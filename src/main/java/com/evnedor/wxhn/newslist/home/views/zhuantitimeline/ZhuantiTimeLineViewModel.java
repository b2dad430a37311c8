package com.evnedor.wxhn.newslist.home.views.zhuantitimeline;

import cn.com.elrotor.mobile.common.utils.NotProguard;
import com.evnedor.wxhn.newslist.home.views.zhuanti.adapter.viewmodel.ZhuantiCardViewModel;

/** Topic card showing its first rows as a time line (时间流). */
@NotProguard
public class ZhuantiTimeLineViewModel extends ZhuantiCardViewModel {}
