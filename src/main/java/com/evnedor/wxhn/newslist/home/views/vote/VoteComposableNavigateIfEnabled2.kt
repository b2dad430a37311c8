/*
 * Click callback that opens bg.router via IntentUtil when the model is enabled, and otherwise does
 * nothing.
 */
package com.evnedor.wxhn.newslist.home.views.vote

import android.content.Context
import cn.com.elrotor.mobile.common.router.IntentUtil

private class AnonymousOnClickToolbarItem5(
    private val `$bg`: VoteComposableModel,
    private val `$context`: Context
) : () -> Unit {
    override fun invoke() {
        navigateIfEnabled()
    }

    private fun navigateIfEnabled() {
        // Both fields are read on each click, so later changes to the model apply.
        if (`$bg`.enabled) {
            IntentUtil.startActivityByRouter(`$context`, `$bg`.router)
        }
    }
}
