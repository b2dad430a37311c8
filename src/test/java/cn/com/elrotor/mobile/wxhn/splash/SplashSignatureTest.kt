/*
 * Launches SplashActivity through the compose rule without setting the stored signature pass used
 * by the other splash tests, and expects the text 应用签名校验失败 on screen.
 */
package cn.com.elrotor.mobile.wxhn.splash

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SplashSignatureTest {
    @get:Rule
    val rule = createAndroidComposeRule<SplashActivity>()

    @Test
    fun signatureCheckRefusesAnUnsignedApp() {
        rule.onNodeWithText("应用签名校验失败").assertExists()
    }
}
