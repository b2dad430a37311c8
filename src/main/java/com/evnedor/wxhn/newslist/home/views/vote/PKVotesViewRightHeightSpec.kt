/*
 * Dp transition spec for BoxState segments, matching the transitionSpec lambda that animateDp
 * accepts.
 */
package com.evnedor.wxhn.newslist.home.views.vote

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.spring
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp

object PKVotesViewRightHeightSpec {
    @Composable
    fun Transition.Segment<BoxState>.rightHeightSpec(): FiniteAnimationSpec<Dp> {
        // A spring with stiffness 200 and default damping, the same for every initial and target
        // state.
        return spring(stiffness = 200f)
    }
}
