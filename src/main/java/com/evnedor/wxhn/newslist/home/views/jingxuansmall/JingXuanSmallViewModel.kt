package com.evnedor.wxhn.newslist.home.views.jingxuansmall

import cn.com.elrotor.mobile.common.utils.NotProguard
import com.evnedor.wxhn.newslist.home.views.jingxuan.JingXuanViewModel

/** The small 精选 strip: the same items as the 精选 card, as small cards that scroll on their own when hasMore. */
@NotProguard
class JingXuanSmallViewModel : JingXuanViewModel()
