package cn.com.elrotor.mobile.common.utils

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import cn.com.elrotor.composebase.dimen.toDp

/**
 * Clips to a rounded rectangle whose corner radius is a design value (see RoundedClipHelper).
 */
@Composable
fun Modifier.clipRounded(corner: Int): Modifier = clip(RoundedCornerShape(corner.toDp()))
