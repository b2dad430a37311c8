@file:JvmName("c")

package com.google.accompanist.systemuicontroller

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance

/**
 * Sets the status bar color and the navigation bar color with the same values.
 */
@JvmName("c")
fun c(
    controller: SystemUiController,
    color: Color,
    darkIcons: Boolean,
    navigationBarDarkContentEnabled: Boolean,
    transformColorForLightContent: (Color) -> Color,
) {
    // Status bar is set first, then navigation bar, each with the same color, icon flag and
    // transform.
    controller.setStatusBarColor(color, darkIcons, transformColorForLightContent)
    controller.setNavigationBarColor(color, darkIcons, navigationBarDarkContentEnabled, transformColorForLightContent)
}

/**
 * Passes the same flag to both [SystemUiController.o] and [SystemUiController.h].
 */
fun d(controller: SystemUiController, darkContent: Boolean) {
    // The same flag goes to o first, then h.
    controller.o(darkContent)
    controller.h(darkContent)
}

/**
 * Passes the same flag to both [SystemUiController.k] and [SystemUiController.b].
 */
fun e(controller: SystemUiController, lightContent: Boolean) {
    controller.k(lightContent)
    controller.b(lightContent)
}

/**
 * Sets the status bar color. Dark icons default to whether [color] is light.
 */
@JvmName("g")
fun g(
    controller: SystemUiController,
    color: Color,
    darkIcons: Boolean = color.luminance() > 0.5f,
    transformColorForLightContent: (Color) -> Color = b(),
) {
    // Default darkIcons is luminance above 0.5: white (1.0) gives true, black (0.0) gives false,
    // mid grey near 0.5 gives false.
    controller.setStatusBarColor(color, darkIcons, transformColorForLightContent)
}

/**
 * Sets the navigation bar color. Dark icons default to whether [color] is light.
 */
@JvmName("f")
fun f(
    controller: SystemUiController,
    color: Color,
    darkIcons: Boolean = color.luminance() > 0.5f,
    navigationBarDarkContentEnabled: Boolean = true,
    transformColorForLightContent: (Color) -> Color = b(),
) {
    // navigationBarDarkContentEnabled defaults to true unless the caller passes it.
    controller.setNavigationBarColor(color, darkIcons, navigationBarDarkContentEnabled, transformColorForLightContent)
}

/**
 * Sets the color of both system bars. Dark icons default to whether [color] is light.
 */
@JvmName("h")
fun h(
    controller: SystemUiController,
    color: Color,
    darkIcons: Boolean = color.luminance() > 0.5f,
    navigationBarDarkContentEnabled: Boolean = true,
    transformColorForLightContent: (Color) -> Color = b(),
) {
    // One setSystemBarsColor call covers both bars, with the same luminance-based default for
    // darkIcons.
    controller.setSystemBarsColor(color, darkIcons, navigationBarDarkContentEnabled, transformColorForLightContent)
}

/**
 * Returns `true` only if both [SystemUiController.g] and [SystemUiController.j] are `true`.
 */
fun a(controller: SystemUiController): Boolean {
    // Short-circuit: j is not called when g returns false.
    return controller.g() && controller.j()
}

/**
 * Returns `true` only if both [SystemUiController.i] and [SystemUiController.l] are `true`.
 */
fun b(controller: SystemUiController): Boolean {
    return controller.i() && controller.l()
}
