package cn.com.elrotor.composebase.utils.timeline

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect

/**
 * One node column of a vertical timeline, as tall as its row: the line from above (not for the
 * first node), the node's circle near the top, and the line on down (not for the last node).
 */
object TimelineView {
    enum class NodeType { FIRST, MIDDLE, LAST, SPACER, BLANK }

    enum class CircleType { SOLID, CENTER_SOLID_BORDER_ALPHA }

    /** A node with a plain circle and lines [nodeLineWidth] px wide. */
    @Composable
    operator fun invoke(
        color: Color,
        nodeType: NodeType,
        nodeLineWidth: Float,
        modifier: Modifier = Modifier,
        isAutoGenerateLine: Boolean = true
    ) = SingleNode(color, nodeType, nodeLineWidth * 2, 1f, modifier, CircleType.SOLID, false, nodeLineWidth, isAutoGenerateLine)

    /**
     * A node whose circle has radius [nodeRadius] px; with CENTER_SOLID_BORDER_ALPHA the circle is
     * ringed by a border of [color] at [borderAlpha]. [isDashLine] draws the lines dashed.
     */
    @Composable
    fun SingleNode(
        color: Color,
        nodeType: NodeType,
        nodeRadius: Float,
        borderAlpha: Float,
        modifier: Modifier = Modifier,
        circleType: CircleType = CircleType.SOLID,
        isDashLine: Boolean = false,
        lineWidth: Float = 2f,
        drawLines: Boolean = true
    ) {
        Canvas(modifier.fillMaxHeight()) {
            if (nodeType == NodeType.BLANK) return@Canvas
            val x = size.width / 2
            val cy = nodeRadius * 2
            val effect = if (isDashLine) PathEffect.dashPathEffect(floatArrayOf(6f, 6f)) else null
            if (drawLines && nodeType != NodeType.FIRST && nodeType != NodeType.SPACER)
                drawLine(color, Offset(x, 0f), Offset(x, cy - nodeRadius), lineWidth, pathEffect = effect)
            if (drawLines && nodeType != NodeType.LAST)
                drawLine(color, Offset(x, if (nodeType == NodeType.SPACER) 0f else cy + nodeRadius), Offset(x, size.height), lineWidth, pathEffect = effect)
            if (nodeType == NodeType.SPACER) return@Canvas
            if (circleType == CircleType.CENTER_SOLID_BORDER_ALPHA) {
                drawCircle(color.copy(alpha = borderAlpha), nodeRadius, Offset(x, cy))
                drawCircle(color, nodeRadius / 2, Offset(x, cy))
            } else {
                drawCircle(color, nodeRadius, Offset(x, cy))
            }
        }
    }
}
