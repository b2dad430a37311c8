/*
 * Click callback that opens the model's moreRouter through IntentUtil on every invocation; unlike
 * the toolbar callbacks it never checks enabled.
 */
package com.evnedor.wxhn.newslist.home.views.vote

import android.content.Context
import cn.com.elrotor.mobile.common.router.IntentUtil

private class VoteComposableNavigateToRouter(
    private val `$context`: Context,
    private val `$bg`: VoteComposableModel
) : () -> Unit {
    override fun invoke() {
        navigateToRouter()
    }

    private fun navigateToRouter() {
        IntentUtil.startActivityByRouter(`$context`, `$bg`.moreRouter)
    }
}
