package cn.com.elrotor.mobile.common.router

import android.content.Context
import android.content.Intent
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.customview.BaseRouter
import cn.com.elrotor.mobile.base.customview.NewsType
import cn.com.elrotor.mobile.common.spi.SPIInstance

/**
 * Opens what a list item, banner or menu entry points to.
 */
object IntentUtil {
    /** CLOUD article types (BaseRouter.isAtlas) that do not open the news detail page. */
    private const val CLOUD_GALLERY = 1
    /** A topic: its favourites carry IsAtlas 2 (ZhuantiActivity, News_list.getFavItemType). */
    private const val CLOUD_ZHUANTI = 2
    /** A video news item: it opens the recommended-video feed (whose own items, IsAtlas 4, open nothing on a tap). */
    private const val CLOUD_VIDEO = 4
    private const val CLOUD_LINK = 6
    const val CLOUD_XIANGYING_COLUMN = 17

    private val ZHUANTI_TYPES = setOf(
        NewsType.ZHUANTI, NewsType.ZHUANTI_TIMELINE, NewsType.ZHUANTI_LEADER, NewsType.ZHUANTI_QUICK
    )

    /**
     * Opens [router]: by its RMT newsType, or for CLOUD items (no newsType) by isAtlas. Links, and
     * routers with a url but no news id, open as web pages; videos the recommended-video feed;
     * photo sets open the gallery, topics
     * the topic page, 相应 columns their list; everything else the news detail page. A null
     * router does nothing.
     */
    @JvmStatic
    fun startActivityByRouter(context: Context?, router: BaseRouter?) {
        router ?: return
        val ctx = context ?: BaseApplication.INSTANCE ?: return
        val type = router.newsType
        val cloudType = if (type == null) router.isAtlas else -1
        val from = if (router.from >= 0) router.from.toString() else null
        when {
            type == NewsType.LINK || cloudType == CLOUD_LINK -> openWebPage(ctx, router.url)
            router.isAtlas == CLOUD_VIDEO ->
                SPIInstance.newsService.openRecommendedVideos(router.title, router.classId, router.newsId, from)
            type == NewsType.TUJI || cloudType == CLOUD_GALLERY ->
                SPIInstance.newsService.openGallery(Intent().apply {
                    putExtra("ID", router.newsId)
                    putExtra("classid", router.classId)
                    putExtra("title", router.title)
                    putExtra("url", router.url)
                    putExtra("pic", router.smallPicUrl)
                    putExtra("zt", router.zt)
                    // The gallery's int "from" means pictures handed over in the intent; the
                    // item's source goes to the detail request as serverFrom.
                    if (from != null) putExtra("serverFrom", from)
                })
            type in ZHUANTI_TYPES || cloudType == CLOUD_ZHUANTI -> SPIInstance.newsService.openZhuanti(
                router.newsId, router.title, router.smallPicUrl, router.publishTime, router.classCn, from, 0, ""
            )
            cloudType == CLOUD_XIANGYING_COLUMN ->
                SPIInstance.newsService.openXiangYingShow(router.classId, router.title, router.columnId)
            router.newsId.isNullOrEmpty() -> openWebPage(ctx, router.url)
            else -> SPIInstance.newsService.openNewsDetail(
                router.newsId, router.classId, router.columnId, router.title, router.zt,
                router.isAtlas, type, 0, "", from
            )
        }
    }

    private fun openWebPage(context: Context, url: String?) {
        if (!url.isNullOrEmpty()) SPIInstance.umengService.openWebPage(context, url)
    }
}
