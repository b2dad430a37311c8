/*
 * Supplies the Dp spec for BoxState transition segments, in the form animateDp's transitionSpec
 * lambda expects.
 */
package com.evnedor.wxhn.newslist.home.views.vote

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.spring
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp

object PKVotesViewTopPaddingSpec {
    @Composable
    fun Transition.Segment<BoxState>.topPaddingSpec(): FiniteAnimationSpec<Dp> {
        // One spring, stiffness 200 with default damping, for every state change.
        return spring(stiffness = 200f)
    }
}
