package cn.com.elrotor.mobile.xhnnews.xinhunanhao.focus

import cn.com.elrotor.mobile.base.customview.BaseViewModel
import com.evnedor.wxhn.newslist.home.views.xinhunanhao.recommend.XinHuNanHaoRecommendItemViewModel

/** The head of the 关注 list: the 新湖南号 accounts; shList those the user follows. */
class XinHuNanHaoFocusViewModel : BaseViewModel() {
    val recommendItems = ArrayList<XinHuNanHaoRecommendItemViewModel>()
    val shList: List<XinHuNanHaoRecommendItemViewModel>
        get() = recommendItems.filter { it.mIsFocus.value }
}
