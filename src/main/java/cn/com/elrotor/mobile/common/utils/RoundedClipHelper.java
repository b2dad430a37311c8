/*
 * Clips a Compose Modifier to the shape from RoundedCornerShapeKt.h, built from the integer corner
 * converted by DimenKt.toDp, passing composer and i through unchanged.
 */
package cn.com.elrotor.mobile.common.utils;

import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.draw.ClipKt;

import cn.com.elrotor.composebase.dimen.DimenKt;

public final class RoundedClipHelper {

    public static Modifier clipRounded(int corner, Composer composer, int i, Modifier modifier) {
        return ClipKt.clip(modifier, RoundedCornerShapeKt.h(DimenKt.toDp(corner, composer, i)));
    }
}
