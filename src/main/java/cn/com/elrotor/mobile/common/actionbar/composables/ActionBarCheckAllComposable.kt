package cn.com.elrotor.mobile.common.actionbar.composables

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import cn.com.elrotor.composebase.dimen.adaptiveDp
import cn.com.elrotor.mobile.common.R
import cn.com.elrotor.mobile.common.basicdata.appconfig.AppConfigInstance
import cn.com.elrotor.mobile.common.spi.SPIInstance
import coil.compose.AsyncImage

/**
 * The "all channels" button: the config's column icon, or the bundled one. A tap opens the page
 * listing all channels.
 */
@Composable
fun ActionBarCheckAllComposable() {
    // Reading refreshIndexState follows config refreshes.
    val configIcon = if (AppConfigInstance.refreshIndexState.value >= 0) AppConfigInstance.configData?.newsTopBg?.iconHeadColumn else null
    AsyncImage(
        model = if (configIcon.isNullOrEmpty()) R.drawable.action_bar_check_all else configIcon,
        contentDescription = "全部频道",
        modifier = Modifier
            .size(20.adaptiveDp)
            .clickable { SPIInstance.appService.openAllChannels() }
    )
}
