/*
 * Holds a mutable BenKeRecItem list and, as a BaseViewModel subclass, fits wherever BaseViewModel
 * is expected.
 */
package cn.com.elrotor.mobile.common.beans.benke.bean

import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.common.utils.NotProguard

@NotProguard
class BenKeRec(
    var recList: MutableList<BenKeRecItem>
) : BaseViewModel()
