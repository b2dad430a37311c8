/*
 * Wraps content in a full-size background chosen by two flags. It can be transparent, drawn by the
 * application's theme background drawable, or plain white.
 */
package cn.com.elrotor.composebase.splashactivity.splashmainpagetask.mainpage.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import cn.com.elrotor.composebase.ComposeBaseApplication

@Composable
fun BoxComposable(
    themeBackground: Boolean = true,
    transparentBackground: Boolean = false,
    content: @Composable () -> Unit
) {
    // transparentBackground is checked first, so it wins over themeBackground when both are true.
    if (transparentBackground) {
        Box(
            modifier = Modifier.fillMaxSize()
                .background(Color.Transparent)
        ) {
            content()
        }
    } else if (themeBackground) {
        // The `!!` throws if sApplication is null when this composes.
        ComposeBaseApplication.sApplication!!
            .getThemeBackgroundDrawable {
                content()
            }
    } else {
        // White is used only when both flags are false.
        Box(
            modifier = Modifier.fillMaxSize()
                .background(Color.White)
        ) {
            content()
        }
    }
}
