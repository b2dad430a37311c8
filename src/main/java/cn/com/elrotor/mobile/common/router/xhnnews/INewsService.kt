package cn.com.elrotor.mobile.common.router.xhnnews

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import cn.com.elrotor.composebase.beans.BaseBean
import cn.com.elrotor.composebase.mvvm.model.MvvmNetworkObserver
import cn.com.elrotor.mobile.base.customview.NewsType
import io.reactivex.Observer

/**
 * The news module's service (NewsService), found through ServiceLoader.
 */
interface INewsService {
    /**
     * Opens the special channel (channel id 10086 in jump events). NewsService has no member for
     * it yet; the main page calls it.
     */
    fun openSpecialChannel() {}

    /** Shows the cached activity (活动) popup. */
    fun showHuodongPopWindow(context: Context?)

    /** Opens a news detail page; isAtlas is the CLOUD article type, newsType the RMT one. */
    fun openNewsDetail(
        newsID: String?, classid: String?, channleId: String?, title: String?, zt: Int?,
        isAtlas: Int?, newsType: NewsType?, IsBigPic: Int?, BigPic: String, mFrom: String?
    )

    fun getNewsDetail(id: String?, observer: Observer<BaseBean>)

    /** Likes (点赞) a news item. */
    fun addNewsZan(id: String?, observer: Observer<BaseBean>)

    fun addFavorite(id: String?, url: String?, title: String?, callbackInterface: MvvmNetworkObserver<BaseBean>)

    fun removeFavorite(id: String?, url: String?, title: String?, callbackInterface: MvvmNetworkObserver<BaseBean>)

    fun cancelFavorite(id: String?, url: String?, title: String?, callbackInterface: MvvmNetworkObserver<BaseBean>)

    /** Whether the item is a favourite: an XhnFavBaseBean whose data.status is 1 when it is. */
    fun getFavoriteStatus(id: String?, url: String?, title: String?, callbackInterface: MvvmNetworkObserver<BaseBean>)

    fun createCommentFragment(): Fragment

    /** Opens a sub-topic tab of a topic series. */
    fun openSubColumnTab(classid: String?, title: String?)

    fun openSubColumnTabWithIndicator(classid: String?, title: String?, distributeEvenly: Boolean, indicatorWidth: String?)

    fun openRecommendedVideos(title: String?, classId: String?, newsId: String?, from: String?)

    /** Opens a photo set (图集); the extras of intentData (imgs, txts, ID, classid, url…) are handed on. */
    fun openGallery(intentData: Intent)

    fun openLeaderDetail(id: String?)

    /** Opens a topic (专题) page. */
    fun openZhuanti(
        id: String?, title: String?, pic: String?, publishTime: Long?, classCn: String?,
        from: String?, isBigPic: Int?, bigPic: String?
    )

    fun openXiangyingColumn(ParentName: String, ParentID: String)

    fun openXiangYingShow(classId: String?, title: String?, columnId: String?)

    fun openColumn(bundle: Bundle)

    fun openColumnWithParams(
        isSecondColumn: Boolean?, colName: String?, colID: String?, topPic: String?,
        type: String?, lbo: String?, from: Int?
    )

    /** Votes for itemIds (comma separated) in vote id. */
    fun voteNews(id: String?, itemIds: String?, observer: Observer<BaseBean>)

    fun openHot24NewsList(keyword: String)

    fun openXiangYingSubmit()

    fun openEditorList(context: Context?, title: String?)

    fun openDingyue()

    fun openDingyueAt(scrollToClassId: String)

    fun openJinRiLaPing()

    fun openAiBroadcast(pageIndex: Int)

    fun openPushList(title: String)

    fun openBenShipinList()

    fun openNewsPaper()

    fun openTvRadioLive(type: String?)

    fun openLeaderFragment(title: String?, type: String?)

    /** Opens a topic (话题) page: its H5 address, with its id. */
    fun startTopic(topicUrl: String?, topicId: String?)
}
