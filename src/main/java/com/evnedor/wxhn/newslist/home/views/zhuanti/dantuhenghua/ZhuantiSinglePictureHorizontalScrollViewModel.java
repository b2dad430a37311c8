package com.evnedor.wxhn.newslist.home.views.zhuanti.dantuhenghua;

import cn.com.elrotor.mobile.common.utils.NotProguard;
import com.evnedor.wxhn.newslist.home.views.zhuanti.adapter.viewmodel.ZhuantiCardViewModel;

/** Topic card whose rows scroll sideways one picture at a time (单图横滑). */
@NotProguard
public class ZhuantiSinglePictureHorizontalScrollViewModel extends ZhuantiCardViewModel {}
