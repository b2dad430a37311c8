@file:JvmName("WitnessComposableKt")

package com.evnedor.wxhn.newslist.home.views.witnessview

import androidx.compose.runtime.Composable
import cn.com.elrotor.composebase.composables.VocAndroidView

@Composable
fun WitnessComposable(item: WitnessViewModel) {
    // Data is set only inside the factory, where the view is created.
    VocAndroidView<WitnessView>(factory = {
        WitnessView(it, false).apply {
            this.setData(item)
        }
    })

}
