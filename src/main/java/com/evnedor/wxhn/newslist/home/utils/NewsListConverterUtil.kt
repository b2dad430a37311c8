package com.evnedor.wxhn.newslist.home.utils

import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.customview.BaseRouter
import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.base.recyclerview.common.CommonBottomViewModel
import cn.com.elrotor.mobile.base.customview.NewsType
import cn.com.elrotor.mobile.base.customview.UiType
import cn.com.elrotor.mobile.common.beans.NewsListBean
import cn.com.elrotor.mobile.common.db.tables.Dingyue_list_base
import cn.com.elrotor.mobile.common.db.tables.NewsMenu
import com.evnedor.wxhn.newslist.home.views.city.CityViewModel
import com.evnedor.wxhn.newslist.home.views.functionmenu.FunctionMenuViewModel
import com.evnedor.wxhn.newslist.home.views.toppic.TopPicViewModel
import cn.com.elrotor.mobile.common.db.tables.News_list
import androidx.compose.ui.text.AnnotatedString
import cn.com.elrotor.composebase.utils.GsonUtils
import com.evnedor.wxhn.newslist.R
import com.evnedor.wxhn.newslist.home.views.bigpicture.BigPictureViewModel
import com.evnedor.wxhn.newslist.home.views.multiplepictures.MultiplePicturesViewModel
import com.evnedor.wxhn.newslist.home.views.newsnormal.NewsNormalViewModel
import com.evnedor.wxhn.newslist.home.views.nopicturenews.NoPictureViewModel
import com.evnedor.wxhn.newslist.home.views.pictureview.PictureViewModel
import com.evnedor.wxhn.newslist.home.views.video.VideoViewModel
import cn.com.elrotor.mobile.common.commonview.editorview.EditorViewModel
import cn.com.elrotor.mobile.common.commonview.editorview.recyclerview.EditorBannerItemViewModel

/**
 * Turns the cloud backend's news items (NewsListBean.NewsItem) into the list's card view models,
 * by the item's uitype (UiType): no picture, big picture, three/two pictures, picture only, else
 * the normal card (title beside one picture). Each card gets the item's router and bottom line.
 */
object NewsListConverterUtil {

    @JvmStatic
    fun convertNewsList(items: List<NewsListBean.NewsItem>?, classId: String?): List<BaseViewModel> =
        items.orEmpty().mapNotNull { createViewModel(it, classId ?: "") }

    @JvmStatic
    fun createViewModel(item: NewsListBean.NewsItem, classId: String): BaseViewModel? {
        val pictures = pictureUrls(item)
        val model: BaseViewModel = when (item.uitype.toString()) {
            UiType.NO_PICTURE_NEWS.type -> NoPictureViewModel().apply {
                title = item.title
                source = item.classCn
                url = item.url
            }
            UiType.BIG_PICTURE_NEWS.type -> BigPictureViewModel().apply {
                newsId = item.iD
                title = item.title
                pictureUrl = item.bigPic.ifEmpty { pictures.firstOrNull() }
                liveStatus = item.live?.status?.toString()
            }
            UiType.THREE_PICTURE_NEWS.type, UiType.TWO_PICTURES_NEWS.type -> MultiplePicturesViewModel().apply {
                title = item.title
                source = item.classCn
                pictureUrls = ArrayList(pictures.take(if (item.uitype.toString() == UiType.TWO_PICTURES_NEWS.type) 2 else 3))
                imageUrls = pictureUrls
            }
            UiType.PICTURE_ONLY_NEWS.type -> PictureViewModel().apply { pictureUrl = pictures.firstOrNull() }
            else -> NewsNormalViewModel().apply {
                newsId = item.iD
                this.classId = item.classID
                title.append(item.title)
                source = item.classCn
                picture = pictures.firstOrNull()
                showPicture = BaseApplication.INSTANCE.resources.getBoolean(R.bool.is_newslist_normal_view_pic_on_left)
                commentCount = item.reply
                newsType = if ("1" == item.isAtlas) NewsType.TUJI.type.toInt() else NewsType.NORMAL.type.toInt()
            }
        }
        model.composeTitle = AnnotatedString(item.title ?: "")
        model.router = buildRouter(item, classId)
        model.commonBottomViewModel = toBottomModel(item)
        model.pushtime = item.pushtime
        model.newsListString = GsonUtils.toJsonString(item)
        return model
    }

