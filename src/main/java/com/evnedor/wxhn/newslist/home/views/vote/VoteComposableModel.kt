package com.evnedor.wxhn.newslist.home.views.vote

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import cn.com.elrotor.mobile.base.customview.BaseViewModel

class VoteComposableModel(
    var nextCursor: String? = null,
    var id: String? = null,
    var title: String? = null,
    var desc: String? = null,
    var type: Int = -1,
    var selectLimit: Int = 0,
    var startTime: Long = 0L,
    var endTime: Long = 0L,
    var tid: String? = null,
    var pageIndex: Int = 0,
    var keyword: String = "",
    var enabled: Boolean = true,
    var items: List<VoteItem> = ArrayList()
) : BaseViewModel() {
    var anySelected: MutableState<Boolean> = mutableStateOf(false)

    var countOne:String? = "0";
    var countTwo:String? = "0";
    var countThree:String? = "0";
    var countFour:String? = "0";


    /**
     * Call after item.checked has been toggled; the result is read from each item's checked state.
     */
    fun selectItem(item: VoteItem) {
        // Type 1 allows one choice: the other items are unchecked and only the tapped item's state
        // counts.
        var anySelected = type == 1 && item.checked.value
        items.forEach {
            if (type == 1) {
                if (it != item) {
                    it.checked.value = false
                }
            } else {
                // For any other type, anySelected is true if any item is checked.
                if (it.checked.value) {
                    anySelected = true
                }
            }
        }
        this.anySelected.value = anySelected
    }
}
