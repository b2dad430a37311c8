/*
 * Holds plain data for a city row, and every field starts as an empty string, never null.
 */
package com.evnedor.wxhn.newslist.home.views.city

import cn.com.elrotor.mobile.base.customview.BaseViewModel

class CityViewModel : BaseViewModel() {
    var title: String =""
    var classId: String=""
    var description: String = ""
    var adviceId: String = ""
}
