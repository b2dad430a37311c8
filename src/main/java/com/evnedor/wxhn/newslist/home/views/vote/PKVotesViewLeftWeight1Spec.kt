/*
 * Float animation spec for a BoxState transition segment, with the receiver and return type that
 * animateFloat's transitionSpec lambda takes.
 */
package com.evnedor.wxhn.newslist.home.views.vote

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.spring
import androidx.compose.runtime.Composable

object PKVotesViewLeftWeight1Spec {
    @Composable
    fun Transition.Segment<BoxState>.leftWeight1Spec(): FiniteAnimationSpec<Float> {
        // The same spring, stiffness 200, serves every state change.
        return spring(stiffness = 200f)
    }
}
