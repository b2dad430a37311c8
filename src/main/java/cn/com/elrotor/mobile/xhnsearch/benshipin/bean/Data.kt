/*
 * Holds two BenKeRecItem lists, data and more, from one response.
 */
package cn.com.elrotor.mobile.xhnsearch.benshipin.bean

import cn.com.elrotor.mobile.common.utils.NotProguard

@NotProguard
class Data (
    var data:List<BenKeRecItem>,
    var more: List<BenKeRecItem>
)
