package com.evnedor.wxhn.newslist.home.views.zhuanti.wenzhangkapian;

import cn.com.elrotor.mobile.common.utils.NotProguard;
import com.evnedor.wxhn.newslist.home.views.zhuanti.adapter.viewmodel.ZhuantiCardViewModel;

/** Topic card showing its articles as cards (文章卡片). */
@NotProguard
public class ZhuantiArticalCardViewModel extends ZhuantiCardViewModel {}
