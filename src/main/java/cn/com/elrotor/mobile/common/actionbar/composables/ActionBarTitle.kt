/*
 * Renders the action-bar title in 16 adaptive sp. Its color comes from the remote config's
 * selected-column text color when one is set. Otherwise it falls back to the fragment_title_color
 * resource.
 */
package cn.com.elrotor.mobile.common.actionbar.composables

import android.annotation.SuppressLint
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import cn.com.elrotor.composebase.dimen.adaptiveSp
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.common.R
import cn.com.elrotor.mobile.common.basicdata.appconfig.AppConfigInstance

@SuppressLint("ResourceType")
@Composable
fun ActionBarTitleComposable(title: String? = "示例应用", useThemeColor: Boolean = true) {
    // remember has no key, so the derivedStateOf lambda keeps the useThemeColor value from the
    // first composition.
    val themeTextColor = remember {
        derivedStateOf {
            // Reading refreshIndexState here makes the color recompute when that state changes.
            // The check passes for any non-negative value.
            if (AppConfigInstance.refreshIndexState.value.toInt()>=0 && AppConfigInstance.configData?.newsTopBg?.colorColumnTextSelected?.isNotEmpty() == true && useThemeColor) {
                AppConfigInstance.configData?.newsTopBg?.colorColumnTextSelected
            } else {
                ""
            }
        }
    }
    // For example, "#3366CC" parses to 0x3366CC, and OR-ing it with 0xFF000000 gives 0xFF3366CC.
    Text(
        text = title ?: "",
        modifier = Modifier,
        // Hex color strings are parsed with full opacity forced on
        color = if (themeTextColor.value != "") Color(themeTextColor.value!!.removePrefix("#").toLong(16) or 0xFF000000) else Color(BaseApplication.INSTANCE!!.resources.getString(R.color.fragment_title_color).removePrefix("#").toLong(16) or 0xFF000000),
        fontSize = 16.adaptiveSp,
    )
}
