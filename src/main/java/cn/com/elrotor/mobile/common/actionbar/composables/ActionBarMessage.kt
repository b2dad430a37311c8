/*
 * Shows a fixed bundled message icon, 20.h() square, that reads no state and only reacts to taps.
 */
package cn.com.elrotor.mobile.common.actionbar.composables

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import cn.com.elrotor.composebase.dimen.h
import cn.com.elrotor.mobile.common.R
import cn.com.elrotor.mobile.common.spi.SPIInstance
import coil.compose.AsyncImage

@Composable
fun ActionBarMessageeComposable() {

    AsyncImage(
            model = R.drawable.icon_message,
            contentDescription = "消息",
            modifier = Modifier
                    .width(20.h())
                    .size(20.h())
                    .clickable {
                        // The tap is forwarded to the app service with an empty string argument;
                        // this composable does no navigation itself.
                        SPIInstance.appService.openMessage("")
                    }
    )
}
