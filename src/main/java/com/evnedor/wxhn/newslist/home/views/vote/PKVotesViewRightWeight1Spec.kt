/*
 * Float spec for BoxState transition segments, matching the lambda type of animateFloat's
 * transitionSpec.
 */
package com.evnedor.wxhn.newslist.home.views.vote

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.spring
import androidx.compose.runtime.Composable

object PKVotesViewRightWeight1Spec {
    @Composable
    fun Transition.Segment<BoxState>.rightWeight1Spec(): FiniteAnimationSpec<Float> {
        // Spring of stiffness 200 and default damping, independent of which states the segment
        // joins.
        return spring(stiffness = 200f)
    }
}
