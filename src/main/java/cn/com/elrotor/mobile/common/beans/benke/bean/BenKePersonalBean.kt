/*
 * Response wrapper that holds one BenKePersonalData payload and extends BaseBean, like the home
 * wrapper.
 */
package cn.com.elrotor.mobile.common.beans.benke.bean

import cn.com.elrotor.composebase.beans.BaseBean
import cn.com.elrotor.mobile.common.utils.NotProguard

@NotProguard
class BenKePersonalBean(
    var data: BenKePersonalData
) : BaseBean()
