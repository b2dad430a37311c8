package com.evnedor.wxhn.newslist.home.views.zhuanti.kuaisuzhuanti;

import cn.com.elrotor.mobile.common.utils.NotProguard;
import com.evnedor.wxhn.newslist.home.views.zhuanti.adapter.viewmodel.ZhuantiCardViewModel;

/** Quick topic card (快速专题): the topic title over a list of text rows. */
@NotProguard
public class ZhuantiQuickViewModel extends ZhuantiCardViewModel {}
