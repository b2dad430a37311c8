/*
 * Plain holder for a mutable list of XiangYingHeadListItem, starting empty.
 */
package cn.com.elrotor.mobile.xhnnews.xiangying.bean

import cn.com.elrotor.mobile.common.utils.NotProguard

@NotProguard
class XiangYingHeadItem {
    var dataList = ArrayList<XiangYingHeadListItem>()
}
