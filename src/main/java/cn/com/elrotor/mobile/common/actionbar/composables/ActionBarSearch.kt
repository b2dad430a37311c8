/*
 * Shows the top-bar search icon and starts a search on tap. Remembered derived state yields the
 * theme search icon from AppConfigInstance.configData. It yields an empty string when that icon is
 * missing or empty, when the refresh index is negative, or when showThemeIcon is false. An empty
 * string falls back to a bundled icon picked by isXiangwen. The tap is routed by
 * BaseApplication.sIsXinhunan and isXiangwen.
 */
package cn.com.elrotor.mobile.common.actionbar.composables

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import cn.com.elrotor.composebase.dimen.h
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.common.R
import cn.com.elrotor.mobile.common.basicdata.appconfig.AppConfigInstance
import cn.com.elrotor.mobile.common.spi.SPIInstance
import coil.compose.AsyncImage

@Composable
fun ActionBarSearch(showThemeIcon: Boolean = true, isXiangwen: Boolean = false, visible: MutableState<Boolean> = mutableStateOf(true)) {
    val themeSearchUrl = remember {
        derivedStateOf {
            // showThemeIcon is captured when the state is first remembered; later changes to it do
            // not rerun this block, only changes to state it reads.
            if (AppConfigInstance.refreshIndexState.value >=0 && AppConfigInstance.configData?.newsTopBg?.iconHeadSearch?.isNotEmpty() == true && showThemeIcon) {
                AppConfigInstance.configData?.newsTopBg?.iconHeadSearch
            } else {
                ""
            }
        }
    }
    if (visible.value) {
        AsyncImage(
                model = if (themeSearchUrl.value == "") {
                    if (isXiangwen) R.mipmap.xiangwen_search else R.mipmap.ic_search
                } else {
                    themeSearchUrl.value
                },
                contentDescription = stringResource(R.string.search_text),
                modifier = Modifier
                        .width(20.h())
                        .size(20.h())
                        .clickable {
                            if (BaseApplication.sIsXinhunan) {
                                when (isXiangwen) {
                                    true -> SPIInstance.searchService.startSearchWithType(BaseApplication.INSTANCE, 1)
                                    else -> SPIInstance.searchService.startSearchWithType(BaseApplication.INSTANCE)
                                }
                            } else {
                                SPIInstance.searchService.startSearch(BaseApplication.INSTANCE)
                            }
                        }
        )
    }
}
