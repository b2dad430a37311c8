/*
 * Holds the header picture URL, title, router and GcdtItemViewModel list; only the header picture
 * is given out as a picture URL.
 */
package com.evnedor.wxhn.newslist.home.views.gcdt

import cn.com.elrotor.mobile.base.customview.BaseRouter
import cn.com.elrotor.mobile.base.customview.BaseViewModel

open class GcdtViewModel : BaseViewModel() {
    @JvmField
    var pictureUrl: String? = null // 头图
    var title: String? = null // 标题

    @JvmField
    var router: BaseRouter? = null

    @JvmField
    var items: ArrayList<GcdtItemViewModel> = ArrayList<GcdtItemViewModel>()

    /**
     * 图片
     */
    override fun getModelPictureUrls() : List<String>? {
        // A null URL yields null, not an empty list.
        return pictureUrl?.let { listOf(it) }
    }
}
