package com.evnedor.wxhn.newslist.home.views.vote

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import cn.com.elrotor.mobile.base.customview.BaseRouter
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

    /** False when the vote shows inside a news detail rather than in a list. */
    var inList: Boolean = true

    /** True once an option is chosen (VotesViewComposable's submit button). */
    var canSubmit: MutableState<Boolean> = mutableStateOf(false)

    /** 2 for a multiple-choice vote; any other value allows one choice. */
    var selectType: Int = 1

    /** 0 shows each option's result as a percentage, any other value as a vote count. */
    var resultType: Int = 0

    /** The news item's likes and comments: "1" allows them. */
    var allowZan: String? = null
    var zanCount: String? = "0"
    var allowComment: String? = null
    var commentCount: String? = "0"

    /** The vote's original article (shown under the options), and the page of all its options. */
    var linkRouter: BaseRouter? = null
    var moreRouter: BaseRouter = BaseRouter()

    var countOne:String? = "0";
    var countTwo:String? = "0";
    var countThree:String? = "0";
    var countFour:String? = "0";


    /**
     * Call after item.checked has been toggled; the result is read from each item's checked state.
     */
    fun selectItem(item: VoteItem) {
        // A selectType other than 2 allows one choice: the other items are unchecked and only the
        // tapped item's state counts.
        var anySelected = selectType != 2 && item.checked.value
        items.forEach {
            if (selectType != 2) {
                if (it != item) {
                    it.checked.value = false
                }
            } else {
                // For a multiple-choice vote, anySelected is true if any item is checked.
                if (it.checked.value) {
                    anySelected = true
                }
            }
        }
        this.anySelected.value = anySelected
    }
}
