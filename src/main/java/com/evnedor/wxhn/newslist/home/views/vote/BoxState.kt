/*
 * Two fixed layout states for a vote box, each holding its size, spacing and left and right
 * weights, with opposite switching between them.
 */
package com.evnedor.wxhn.newslist.home.views.vote

/**
 * Description 投票投票框类型
 */
sealed class BoxState(
    val height: Int,
    var lWeight: Float,
    var rWeight: Float,
    val spaceWidth: Int,
    val cornerRadius: Int,
    val topPadding: Int
) {
    object Before : BoxState(34, 0.5f, 0.5f, 8, 4, 12)
    object Later : BoxState(
        13,
        leftWeight, rightWeight, 4, 1, 6
    )

    /**
     * 返回当前状态的反状态
     */
    fun opposite(): BoxState = if (this is Before) Later else Before
}
