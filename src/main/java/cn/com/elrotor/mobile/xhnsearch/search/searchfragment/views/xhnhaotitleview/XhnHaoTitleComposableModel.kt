/*
 * Carries one flag telling the title row whether to offer more.
 */
package cn.com.elrotor.mobile.xhnsearch.search.searchfragment.views.xhnhaotitleview

import cn.com.elrotor.mobile.base.customview.BaseViewModel

data class XhnHaoTitleComposableModel(
    val isShowMore: Boolean) : BaseViewModel()
