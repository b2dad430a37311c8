@file:JvmName("EndComposableKt")

package com.evnedor.wxhn.newslist.home.views

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import cn.com.elrotor.composebase.dimen.scaledDp
import cn.com.elrotor.composebase.dimen.scaledSp
import cn.com.elrotor.mobile.common.commonview.endview.EndViewModel

/** The closing line of a list with no more pages: the model's text, centred and grey, full width. */
@Composable
fun EndComposable(item: EndViewModel) {
    Text(
        text = item.text,
        modifier = Modifier.fillMaxWidth().padding(vertical = 15.scaledDp),
        color = Color(0xFF999999),
        fontSize = 13.scaledSp,
        textAlign = TextAlign.Center
    )
}
