/*
 * Holds the state for one editor item: a selection flag, the picture view models and optional
 * topic data.
 */
package cn.com.elrotor.mobile.common.commonview.editorview

import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.common.commonview.editorview.recyclerview.EditorBannerItemViewModel

class EditorViewModel : BaseViewModel {
    @JvmField
    var isSelected: Boolean = false
    @JvmField
    var pictureModels = arrayListOf<BaseViewModel>()
    @JvmField
    var isTopicRelatedNews = false // 话题关联帖子
    @JvmField
    var topicId: String? = null

    /** Shown inside a news detail (its push list) rather than in a list. */
    @JvmField
    var fromNewsDetail = false

    constructor() : super()

    constructor(isTopicRelatedNews: Boolean, huatiId: String?) : super() {
        this.isTopicRelatedNews = isTopicRelatedNews
        topicId = huatiId
    }

    /**
     * Produces one entry per picture model, in the same order. A model that isn't an
     * EditorBannerItemViewModel, or has a null ypic, yields an empty string. For example, [banner
     * with ypic "a", other] gives ["a", ""].
     */
    override fun getModelPictureUrls(): List<String> {
        val result = mutableListOf<String>()
        pictureModels.forEach {
            result.add((it as? EditorBannerItemViewModel)?.ypic.orEmpty())
        }
        return result
    }

}
