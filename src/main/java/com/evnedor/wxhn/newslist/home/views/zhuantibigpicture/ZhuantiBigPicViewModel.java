package com.evnedor.wxhn.newslist.home.views.zhuantibigpicture;

import cn.com.elrotor.mobile.common.utils.NotProguard;
import com.evnedor.wxhn.newslist.home.views.zhuanti.adapter.viewmodel.ZhuantiCardViewModel;

/** Topic card led by one big picture (专题大图). */
@NotProguard
public class ZhuantiBigPicViewModel extends ZhuantiCardViewModel {}
