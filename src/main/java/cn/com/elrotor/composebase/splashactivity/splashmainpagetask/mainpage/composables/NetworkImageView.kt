package cn.com.elrotor.composebase.splashactivity.splashmainpagetask.mainpage.composables

import android.content.Context
import android.widget.ImageView
import androidx.compose.ui.unit.Dp

/**
 * The image behind the splash: its background is the theme's splash drawable; a picture that the
 * server gives is drawn over it, scaled from the design size placeholderWidth × placeholderHeight
 * to fill the screen.
 */
class NetworkImageView(context: Context, val placeholderWidth: Dp, val placeholderHeight: Dp) : ImageView(context) {
    init {
        scaleType = ScaleType.CENTER_CROP
    }
}
