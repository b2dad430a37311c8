/*
 * Click callback that, each time it runs, calls showComments with the captured VoteComposableModel
 * and Context.
 */
package com.evnedor.wxhn.newslist.home.views.vote

import android.content.Context

private class AnonymousOnClickPositive7(
    private val `$bg`: VoteComposableModel,
    private val `$context`: Context
) : () -> Unit {
    override fun invoke() {
        submitVote()
    }

    private fun submitVote() {
        showComments(`$bg`, `$context`)
    }
}
