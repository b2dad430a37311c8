package com.evnedor.wxhn.newslist.home.api.xhnrmt.beans

/** One option's result in the vote answer (VoteBean.data): its votes and share of all votes. */
class VoteItem {
    var itemId: String? = null
    var votes: Int? = null
    /** The share as text, e.g. "62.50%". */
    var percentText: String? = null
    /** The share from 0 to 1. */
    var ratio: Float? = null
}
