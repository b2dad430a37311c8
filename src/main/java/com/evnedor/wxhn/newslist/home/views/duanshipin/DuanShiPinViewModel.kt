/*
 * Holds one short-video module: header fields, paging values and the witnesses shown as cards.
 * getModelPictureUrls returns each witness picture in list order, and an empty list when there are
 * none.
 */
package com.evnedor.wxhn.newslist.home.views.duanshipin

import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.common.beans.Witness

class DuanShiPinViewModel : BaseViewModel() {
    var witnesses: ArrayList<Witness> = arrayListOf()
    var id: String? = ""
    var loading: Boolean? = false
    var title: String? = ""
    /** Where the header's 更多 leads; empty: it plays the first video. */
    var moreUrl: String? = ""
    var content: String? = ""
    var lastId: String? = ""
    var hasMore: Boolean? = false
    var pageSize: Int? = 5
    override fun getModelPictureUrls(): List<String>? {
        val urls = mutableListOf<String>()
        witnesses.forEach{
            urls.add(it.picture)
        }
        return urls
    }
}
