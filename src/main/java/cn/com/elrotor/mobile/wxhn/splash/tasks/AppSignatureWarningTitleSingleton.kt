/*
 * Renders the signature warning dialog's title as an unstyled Text, callable as
 * AppSignatureWarningTitleSingleton() through the invoke operator.
 */
package cn.com.elrotor.mobile.wxhn.splash.tasks

import androidx.compose.material.Text
import androidx.compose.runtime.Composable

/**
 * description : 应用签名认证，警告对话框的标题
 */
object AppSignatureWarningTitleSingleton {

    @Composable
    operator fun invoke() {
        Text(text = "警告")
    }
}
