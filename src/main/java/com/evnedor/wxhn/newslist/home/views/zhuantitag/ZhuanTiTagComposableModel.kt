package com.evnedor.wxhn.newslist.home.views.zhuantitag

import cn.com.elrotor.mobile.base.customview.BaseViewModel

/** The tag row of a topic list; ZhuanTiTagComposable draws it. */
class ZhuanTiTagComposableModel : BaseViewModel()
