/*
 * Draws a one-line title label row: a 20-by-20 image loaded by Coil beside grey text, on a
 * full-width light grey background with 10 padding.
 */
package com.evnedor.wxhn.newslist.home.views.titlelableview

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow

import cn.com.elrotor.composebase.dimen.dimenDp
import cn.com.elrotor.composebase.dimen.dimenSp
import cn.com.elrotor.mobile.base.application.BaseApplication

import coil.compose.AsyncImage

@Composable
fun titleLabel(viewModel: TitleLabelViewModel) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = Color(0xfff6f6f6))
            .padding(dimenDp(10)),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // picture is handed to Coil as the image model, and the null content description marks the
        // image as decorative for accessibility.
        AsyncImage(
            viewModel.picture,
            contentDescription = null,
            modifier = Modifier.size(dimenDp(20), dimenDp(20)),
        )
        Spacer(modifier = Modifier.width(dimenDp(5)))
        // Null content shows as an empty string, and long text is cut to one line ending in an
        // ellipsis.
        Text(
            text = viewModel.content ?: "",
            color = Color(0xff969696),
            fontSize = dimenSp(BaseApplication.sTextSizeProgress.value?.toInt()!! + 13),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}
