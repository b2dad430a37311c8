/*
 * Click callback holding a VoteComposableModel and Context; every invocation hands both to
 * shareVote with no further checks.
 */
package com.evnedor.wxhn.newslist.home.views.vote

import android.content.Context

private class AnonymousOnClickPositive8(
    private val `$bg`: VoteComposableModel,
    private val `$context`: Context
) : () -> Unit {
    override fun invoke() {
        dispatchAction()
    }

    private fun dispatchAction() {
        shareVote(`$bg`, `$context`)
    }
}