    /** A stored news item (e.g. a detail's related news) as a normal card, with its router. */
    @JvmStatic
    fun toNewsNormalViewModel(news: News_list, classId: String?): NewsNormalViewModel = NewsNormalViewModel().apply {
        newsId = news.newsID
        this.classId = classId ?: news.ClassID
        title.append(news.title ?: "")
        source = news.ClassCn
        picture = news.pic
        showPicture = BaseApplication.INSTANCE.resources.getBoolean(R.bool.is_newslist_normal_view_pic_on_left)
        commentCount = news.replynumber?.toIntOrNull() ?: 0
        newsType = if (news.IsAtlas == 1) NewsType.TUJI.type.toInt() else NewsType.NORMAL.type.toInt()
        composeTitle = AnnotatedString(news.title ?: "")
        router = news.router
    }

    /**
     * A grouped entry's sub-items (news.data, raw JSON maps; e.g. a detail's 推出 push list) as
     * one editor card of picture items (mode 1: shown inside a detail page). Null when
     * no sub-item is a news item.
     */
    @JvmStatic
    fun toEditorViewModel(news: News_list, mode: Int): EditorViewModel? {
        val items = News_list.parseNewsList(news.data ?: return null, news.ClassID, false)
        if (items.isEmpty()) return null
        return EditorViewModel().apply {
            items.forEach {
                pictureModels.add(EditorBannerItemViewModel().apply {
                    title = it.title
                    ypic = it.pic
                    newsId = it.newsID
                    className = it.ClassCn
                    replyNumber = it.replynumber
                    publishTime = it.PublishTime
                    router = it.router
                })
            }
        }
    }

    /** A stored news item (a banner slide's News_list) as a video item, with its router. */
    @JvmStatic
    fun toVideoViewModel(news: News_list, classId: String?): VideoViewModel = VideoViewModel().apply {
        title.append(news.title ?: "")
        composeTitle = AnnotatedString(news.title ?: "")
        news_id = news.newsID ?: ""
        ClassID = news.ClassID ?: classId ?: ""
        pic = news.pic
        url = news.Url
        publish_time = news.PublishTime
        router = news.router
    }

    /** The item's pictures: pic, then the picture set's images, without empties. */
    private fun pictureUrls(item: NewsListBean.NewsItem): List<String> =
        (listOf(item.pic) + item.tuji.orEmpty().map { it.toString() }).filter { !it.isNullOrEmpty() && it.startsWith("http") }

    @JvmStatic
    fun buildRouter(item: NewsListBean.NewsItem, classId: String): BaseRouter {
        val router = BaseRouter()
        router.title = item.title
        router.newsId = item.iD
        router.classId = item.classID.ifEmpty { classId }
        router.url = item.url
        router.smallPicUrl = item.pic
        router.absContent = item.absContent
        router.publishTime = item.publishTime
        router.classCn = item.classCn
        router.isAtlas = if ("1" == item.isAtlas) 1 else 0
        router.zt = item.zt
        router.from = item.from
        router.newsType = when {
            "1" == item.isAtlas -> NewsType.TUJI
            item.url.isNotEmpty() -> NewsType.LINK
            else -> NewsType.NORMAL
        }
        router.didForAiRefresh = item.dID
        return router
    }

    @JvmStatic
    fun toBottomModel(item: NewsListBean.NewsItem): CommonBottomViewModel {
        val model = CommonBottomViewModel()
        model.className = item.classCn
        model.readNumber.value = item.hits
        if (item.reply > 0) model.commentNumber = item.reply.toString()
        model.publishTime = item.publishTime
        model.pushTime = item.pushtime
        model.adTag = item.ad_tag
        return model
    }

    /** The channel's function menu row: one FunctionMenuViewModel holding its menus. */
    @JvmStatic
    fun convertNewsMenuItems(menus: ArrayList<NewsMenu>): ArrayList<BaseViewModel> =
        arrayListOf(FunctionMenuViewModel().apply { this.menus = menus })

    /** The subscribed column's (city) row: its title, class id and area, for picking the city. */
    @JvmStatic
    fun convertSubscribeItems(item: Dingyue_list_base): ArrayList<BaseViewModel> =
        arrayListOf(CityViewModel().apply {
            title = item.title ?: ""
            classId = item.classid ?: ""
            adviceId = item.areaId ?: ""
        })

    /** The list's header picture, [sourceUrl] being its address. */
    @JvmStatic
    fun convertHeaderViewItems(sourceUrl: String): ArrayList<BaseViewModel> =
        arrayListOf(TopPicViewModel().apply { title = sourceUrl })
}
