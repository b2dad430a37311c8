/*
 * Hosts a view-based BenReBangView inside Compose at full width, handing it the item once when the
 * view is created.
 */
package com.evnedor.wxhn.newslist.home.views.benshipin

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.Modifier
import cn.com.elrotor.composebase.composables.VocAndroidView

@Composable
fun BenReBangComposable(item: BenReBangViewModel) {
    // Keying on item gives each distinct item a fresh composition group, so state remembered
    // inside is not reused for another item.
    key(item) {
        VocAndroidView(
            factory = { context ->
                BenReBangView(context, false).apply { setData(item) }
            },
            modifier = Modifier.fillMaxWidth(),
        )
    }
}
