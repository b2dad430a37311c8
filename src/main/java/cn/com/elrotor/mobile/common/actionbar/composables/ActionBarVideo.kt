/*
 * Shows a 20-dp short-video icon. When tapped, it opens a fixed web page through the SPI service's
 * openWebPage.
 */
package cn.com.elrotor.mobile.common.actionbar.composables

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import cn.com.elrotor.composebase.dimen.adaptiveDp
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.common.R
import cn.com.elrotor.mobile.common.spi.SPIInstance
import coil.compose.AsyncImage

// The short-video page is only opened for the app with id 79
@Composable
fun ActionBarVideoComposable() {
    AsyncImage(
        model = R.drawable.ic_short_video,
        contentDescription = "视频",
        modifier = Modifier
            .width(20.adaptiveDp)
            .height(20.adaptiveDp)
            .clickable {
                // The comparison ignores case. Because equals is called on the literal, a null
                // sAppId gives false instead of throwing. For any other id the tap does nothing.
                if ("79".equals(BaseApplication.sAppId, true)) {
                    SPIInstance.umengService
                        .openWebPage(
                            BaseApplication.INSTANCE,
                            "https://h5.example/subsite/?appid=79&subid=114"
                        )
                }
            }
    )
}
