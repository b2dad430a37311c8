package cn.com.elrotor.composebase.dimen

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.com.elrotor.composebase.ComposeBaseApplication

/**
 * Screen adaptation: the app's layouts are designed on a 320 × 480 screen; a design value n is
 * drawn as n × (screen width / 320) dp (heights: × screen height / 480).
 */
private const val DESIGN_WIDTH = 320f
private const val DESIGN_HEIGHT = 480f

private fun widthFactor(): Float {
    val metrics = ComposeBaseApplication.sApplication!!.resources.displayMetrics
    return metrics.widthPixels / metrics.density / DESIGN_WIDTH
}

private fun heightFactor(): Float {
    val metrics = ComposeBaseApplication.sApplication!!.resources.displayMetrics
    return metrics.heightPixels / metrics.density / DESIGN_HEIGHT
}

/** A design width value in dp on this screen. */
fun dimenDp(value: Number): Dp = (value.toFloat() * widthFactor()).dp

/** A design text size in sp on this screen. */
fun dimenSp(value: Number): TextUnit = (value.toFloat() * widthFactor()).sp

fun scaledDp(value: Number): Dp = dimenDp(value)

fun scaledSp(value: Number): TextUnit = dimenSp(value)

@JvmName("scaledDpOf")
fun Number.scaledDp(): Dp = dimenDp(this)

@JvmName("scaledSpOf")
fun Number.scaledSp(): TextUnit = dimenSp(this)

/** A design height value in dp on this screen. */
fun scaledHeightDp(value: Number): Dp = (value.toFloat() * heightFactor()).dp

fun visionValue(value: Number): Dp = dimenDp(value)

fun scaleWidth(value: Number): Dp = dimenDp(value)

fun scaleHeight(value: Number): Dp = scaledHeightDp(value)

@JvmName("dimenDpOf")
fun Number.dimenDp(): Dp = dimenDp(this)

@JvmName("dimenSpOf")
fun Number.dimenSp(): TextUnit = dimenSp(this)

@Composable
fun Number.toDp(): Dp = dimenDp(this)

@JvmName("dimenOf")
fun Number.dimen(): Dp = dimenDp(this)

/** A design height value in dp on this screen. */
fun Number.h(): Dp = scaledHeightDp(this)

val Number.adaptiveDp: Dp get() = dimenDp(this)

val Number.adaptiveSp: TextUnit get() = dimenSp(this)

fun adaptiveDp(value: Number): Dp = dimenDp(value)

/** A design text size grown by the app's text size progress (see textSizeSp). */
fun adaptiveSp(value: Number, progress: Int): TextUnit = textSizeSp(value, progress)

/** The screen's density, outside composition. */
fun density(): Density = Density(ComposeBaseApplication.sApplication!!)

/** Pixels to dp on this screen. */
fun px2dp(px: Float): Float = px / density().density

/** A design width value (see dimenDp) as dp on this screen: 45.vdp. */
val Number.vdp: Dp
    get() = dimenDp(this)

/** A colour given as "#RRGGBB" or "#AARRGGBB" (as the app config sends them); unspecified if not one. */
fun hexToColor(hex: String?): Color =
    runCatching { Color(android.graphics.Color.parseColor(hex)) }.getOrDefault(Color.Unspecified)

val Number.scaledDp: Dp get() = dimenDp(this)

/** One design unit (see dimenDp) in pixels on this screen. */
val dimenUnit: Float
    get() = dimenDp(1).value * density().density

/** Pixel width of one character per sp of text size (CJK glyphs are about 1em wide), scaled like dimenSp. */
val textWidthFactor: Float
    get() = dimenSp(1).value * density().run { density * fontScale }

/** A pixel size as an sp value on this screen. */
fun toSpValue(px: Float): Float = density().run { px / (density * fontScale) }

val Number.scaledSp: TextUnit get() = dimenSp(this)

/** The thickness of a hairline divider: one physical pixel. */
fun dividerHeight(): Dp = (1f / density().density).dp

/** A text size of design value [size] grown by the user's text size setting ([progress] steps). */
fun textSizeSp(size: Number, progress: Int): TextUnit = dimenSp(size.toFloat() + progress)
