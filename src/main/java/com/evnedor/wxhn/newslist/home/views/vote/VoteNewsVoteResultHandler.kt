/*
 * Copies a vote response's per-option vote counts, percentages and ratios into the model's
 * VoteItems, matched by itemId. Nothing changes unless the constructor's response is a VoteBean
 * with statecode 1. When the server reports zero votes in total, each checked option still at zero
 * is counted as one vote. The shares are then recomputed among those options, so the user's own
 * choice shows.
 */
package com.evnedor.wxhn.newslist.home.views.vote

import cn.com.elrotor.composebase.beans.BaseBean
import com.evnedor.wxhn.newslist.home.views.vote.beans.VoteBean
import java.util.Locale

internal class VoteNewsVoteResultHandler(
    private val response: BaseBean?,
    private val model: VoteComposableModel
) {
    fun applyVoteResult(bean: BaseBean?) {
        if (response is VoteBean) {
            val res = response
            var totalSelectedCount = 0
            if (res.statecode == 1) {
                var totalVotes = 0
                for (i in res.data) {
                    // Sums every option's votes; the !! throws if any option's votes are null.
                    totalVotes += i.votes!!
                }

                //所有的查询后再整体更新选项总票数
                model.items?.forEach { item ->
                    for (i in res.data) {
                        if (i.itemId == item.itemId) {
                            item.votes.value = i.votes!!
                            item.percentText.value = i.percentText!!
                            item.ratio.value = i.ratio!!
                            // 总票数为0时，选中且票数为0的选项手动+1
                            if (totalVotes == 0 && item.checked.value && item.votes.value == 0) {
                                item.votes.value += 1
                                totalSelectedCount++
                            }
                        }
                    }
                }

                // 更新百分比
                if (totalVotes == 0 && totalSelectedCount > 0) {
                    model.items?.forEach { item ->
                        // Two decimals, as the server writes its percentages (66.67%).
                        item.percentText.value = String.format(
                            Locale.ROOT, "%.2f%%", item.votes.value.toFloat() / totalSelectedCount * 100
                        )
                        // With two selected, each checked option gets 0.5 and 50.00%, and
                        // unchecked ones get 0.
                        item.ratio.value = item.votes.value.toFloat() / totalSelectedCount

                    }
                }
            }
        }
    }
}
