package cn.com.elrotor.mobile.base.util

import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.DefaultAlpha
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import cn.com.elrotor.mobile.base.application.BaseApplication
import coil.compose.AsyncImage
import coil.compose.AsyncImagePainter
import coil.request.ImageRequest

/**
 * An image loaded with Coil from [model]: a URL string, a drawable resource id, a File or Uri.
 * Remote images show the app's placeholder drawable while they load and when they fail; an empty
 * or null URL shows the placeholder too.
 */
@Composable
fun VocAsyncImage(
    model: Any?,
    contentDescription: String? = null,
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.Fit,
    alpha: Float = DefaultAlpha,
    alignment: Alignment = Alignment.Center,
    placeholder: Painter? = null,
    onState: ((AsyncImagePainter.State) -> Unit)? = null,
) {
    val context = LocalContext.current
    val fallback = placeholder ?: if (model is Int) null else painterResource(BaseApplication.INSTANCE.getImageDefaultPlaceHolderResourceId())
    AsyncImage(
        model = ImageRequest.Builder(context).data(if (model is String && model.isEmpty()) null else model).crossfade(true).build(),
        contentDescription = contentDescription,
        modifier = modifier,
        placeholder = fallback,
        error = fallback,
        fallback = fallback,
        onLoading = onState,
        onSuccess = onState,
        onError = onState,
        alignment = alignment,
        contentScale = contentScale,
        alpha = alpha,
    )
}
