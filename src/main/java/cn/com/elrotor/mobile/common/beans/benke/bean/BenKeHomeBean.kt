/*
 * Response wrapper that carries one Data payload on top of BaseBean.
 */
package cn.com.elrotor.mobile.common.beans.benke.bean

import cn.com.elrotor.composebase.beans.BaseBean
import cn.com.elrotor.mobile.common.utils.NotProguard

@NotProguard
class BenKeHomeBean(
    var data: Data,
) : BaseBean()
