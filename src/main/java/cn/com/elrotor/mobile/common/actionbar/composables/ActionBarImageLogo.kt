/*
 * Draws the top-bar logo with Coil's AsyncImage, using the theme logo URL when it is non-empty and
 * a bundled image chosen by BaseApplication.sIsXinhunan otherwise. The URL is held in remembered
 * derived state, so the image follows the state read by themeImageLogoUrl(). Nothing is drawn
 * while AppConfigInstance.refreshIndexState is negative.
 */
package cn.com.elrotor.mobile.common.actionbar.composables

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import cn.com.elrotor.composebase.dimen.density
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.common.R
import cn.com.elrotor.mobile.common.basicdata.appconfig.AppConfigInstance
import coil.compose.AsyncImage

/**
 * 顶部栏 Logo，没有主题图片地址时使用内置图片
 */
@Composable
fun ActionBarImageLogoComposable() {
    val themeImageLogoUrl = remember {
        derivedStateOf {
            themeImageLogoUrl()
        }
    }

    if (AppConfigInstance.refreshIndexState.value >=0 ) {
        // The size is a pixel dimension divided by the screen density, so 96 px at density 3.0
        // gives a 32 dp square.
        AsyncImage(
                model =  if (themeImageLogoUrl.value == "") {
                    if (BaseApplication.sIsXinhunan) R.drawable.news_top_title else R.mipmap.news_head_name
                }else {
                    themeImageLogoUrl.value
                },
                contentDescription = "Logo",
                modifier = Modifier
                        .size(
                                Dp(BaseApplication.INSTANCE!!.resources.getDimensionPixelSize(R.dimen.app_head_name_height) / density().density)
                        )
        )
    }
}
