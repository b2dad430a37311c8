/*
 * Hosts the settings screen. onCreate turns off decor fitting of system windows, loads an
 * UpdateAppService through VocServiceLoader, obtains a SettingViewModel, and then sets Compose
 * content that draws mainView on a white Surface inside VocTheme.
 */
package cn.com.elrotor.loginutil.setting

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.material.Surface
import androidx.compose.ui.graphics.Color
import androidx.core.view.WindowCompat
import cn.com.elrotor.composebase.autoservice.VocServiceLoader
import cn.com.elrotor.composebase.theme.VocTheme
import cn.com.elrotor.loginutil.setting.viewModel.SettingViewModel
import cn.com.elrotor.mobile.base.activity.BaseSlideBackActivity
import cn.com.elrotor.mobile.common.spi.appupdate.UpdateAppService

class SettingActivityV3 : BaseSlideBackActivity() {


    var viewModel: SettingViewModel? = null
    private var updateAppService: UpdateAppService? = null
    var crossPtr: Void? = null



    override fun onCreate(savedInstanceState: Bundle?) {
        WindowCompat.setDecorFitsSystemWindows(window, false)
        super.onCreate(savedInstanceState)
        val updateAppService = VocServiceLoader.load(UpdateAppService::class.java)
        viewModel = getViewModel(this)

        setContent {
            VocTheme {
                Surface(
                    color = Color.White
                ) {
                    // Both non-null assertions throw if getViewModel or the service lookup gave
                    // null by the time this content first composes.
                    mainView(viewModel!!, updateAppService!!)
                }
            }
        }
    }

}
