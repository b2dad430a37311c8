/*
 * Shows a 24-dp daily sign-in icon when sign-in is enabled. It picks between configured remote
 * icons and bundled drawables according to TodaySign.todaySignState. Tapping the icon opens the
 * sign-in page through the SPI service's openWebPage. A lifecycle observer calls TodaySign.refresh
 * on each resume while the state is still unsigned, so the icon can change after the user returns
 * from that page.
 */
package cn.com.elrotor.mobile.common.actionbar.composables

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import cn.com.elrotor.composebase.dimen.adaptiveDp
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.common.R
import cn.com.elrotor.mobile.common.appinfo.AppInfoManager
import cn.com.elrotor.mobile.common.basicdata.appconfig.AppConfigInstance
import cn.com.elrotor.mobile.common.basicdata.usergrow.todaysign.TodaySign
import cn.com.elrotor.mobile.common.spi.SPIInstance
import coil.compose.AsyncImage

@Composable
fun ActionBarTodaySignComposable() {
    // When sign-in is disabled, nothing below is composed, including the lifecycle observer.
    if (AppInfoManager.todaySignEnabled.value) {
        val todaySignUrl = remember {
            derivedStateOf {
                AppConfigInstance.configData?.newsTopBg?.todaySignIcon ?: ""
            }
        }
        val todayUnsignUrl = remember {
            derivedStateOf {
                AppConfigInstance.configData?.newsTopBg?.todayUnsignIcon ?: ""
            }
        }
        // Only the signed URL decides between remote and bundled icons. If it is empty, both
        // states use drawables. Otherwise the unsigned URL is used as is, so if the signed URL is
        // set and the unsigned URL is "", the unsigned model is "".
        AsyncImage(
            model =
            if (todaySignUrl.value == "")
                if (TodaySign.todaySignState.value)
                    R.drawable.action_bar_today_signed
                else
                    R.drawable.action_bar_today_unsign

            else
                if (TodaySign!!.todaySignState.value)
                    todaySignUrl.value
                else
                    todayUnsignUrl.value,
            contentDescription = "今日签到",
            modifier = Modifier
                .width(24.adaptiveDp)
                .height(24.adaptiveDp)
                .clickable {
                    SPIInstance.umengService
                        .openWebPage(
                            BaseApplication.INSTANCE,
                            AppInfoManager.todaySignPageUrl
                        )
                }
        )
        val lifecycle = LocalLifecycleOwner.current
        // Keyed on the lifecycle owner, so a new owner disposes the old observer and registers on
        // the new lifecycle.
        DisposableEffect(key1 = lifecycle) {
            // Refreshes the sign-in state whenever the screen resumes while still unsigned
            val observer = LifecycleEventObserver { _, event: Lifecycle.Event ->
                if(event == Lifecycle.Event.ON_RESUME){
                    // Once the state is signed, later resumes make no refresh calls.
                    if(TodaySign.todaySignState.value == false) {
                        TodaySign.refresh()
                    }
                }
            }
            lifecycle.lifecycle.addObserver(observer)
            // Removing the observer on dispose keeps it from outliving this composable.
            onDispose {
                lifecycle.lifecycle.removeObserver(observer)
            }
        }
    }
}
