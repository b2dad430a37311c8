package cn.com.elrotor.composebase.utils

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.view.View

/**
 * Draws a view and its children with the given colour saturation (1 full colour, 0 grey).
 */
object SaturationUtil {
    fun setSaturation(view: View, saturation: Float) {
        if (saturation >= 1f) {
            view.setLayerType(View.LAYER_TYPE_NONE, null)
            return
        }
        val paint = Paint()
        paint.colorFilter = ColorMatrixColorFilter(ColorMatrix().apply { setSaturation(saturation) })
        view.setLayerType(View.LAYER_TYPE_HARDWARE, paint)
    }
}
