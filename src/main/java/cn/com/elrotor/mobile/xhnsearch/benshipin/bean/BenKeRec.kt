package cn.com.elrotor.mobile.xhnsearch.benshipin.bean

import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.common.utils.NotProguard

/**
 * 本刻推荐
 */
@NotProguard
class BenKeRec(
    var recList: List<BenKeRecItem>
) : BaseViewModel()
