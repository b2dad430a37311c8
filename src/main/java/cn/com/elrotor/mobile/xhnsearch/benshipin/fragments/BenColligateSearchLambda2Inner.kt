/*
 * Implements the LazyColumn content builder as a plain Function1 object that adds exactly one
 * item.
 */
package cn.com.elrotor.mobile.xhnsearch.benshipin.fragments

import androidx.compose.foundation.lazy.LazyListScope

internal object BenColligateSearchLambda2Inner : Function1<LazyListScope, Unit> {
    override fun invoke(scope: LazyListScope) {
        scope.item(content = BenColligateSearchLambda1.content)
    }
}
