/*
 * Holds onResult, the handler that takes a vote's result bean.
 */
package com.evnedor.wxhn.newslist.home.views.vote

import cn.com.elrotor.composebase.beans.BaseBean

/**
 * 投票
 */
object VoteNewsOnResult {
    fun onResult(bean: BaseBean?) {
    }
}
