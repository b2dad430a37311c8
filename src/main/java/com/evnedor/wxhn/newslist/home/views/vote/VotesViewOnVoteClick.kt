/*
 * Click handler for one VoteItem: if the shared isEnd flag is set and the model is on pageIndex 1,
 * it flips the item's checked state and passes the item to selectItem; otherwise it navigates to
 * router, as the toolbar callbacks do.
 */
package com.evnedor.wxhn.newslist.home.views.vote

import android.content.Context
import cn.com.elrotor.mobile.common.router.IntentUtil
import kotlin.jvm.internal.Ref

private class VotesViewOnVoteClick(
    private val `$isEnd`: Ref.BooleanRef,
    private val `$bg`: VoteComposableModel,
    private val `$it`: VoteItem,
    private val `$context`: Context
) : () -> Unit {
    override fun invoke() {
        onVoteClick()
    }

    private fun onVoteClick() {
        // isEnd is read from its Ref at click time, so updates made after capture apply; for
        // example, isEnd true on pageIndex 2 falls through to navigation.
        if (`$isEnd`.element && `$bg`.pageIndex == 1) {
            // selectItem receives the item with checked already flipped.
            `$it`.checked.value = !`$it`.checked.value
            if (`$bg`.type == 1) {
                `$bg`.selectItem(`$it`)
            } else {
                `$bg`.selectItem(`$it`)
            }
        } else {
            // With enabled false, the click does nothing.
            if (`$bg`.enabled) {
                IntentUtil.startActivityByRouter(`$context`, `$bg`.router)
            }
        }
    }
}
