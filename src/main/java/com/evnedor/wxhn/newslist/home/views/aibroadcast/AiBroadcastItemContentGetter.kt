/*
 * Maps a list index to block's result for that tab model; out-of-range indexes throw.
 */
package com.evnedor.wxhn.newslist.home.views.aibroadcast

internal class AiBroadcastItemContentGetter(
    private val block: (AiBroadcastTabModel) -> Any?,
    private val viewModels: List<AiBroadcastTabModel>
) : (Int) -> Any? {
    override operator fun invoke(index: Int) = block(viewModels[index])
}
