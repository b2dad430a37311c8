/*
 * Renders the signature warning dialog's notice as an unstyled Text; the invoke operator lets
 * callers write AppSignatureNoticeTextSingleton() directly.
 */
package cn.com.elrotor.mobile.wxhn.splash.tasks

import androidx.compose.material.Text
import androidx.compose.runtime.Composable

/**
 * description : 应用签名认证，警告对话框的提示文本
 */
object AppSignatureNoticeTextSingleton {

    @Composable
    operator fun invoke() {
        Text(text = "您当前使用的应用非官方版本，请前往官方渠道下载正版。")
    }

}
