/*
 * Shows a centred hint and one button inside the app theme; the button opens the system wireless
 * settings with an implicit intent.
 */
package cn.com.elrotor.mobile.base.tips

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import cn.com.elrotor.composebase.theme.ThemeWrapper
import cn.com.elrotor.mobile.common.R

/**
 * Opened when a list cannot reach the network: says so and offers the system's network settings;
 * back returns to the list.
 */
class NoNetworkActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The whole screen is composed here; there is no layout file and no saved state is read.
        setContent { ThemeWrapper { NoNetworkContent() } }
    }

    @Composable
    private fun NoNetworkContent() {
        Column(
            Modifier.fillMaxSize().padding(24.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(stringResource(R.string.no_network_hint))
            // The settings screen is started from this activity, so back from settings returns
            // here and back again returns to the list.
            Button(onClick = { startActivity(Intent(Settings.ACTION_WIRELESS_SETTINGS)) }, Modifier.padding(top = 16.dp)) {
                Text(stringResource(R.string.no_network_settings))
            }
        }
    }
}
