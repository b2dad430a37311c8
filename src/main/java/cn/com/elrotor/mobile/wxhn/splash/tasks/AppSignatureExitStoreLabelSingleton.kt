/*
 * Supplies the label for the exit-to-app-store button as an unstyled Text; a RowScope receiver
 * limits callers to row content.
 */
package cn.com.elrotor.mobile.wxhn.splash.tasks

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

/**
 * description : 应用签名认证，应用非法签名认证点击跳转时按钮的名称
 */
object AppSignatureExitStoreLabelSingleton {

    @Composable
    fun RowScope.renderExitStoreButtonLabel() {
        Text(text = "退出去应用商店下载")
    }

}
