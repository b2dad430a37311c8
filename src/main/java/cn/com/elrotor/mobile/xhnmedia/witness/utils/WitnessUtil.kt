package cn.com.elrotor.mobile.xhnmedia.witness.utils

import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.xhnmedia.witness.beans.WitnessVideoListBean

object WitnessUtil {
    /** The page's witnesses as list items (each Witness is its own item). */
    @JvmStatic
    fun convertToViewModels(bean: WitnessVideoListBean): List<BaseViewModel> = bean.data?.list.orEmpty()
}
