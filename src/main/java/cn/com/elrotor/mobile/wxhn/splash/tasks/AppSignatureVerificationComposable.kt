/*
 * Runs a one-time app signature check as a splash step. A stored flag decides whether to check at
 * all, and a SignCheck is built with an expected value chosen by build flag and app id. A valid
 * result records success and moves to the next splash task. An invalid one shows a blocking dialog
 * and exits the app.
 */
package cn.com.elrotor.mobile.wxhn.splash.tasks

import android.os.Handler
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import cn.com.elrotor.composebase.splashactivity.SplashViewModel
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.wxhn.splash.utils.SignCheck
import com.example.benshipin.R

/**
 * Preference key recording whether verification is still pending; an unset value reads as true.
 */
const val signaturePrefKey = "app_signature_verification_pref_key_v2"

@Composable
fun showSignatureVerification(viewModel: SplashViewModel) {
    // Remembered so the flag is read once when first composed, not on every recomposition.
    val showVerification: MutableState<Boolean> = remember {
        mutableStateOf(
            SharedPreferencesTools.getCommonDataBoolean(signaturePrefKey, true)
        )
    }
    // Verification already passed on an earlier launch, so control goes straight to the next
    // splash task.
    if (!showVerification.value) {
        viewModel.findNextTask()
        return
    }
    // sIsXinhunan is tested first, so it wins whatever the app id is. Otherwise the appid string
    // resource is compared ignoring case: "91" picks the second value, "115" the third, and any
    // other id falls through to the last.
    val signCheck = if (BaseApplication.sIsXinhunan) {
        SignCheck(
            LocalContext.current,
            "15:81:0B:26:3E:8B:C1:BB:D7:F7:08:B5:BD:43:9E:CF:F9:97:5E:8D"
        )
    } else {
        if ("91".equals(
                BaseApplication.INSTANCE!!.getString(R.string.appid),
                ignoreCase = true
            )
        ) {
            SignCheck(
                LocalContext.current,
                "7C:23:C9:39:BD:BA:D0:15:19:F7:57:D7:60:3C:DF:FB:34:75:44:86"
            )
        } else if ("115".equals(
                BaseApplication.INSTANCE!!.getString(R.string.appid),
                ignoreCase = true
            )
        ) {
            SignCheck(
                LocalContext.current,
                "76:67:48:90:00:D4:8E:BD:71:B3:19:0A:D3:E6:2B:72:9A:1F:92:CA"
            )
        } else SignCheck(
            LocalContext.current,
            "0E:A3:AE:D0:8B:A5:90:E6:24:C4:10:2E:E0:7C:8D:EC:D7:CB:91:49"
        )
    }
    if (!signCheck.isValid()) {
        // Remembered so the dialog stays up across recompositions; both dismissing and confirming
        // hide it and exit.
        val showDialog = remember { mutableStateOf(true) }
        if (showDialog.value) {
            // Signature mismatch: show a dialog and exit the app after a delay
            AlertDialog(
                onDismissRequest = {
                    showDialog.value = false
                    viewModel.exitApp()
                },
                confirmButton = {
                    Button(
                        onClick = {
                            showDialog.value = false
                            viewModel.exitApp()
                        }
                    ) {
                        androidx.compose.material3.Text("确定")
                    }
                },
                modifier = Modifier.fillMaxWidth(0.9f),
                title = {
                    androidx.compose.material3.Text("提示")
                },
                text = {
                    androidx.compose.material3.Text("应用签名校验失败")
                }
            )

            // Exits after 3000 ms even if the user never taps the button.
            val handler: Handler = Handler()
            var runnable: Runnable = Runnable {
                viewModel.exitApp()
            }
            handler.postDelayed(runnable,3000);
        }
    } else {
        // Clearing the flag makes the next launch take the early return above and skip the check.
        SharedPreferencesTools.setCommonDataBoolean(signaturePrefKey, false)
        viewModel.findNextTask()
    }
}
