/*
 * When invoked, for example as a click handler, starts the screen given by the item's router,
 * using the stored context.
 */
package com.evnedor.wxhn.newslist.home.views.aibroadcast

import android.content.Context
import cn.com.elrotor.mobile.common.router.IntentUtil

internal class AiBroadcastOpenDetailAction(
    private val context: Context,
    private val item: AiBroadcastItem

) : () -> Unit {
    override fun invoke() {
        IntentUtil.startActivityByRouter(context, item.router)
    }
}
