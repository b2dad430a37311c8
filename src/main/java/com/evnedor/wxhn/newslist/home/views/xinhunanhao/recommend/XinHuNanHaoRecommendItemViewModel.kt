package com.evnedor.wxhn.newslist.home.views.xinhunanhao.recommend

import androidx.compose.runtime.mutableStateOf
import cn.com.elrotor.mobile.base.customview.BaseViewModel

/**
 * One recommended 新湖南号 account: id, name, avatar and a line about it. The focus pages name the
 * same fields accountId/accountName/avatar/imageUrl/title; mIsFocus and focusState ("1"/"0") say
 * whether the user follows it, focused whether it is chosen on the select page.
 */
class XinHuNanHaoRecommendItemViewModel : BaseViewModel() {
    var id: String? = null
    var name: String? = null
    var avatarUrl: String? = null
    var content: String? = null
    var accountId: String? by this::id
    var accountName: String? by this::name
    var avatar: String? by this::avatarUrl
    var imageUrl: String? by this::avatarUrl
    var title: String? by this::name
    var description: String? by this::content
    var subtitle: String? by this::content
    val mIsFocus = mutableStateOf(false)
    val mUnreadNum = mutableStateOf(0)
    val focusState = mutableStateOf("0")
    val focused = mutableStateOf(false)
}
