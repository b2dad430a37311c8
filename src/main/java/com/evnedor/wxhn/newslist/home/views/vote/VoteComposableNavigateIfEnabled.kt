/*
 * Click callback that starts the model's router through IntentUtil, but only while the captured
 * model is enabled.
 */
package com.evnedor.wxhn.newslist.home.views.vote

import android.content.Context
import cn.com.elrotor.mobile.common.router.IntentUtil

private class AnonymousOnClickToolbarItem3(
    private val `$bg`: VoteComposableModel,
    private val `$context`: Context
) : () -> Unit {
    override fun invoke() {
        navigateIfEnabled()
    }

    private fun navigateIfEnabled() {
        // enabled and router are read at click time, so a disabled model makes the click do
        // nothing.
        if (`$bg`.enabled) {
            IntentUtil.startActivityByRouter(`$context`, `$bg`.router)
        }
    }
}
