/*
 * Holds the picture URL that PictureView loads.
 */
package com.evnedor.wxhn.newslist.home.views.pictureview

import cn.com.elrotor.mobile.base.customview.BaseViewModel
import kotlin.jvm.JvmField

class PictureViewModel : BaseViewModel() {
  @JvmField
  var pictureUrl: String? = null

  /**
   * Gives null, not an empty list, when pictureUrl is unset.
   */
  override fun getModelPictureUrls() = pictureUrl?.let { listOf(it) }
}
