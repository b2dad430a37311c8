package com.evnedor.wxhn.newslist.home.views.zhuantishowall

import cn.com.elrotor.mobile.base.customview.BaseViewModel

/** The “查看全部” (show all) row of a topic list; ZhuanTiCheckAllComposable draws it. */
class ZhuanTiShowAllComposableModel : BaseViewModel()
