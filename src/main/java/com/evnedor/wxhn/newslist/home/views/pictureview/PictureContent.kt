/*
 * Wraps PictureView in the lambda that PictureComposable exposes as content.
 */
package com.evnedor.wxhn.newslist.home.views.pictureview

import androidx.compose.runtime.Composable

internal val pictureContent: @Composable ((viewModel: PictureViewModel)->Unit) = { viewModel: PictureViewModel ->
  PictureView(viewModel)
}
