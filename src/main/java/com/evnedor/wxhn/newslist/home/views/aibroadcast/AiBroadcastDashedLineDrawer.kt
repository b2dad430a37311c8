/*
 * Draws a horizontal line along the top edge of the draw area, styled by the supplied path effect,
 * for use wherever a DrawScope lambda is expected.
 */
package com.evnedor.wxhn.newslist.home.views.aibroadcast

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope

internal class AiBroadcastDashedLineDrawer(
    private val effect: PathEffect
) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        scope.drawLine(
            color = Color(0xFFD2D2D2),
            start = Offset(0f, 0f),
            end = Offset(scope.size.width, 0f),
            pathEffect = effect
        )
    }
}
