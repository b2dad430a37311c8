/*
 * Draws the header's AR scan icon at 20 adaptive dp and hands taps to the AR service with the
 * current context.
 */
package cn.com.elrotor.mobile.common.actionbar.composables

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import cn.com.elrotor.composebase.dimen.adaptiveDp
import cn.com.elrotor.mobile.common.R
import cn.com.elrotor.mobile.common.basicdata.appconfig.AppConfigInstance
import cn.com.elrotor.mobile.common.spi.SPIInstance
import coil.compose.AsyncImage

/**
 * The AR scan button, shown while the app config's show_ar is 1. A tap opens the AR scanner.
 */
@Composable
fun ActionBarArComposable() {
    // Any value other than 1 returns before drawing anything, so the button takes no space in the
    // bar.
    if (AppConfigInstance.showArState.value != 1) return
    val context = LocalContext.current
    // The drawable resource id is passed to Coil as the model, so the bundled icon loads through
    // the same image loader as remote pictures.
    AsyncImage(
        model = R.drawable.action_bar_ar_scan,
        contentDescription = "AR",
        modifier = Modifier
            .size(20.adaptiveDp)
            .clickable { SPIInstance.arService.openArScan(context) }
    )
}
