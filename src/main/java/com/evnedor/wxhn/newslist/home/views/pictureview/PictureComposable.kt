package com.evnedor.wxhn.newslist.home.views.pictureview

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import cn.com.elrotor.composebase.newslist.composablemanager.INewsListComposableService
import com.google.auto.service.AutoService

@AutoService(INewsListComposableService::class)
class PictureComposable: INewsListComposableService<PictureViewModel> {
  override fun getType(): String {
    // The type key is the fully qualified class name of PictureViewModel.
    return PictureViewModel::class.java.name
  }

  private val contentLambda = pictureContent

  override fun getContentLambda(): @Composable ((viewModel: PictureViewModel)->Unit) = contentLambda

  /**
   * Holds the raw bits of Color.Unspecified, widened to Long.
   */
  private val backgroundColor: Long = Color.Unspecified.value.toLong()

  /**
   * No setup needed here because PictureView reads the view model's fields directly.
   */
  override fun initViewModel(viewModel: PictureViewModel) {}

  override fun isCacheable(): Boolean = false

  override fun getBackgroundColor(): Long = backgroundColor
}
