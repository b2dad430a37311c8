/*
 * Holds the data for a topic item whose pictures scroll sideways. The composable in this package
 * reads topic.news for its cards, and getModelPictureUrls derives one picture per entry from the
 * same list. Title_tag, Topic and Collection are inner classes, so each instance keeps a reference
 * to its outer view model.
 */
package com.evnedor.wxhn.newslist.home.views.zhuanti.duotuhenghua

import android.text.SpannableStringBuilder

import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.common.utils.NotProguard

import com.evnedor.wxhn.newslist.home.views.zhuanti.adapter.viewmodel.ZhuantiTextViewModel

@NotProguard
class ZhuantiMultiplePictureHorizontalScrollViewModel : BaseViewModel() {

    var class_id: String? = null
    var class_icon: String? = null
    var class_name: String? = null
    var title: SpannableStringBuilder = SpannableStringBuilder()
    var description: String? = null
    var url: String? = null
    var ad_tag: String? = null
    var ui_type: String? = null
    var read_number: String? = null
    var support_number = 0
    var comment_number = 0
    var picture_url: String? = null
    var tid: String? = null
    var publish_time: Long = 0
    var title_tag = Title_tag()
    var topic = Topic()
    var more_pic: List<String> = ArrayList()
    var collection = Collection()
    var news_type: String? = null

    /**
     * Walks topic.news in order and maps a null picture_url to "", so the result always has one
     * entry per news item. Three entries with the middle one lacking a picture give [a, "", c],
     * and an empty news list gives an empty list, never null.
     */
    public override fun getModelPictureUrls(): List<String>? {
        val pictures = ArrayList<String>()
        for (item in topic.news) {
            pictures.add(item.picture_url ?: "")
        }
        return pictures
    }

    inner class Title_tag {
        var tagName: String? = null
        var tagText: String? = null
        var tagList: List<String>? = null
    }

    inner class Topic {
        var topicName: String? = null
        var topic_ui_type: String? = null
        var news = ArrayList<ZhuantiTextViewModel>()
        var topicList: List<String>? = null
    }

    @NotProguard
    inner class Collection {
        var collection_ui_type: String? = null
        var count = 0
        var images = ArrayList<String>()
        var news = ArrayList<BaseViewModel>()
        var textViewModels = ArrayList<ZhuantiTextViewModel>()
    }


}
