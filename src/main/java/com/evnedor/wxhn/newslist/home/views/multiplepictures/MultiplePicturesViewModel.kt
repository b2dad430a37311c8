/*
 * Holds the title, time, source and two URL lists of a multi-picture news item, and reports
 * pictureUrls through the base-class override.
 */
package com.evnedor.wxhn.newslist.home.views.multiplepictures

import cn.com.elrotor.mobile.base.customview.BaseViewModel

class MultiplePicturesViewModel : BaseViewModel() {

    var title: String? = null

    var imageUrls: List<String>? = null

    var time: String? = null

    var source: String? = null

    var pictureUrls: ArrayList<String>? = null

    /**
     * Returns pictureUrls rather than imageUrls, and returns null until pictureUrls is assigned.
     */
    override fun getModelPictureUrls(): List<String>? {
        return pictureUrls
    }
}
