/*
 * Holds onResult, the handler that takes a like's result bean.
 */
package com.evnedor.wxhn.newslist.home.views.vote

import cn.com.elrotor.composebase.beans.BaseBean

// 点赞
object AddZanOnResult {
    fun onResult(bean: BaseBean?) {
    }
}
