/*
 * Keeps one reusable composable lambda that calls functionLayout with "Android" and an empty
 * trailing block.
 */
package cn.com.elrotor.loginutil.setting

import androidx.compose.runtime.Composable

internal object ComposableSingletonsSettingActivityV3Kt {

  @JvmField
  val lambda1: @Composable () -> Unit = {
    functionLayout("Android") {}
  }
}
