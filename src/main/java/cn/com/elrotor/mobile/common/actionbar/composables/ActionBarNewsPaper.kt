/*
 * Shows the top-bar newspaper icon and forwards a tap to SPIInstance.appService.openNewsPaper().
 * The image model comes from remembered derived state over themeSearchUrl(), so it follows
 * whatever state that function reads.
 */
package cn.com.elrotor.mobile.common.actionbar.composables

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import cn.com.elrotor.composebase.dimen.h
import cn.com.elrotor.mobile.common.R
import cn.com.elrotor.mobile.common.spi.SPIInstance
import coil.compose.AsyncImage

@Composable
fun ActionBarNewsPaperComposable() {
    val themeSearchState = remember {
        derivedStateOf {
            themeSearchUrl()
        }
    }

    AsyncImage(
            model = if (themeSearchState.value == "") R.drawable.indic_newspaper_svg else themeSearchState.value,
            contentDescription = "报纸",
            modifier = Modifier
                    .width(20.h())
                    .size(20.h())
                    .clickable {
                        SPIInstance.appService.openNewsPaper()
                    }
    )
}
