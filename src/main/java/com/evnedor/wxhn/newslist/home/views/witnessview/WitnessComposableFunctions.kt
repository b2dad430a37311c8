/*
 * Renders a WitnessViewModel as a full-width WitnessView whose item is set inside the view
 * factory.
 */
@file:JvmName("WitnessComposableKt")

package com.evnedor.wxhn.newslist.home.views.witnessview

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.Modifier
import cn.com.elrotor.composebase.composables.VocAndroidView

@Composable
fun WitnessComposable(item: WitnessViewModel) {
    // Keying on the item restarts this subtree, and so reruns the factory, whenever a different
    // item is passed.
    key(item) {
        VocAndroidView<WitnessView>(modifier = Modifier.fillMaxWidth(), factory = {
            WitnessView(it, false).apply {
                this.setData(item)
            }
        })
    }

}
