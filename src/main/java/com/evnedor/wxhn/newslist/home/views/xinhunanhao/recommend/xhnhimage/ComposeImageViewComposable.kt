package com.evnedor.wxhn.newslist.home.views.xinhunanhao.recommend.xhnhimage

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import coil.compose.AsyncImage

/**
 * An account's avatar of [width] x [height], cut to a circle when [needChecked]; [rid] shows while
 * it loads (and when [url] is empty), [err] when it fails.
 */
@Composable
fun ComposeImageViewComposable(url: String?, width: Dp, height: Dp, rid: Int, err: Int, needChecked: Boolean) {
    val modifier = Modifier.size(width, height)
    AsyncImage(
        model = url?.ifEmpty { null },
        contentDescription = null,
        modifier = if (needChecked) modifier.clip(CircleShape) else modifier,
        placeholder = painterResource(rid),
        error = painterResource(err),
        fallback = painterResource(rid),
        contentScale = ContentScale.Crop
    )
}
