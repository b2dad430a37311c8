/*
 * Same index-to-block mapping, but block returns non-null; out-of-range indexes throw.
 */
package com.evnedor.wxhn.newslist.home.views.aibroadcast

internal class AiBroadcastItemGetter(
    private val block: (AiBroadcastTabModel) -> Any,
    private val viewModels: List<AiBroadcastTabModel>
) : (Int) -> Any {
    override operator fun invoke(index: Int) = block(viewModels[index])
}
