/*
 * A BaseBean response whose data carries the item lists.
 */
package cn.com.elrotor.mobile.xhnsearch.benshipin.bean

import cn.com.elrotor.composebase.beans.BaseBean
import cn.com.elrotor.mobile.common.utils.NotProguard

@NotProguard
class BenKeSearchBean(var data: Data) : BaseBean() {
}
