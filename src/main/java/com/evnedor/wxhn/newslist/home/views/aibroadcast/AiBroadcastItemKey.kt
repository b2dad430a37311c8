/*
 * Returns null for every item, whatever value it receives.
 */
package com.evnedor.wxhn.newslist.home.views.aibroadcast

internal object AiBroadcastItemKey : (Any?) -> Any? {
    override fun invoke(it: Any?) = null
}
