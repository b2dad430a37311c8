/*
 * Spring-based Dp spec for a BoxState transition segment, usable as animateDp's transitionSpec
 * lambda.
 */
package com.evnedor.wxhn.newslist.home.views.vote

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.spring
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp

object PKVotesViewSpaceWidthSpec {
    @Composable
    fun Transition.Segment<BoxState>.spaceWidthSpec(): FiniteAnimationSpec<Dp> {
        // Stiffness 200, default damping; the segment's states are not consulted.
        return spring(stiffness = 200f)
    }
}
