/*
 * One news entry in a theme, with a nullable title and picture.
 */
package com.evnedor.wxhn.newslist.home.views.theme

import cn.com.elrotor.mobile.base.customview.BaseViewModel

class ThemeNewsModel : BaseViewModel() {
    var title: String? = null
    var pic: String? = null
}
