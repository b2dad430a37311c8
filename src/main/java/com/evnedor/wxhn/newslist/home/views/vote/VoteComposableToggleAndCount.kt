/*
 * Handler that acts only while checked is false: it sets checked, raises the count held in the
 * Ref, then passes tid to addZan.
 */
package com.evnedor.wxhn.newslist.home.views.vote

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref

private class VoteComposableToggleAndCount(
    private val `$checked`: MutableState<Boolean>,
    private val `$count`: Ref.ObjectRef<MutableState<Int>>,
    private val `$bg`: VoteComposableModel
) : () -> Unit {
    override fun invoke() {
        toggleAndCount()
    }

    private fun toggleAndCount() {
        // Once checked is true, later clicks change nothing, so the count rises by one at most.
        if (!`$checked`.value) {
            `$checked`.value = !`$checked`.value
            `$count`.element.value++
            `$bg`.tid?.let { addZan(it) }
        }
    }
}
