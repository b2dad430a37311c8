package cn.com.elrotor.mobile.wxhn.splash.tasks

import android.Manifest
import android.content.pm.PackageManager
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat
import cn.com.elrotor.composebase.autoservice.VocServiceLoader
import cn.com.elrotor.composebase.splashactivity.SplashViewModel
import cn.com.elrotor.mobile.base.autoservice.ILocationService
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools

/** The permissions that the first start asks for (location, for the local channel). */
val splashPermissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)

const val permissionRequestedPrefKey = "splash_permission_requested"

/**
 * Asks once per install for the permissions not yet granted, then starts locating (for the local
 * channel; without the permission the location service reports no fix) and goes on to the next
 * step whatever the answer.
 */
@Composable
fun PermissionScreen(viewModel: SplashViewModel) {
    val context = LocalContext.current
    val done = remember { mutableStateOf(false) }
    val missing = remember {
        splashPermissions.filter {
            ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED
        }
    }
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        done.value = true
    }
    if (done.value || missing.isEmpty() || SharedPreferencesTools.getCommonDataBoolean(permissionRequestedPrefKey, false)) {
        DisposableEffect(Unit) {
            VocServiceLoader.load(ILocationService::class.java)?.startLocation()
            onDispose { }
        }
        viewModel.findNextTask()
    } else {
        LaunchedEffect(Unit) {
            SharedPreferencesTools.setCommonDataBoolean(permissionRequestedPrefKey, true)
            launcher.launch(missing.toTypedArray())
        }
    }
}
