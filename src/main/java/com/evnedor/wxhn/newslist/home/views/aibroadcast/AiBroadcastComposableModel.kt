/*
 * Holds the data for one AI broadcast card: its title, id, host picture URL, item lists and text,
 * which is kept both as a plain String and as Compose state.
 */
package com.evnedor.wxhn.newslist.home.views.aibroadcast

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

import cn.com.elrotor.mobile.base.customview.BaseViewModel

class AiBroadcastComposableModel: BaseViewModel() {
    var title: String? = null
    var items: List<AiBroadcastItem> = arrayListOf()
    var pendingItems: List<AiBroadcastItem> = arrayListOf()
    var selectedItems:List<AiBroadcastItem> = arrayListOf()
    var id: String? = null
    /** The animated host picture (APNG) at the card's top right. */
    var imgUrl: String = ""
    /**
     * Compose tracks reads of textState.value, so assigning it recomposes whatever reads it, while
     * assigning text does not.
     */
    var textState: MutableState<String> = mutableStateOf("")
    var text: String = ""
}
