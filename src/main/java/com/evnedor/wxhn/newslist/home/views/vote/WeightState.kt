/*
 * Two weight states, Before at 0.5 and Later at leftWeight; opposite toggles them.
 */
package com.evnedor.wxhn.newslist.home.views.vote

internal sealed class WeightState(var weight: Float) {
    object Before : WeightState(0.5f)
    object Later : WeightState(leftWeight)

    fun opposite() = when (this) {
        is Before -> Later
        Later -> Before
    }
}
