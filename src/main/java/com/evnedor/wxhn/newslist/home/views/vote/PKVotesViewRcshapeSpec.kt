/*
 * Provides a spring Dp spec for BoxState transitions; the segment receiver fits animateDp's
 * transitionSpec lambda.
 */
package com.evnedor.wxhn.newslist.home.views.vote

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.spring
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp

object PKVotesViewRcshapeSpec {
    @Composable
    fun Transition.Segment<BoxState>.rcshapeSpec(): FiniteAnimationSpec<Dp> {
        // Ignores the segment's states; stiffness 200 and default damping apply to all changes.
        return spring(stiffness = 200f)
    }
}
