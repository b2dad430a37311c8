/*
 * Extends BaseBean with a mutable list of vote items that starts empty.
 */
package com.evnedor.wxhn.newslist.home.views.vote.beans

import cn.com.elrotor.composebase.beans.BaseBean
import com.evnedor.wxhn.newslist.home.api.xhnrmt.beans.VoteItem

class VoteBean : BaseBean() {
    var data: ArrayList<VoteItem> = arrayListOf()
}
