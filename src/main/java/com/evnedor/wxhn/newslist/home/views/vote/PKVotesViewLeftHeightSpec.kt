/*
 * Dp animation spec for a BoxState transition segment, in the shape of animateDp's transitionSpec
 * lambda.
 */
package com.evnedor.wxhn.newslist.home.views.vote

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.spring
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp

object PKVotesViewLeftHeightSpec {
    @Composable
    fun Transition.Segment<BoxState>.leftHeightSpec(): FiniteAnimationSpec<Dp> {
        // Stiffness 200 with the default damping, used for every segment whatever its initial and
        // target states.
        return spring(stiffness = 200f)
    }
}
