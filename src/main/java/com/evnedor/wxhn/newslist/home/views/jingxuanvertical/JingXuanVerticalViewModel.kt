package com.evnedor.wxhn.newslist.home.views.jingxuanvertical

import cn.com.elrotor.mobile.common.utils.NotProguard
import com.evnedor.wxhn.newslist.home.views.jingxuan.JingXuanViewModel

/** A video collection laid out as vertical (portrait) covers; same items as the 精选 card. */
@NotProguard
class JingXuanVerticalViewModel : JingXuanViewModel()
