/*
 * Holds the data for a curated carousel section and its cards, and builds cards from a JSON array.
 * Each JingXuanItemViewModel supplies a cover, a router for opening its story and comment-count
 * helpers. Section fields such as tag and type steer the header drawn by JingXuanComposable.
 */
package com.evnedor.wxhn.newslist.home.views.jingxuan

import android.text.SpannableStringBuilder
import android.text.TextUtils

import cn.com.elrotor.composebase.utils.GsonUtils
import cn.com.elrotor.mobile.base.customview.BaseRouter
import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.base.customview.NewsType
import cn.com.elrotor.mobile.common.beans.Witness
import cn.com.elrotor.mobile.common.utils.NotProguard

import com.evnedor.wxhn.newslist.home.api.xhnrmt.beans.TitleTag
import com.evnedor.wxhn.newslist.home.api.xhnrmt.beans.Video
import com.evnedor.wxhn.newslist.home.views.video.VideoViewModel

import org.json.JSONArray
import org.json.JSONException

open class JingXuanViewModel : BaseViewModel() {
    var title = SpannableStringBuilder()
    var id = ""
    var position = 0
    var items = ArrayList<JingXuanItemViewModel>()

    /**
     * When non-empty, the header's "更多" link opens this before trying the collection or the
     * router.
     */
    var tag: String? = null
    var hasMore = false
    /**
     * A value of 0 shows the header icon, and any other value hides it.
     */
    var type = 0

    /**
     * Returns one pic per card in list order, or an empty list when there are no cards.
     */
    override fun getModelPictureUrls(): List<String?>? {
        val pictureUrls = ArrayList<String>()
        for (item in items) {
            pictureUrls.add(item.pic)
        }
        return pictureUrls
    }

    @NotProguard
    class Collection {
        var collection_ui_type: String? = null
        var count = 0
        var news = ArrayList<BaseViewModel>()
    }

    var collection = Collection()

    class JingXuanItemViewModel : BaseViewModel() {
        var title = SpannableStringBuilder()
        var newsId = ""
        var classId = ""
        var classCn = ""
        var PublishTime = 0L
        var url = ""
        var pic = ""
        var atlas = -1
        var status = -1
        var from = -1
        var commentCount = ""
        var remark: String? = ""

        /**
         * 视频
         */
        var video: Video? = null
        var witness: Witness? = null
        var viewModel: BaseViewModel? = null
        var newsType: NewsType? = null

        /**
         * 标签
         */
        var titleTag: TitleTag? = null

        // Prefers the video package cover when viewModel is a VideoViewModel whose package and
        // package video are both set. Any other case, or an exception while reading them, falls
        // back to pic.
        fun getCover(): String {
            try {
                if (viewModel is VideoViewModel) {
                    val `object` = viewModel as VideoViewModel?
                    if (null != `object`!!.videoPackage) {
                        if (null != `object`.videoPackage.video) {
                            return `object`.videoPackage.cover
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return pic
        }

        // Returns an assigned router unchanged; otherwise it builds a new BaseRouter from the card
        // fields on every call, filling witnessJson only when witness is set.
        override fun getRouter(): BaseRouter {
            if (router != null) {
                return router
            }
            val baseRouter = BaseRouter()
            if (witness != null) {
                baseRouter.witnessJson = GsonUtils.toJsonString(witness)
            }
            baseRouter.isAtlas = atlas
            baseRouter.title = title.toString()
            baseRouter.newsId = newsId
            baseRouter.classId = classId
            baseRouter.url = url
            baseRouter.smallPicUrl = pic
            baseRouter.zt = status
            baseRouter.from = from
            baseRouter.publishTime = PublishTime
            baseRouter.classCn = classCn
            baseRouter.newsType = newsType
            return baseRouter
        }

        // Empty text counts as 0; any other text must be a plain integer because toInt throws
        // otherwise, so "12" gives 12.
        fun parseCommentCount(): Int {
            return if (commentCount.isNotEmpty()) {
                commentCount.toInt()
            } else 0
        }

        // Compares the text only: "" and "0" give false, while "00" gives true.
        fun hasComments(): Boolean {
            return commentCount.isNotEmpty() && commentCount != "0"
        }
    }

    companion object {
        /**
         * Null or empty input yields an empty list. Each element needs NewsID, title, ClassID,
         * ClassCn, Pic, IsAtlas and Url, while mjz is optional.
         */
        fun parseItems(channel: String?): ArrayList<JingXuanItemViewModel?> {
            val items = ArrayList<JingXuanItemViewModel?>()
            if (!TextUtils.isEmpty(channel)) {
                // A JSONException stops parsing but keeps the cards already added: with three
                // elements where the second lacks Pic, the result holds only the first.
                try {
                    val jsonArray = JSONArray(channel)
                    val length = jsonArray.length()
                    for (i in 0 until length) {
                        val item = JingXuanItemViewModel()
                        val jsonObject = jsonArray.getJSONObject(i)
                        item.newsId = jsonObject.getString("NewsID")
                        item.title.append(jsonObject.getString("title"))
                        item.classId = jsonObject.getString("ClassID")
                        item.classCn = jsonObject.getString("ClassCn")
                        item.pic = jsonObject.getString("Pic")
                        item.atlas = jsonObject.getInt("IsAtlas")
                        item.url = jsonObject.getString("Url")
                        // A present mjz must be a JSON object, otherwise getJSONObject throws and
                        // parsing ends at this element.
                        if (jsonObject.has("mjz")) {
                            if (!TextUtils.isEmpty(jsonObject.getJSONObject("mjz")
                                    .toString())
                            ) {
                                item.witness = GsonUtils.fromJson(jsonObject.getJSONObject("mjz")
                                    .toString(), Witness::class.java)
                            }
                        }
                        items.add(item)
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
            return items
        }
    }
}
