/*
 * Holds the top picture item's data, and title starts as an empty string.
 */
package com.evnedor.wxhn.newslist.home.views.toppic

import cn.com.elrotor.mobile.base.customview.BaseViewModel

class TopPicViewModel : BaseViewModel() {
    var title = ""
}
