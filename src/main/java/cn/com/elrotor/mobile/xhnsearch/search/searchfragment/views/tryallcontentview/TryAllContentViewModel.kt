package cn.com.elrotor.mobile.xhnsearch.search.searchfragment.views.tryallcontentview

import cn.com.elrotor.mobile.base.customview.BaseViewModel

/**
 * The composite tab's closing row in title search: a prompt to search the full text instead.
 */
class TryAllContentViewModel(val title: String = "搜索全部内容") : BaseViewModel()
