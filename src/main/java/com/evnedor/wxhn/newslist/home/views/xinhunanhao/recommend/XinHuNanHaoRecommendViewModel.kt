package com.evnedor.wxhn.newslist.home.views.xinhunanhao.recommend

import cn.com.elrotor.mobile.base.customview.BaseViewModel

/** The 新湖南号推荐 card: its title, the "更多" address and the recommended accounts. */
class XinHuNanHaoRecommendViewModel : BaseViewModel() {
    var title: String? = null
    var url: String? = null
    var list = ArrayList<XinHuNanHaoRecommendItemViewModel>()
}
