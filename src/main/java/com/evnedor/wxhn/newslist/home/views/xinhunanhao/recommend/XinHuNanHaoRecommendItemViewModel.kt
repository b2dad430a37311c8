package com.evnedor.wxhn.newslist.home.views.xinhunanhao.recommend

import cn.com.elrotor.mobile.base.customview.BaseViewModel

/** One recommended 新湖南号 account: id, name, avatar and a line about it. */
class XinHuNanHaoRecommendItemViewModel : BaseViewModel() {
    var id: String? = null
    var name: String? = null
    var avatarUrl: String? = null
    var content: String? = null
}
