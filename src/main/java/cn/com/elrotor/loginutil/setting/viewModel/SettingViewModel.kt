/*
 * Holds plain mutable settings state: cache and version strings plus two dialog flags, all
 * starting empty or false.
 */
package cn.com.elrotor.loginutil.setting.viewModel

import androidx.lifecycle.ViewModel

class SettingViewModel: ViewModel() {
    var cacheSize = ""
    var appVersion = ""
    var loginDialogShown = false
    var updateDialogShown = false
    var latestVersion = ""
}
