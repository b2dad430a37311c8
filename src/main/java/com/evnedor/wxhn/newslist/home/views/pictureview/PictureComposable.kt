/*
 * Registers, through AutoService, a news-list composable service for PictureViewModel items.
 * getType keys it by the view model's fully qualified class name, and content draws the item
 * through pictureContent.
 */
package com.evnedor.wxhn.newslist.home.views.pictureview

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import cn.com.elrotor.composebase.newslist.composablemanager.INewsListComposableService
import com.google.auto.service.AutoService

@AutoService(INewsListComposableService::class)
class PictureComposable: INewsListComposableService<PictureViewModel> {
  override fun getType(): String {
    return PictureViewModel::class.java.name
  }

  override val content: @Composable ((viewModel: PictureViewModel)->Unit) = pictureContent
}
