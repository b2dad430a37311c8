/*
 * Routes requests from other modules to this news module's screens and network calls, behind the
 * INewsService interface. Most methods pack their arguments into Intent extras and start an
 * Activity from the application singleton BaseApplication.INSTANCE. Explicit Intents get
 * FLAG_ACTIVITY_NEW_TASK because that context is not an Activity; the other routes hand key/value
 * pairs to Anko's internalStartActivity. Data methods forward to NewsDetailApi unchanged, so
 * results reach callers only through the observer or callback they pass in. The class keeps no
 * state of its own. Some methods throw when INSTANCE is null (via !!), while others skip the
 * launch silently (via ?.).
 */
package cn.com.elrotor.mobile.xhnnews

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import androidx.fragment.app.Fragment

import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.beans.BaseBean
import cn.com.elrotor.composebase.mvvm.model.MvvmNetworkObserver
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.customview.NewsType
import cn.com.elrotor.mobile.common.commonview.comment.list.CommentFragment
import cn.com.elrotor.mobile.common.router.xhnnews.INewsService
import cn.com.elrotor.mobile.common.spi.SPIInstance
import cn.com.elrotor.mobile.xhnnews.Hot24News.benshipin.BenHot24NewsListActivity
import cn.com.elrotor.mobile.xhnnews.Hot24News.Hot24NewsListActivity
import cn.com.elrotor.mobile.xhnnews.aibroadcast.AiBroadcastActivity
import cn.com.elrotor.mobile.xhnnews.column.ColumnActivity
import cn.com.elrotor.mobile.xhnnews.column.subcolumn.SubColumnTabActivity
import cn.com.elrotor.mobile.xhnnews.detail.NewsDetailActivity
import cn.com.elrotor.mobile.xhnnews.detail.api.NewsDetailApi
import cn.com.elrotor.mobile.xhnnews.dingyue.DingyueActivity
import cn.com.elrotor.mobile.xhnnews.editor.EditorListActivity
import cn.com.elrotor.mobile.xhnnews.gallery.GalleryActivity
import cn.com.elrotor.mobile.xhnnews.jinrilaping.JinRiLaPingListActivity
import cn.com.elrotor.mobile.xhnnews.main.widget.HuodongPopWindow
import cn.com.elrotor.mobile.xhnnews.newspaper.NewsPaperActivitV2
import cn.com.elrotor.mobile.xhnnews.newspaper.NewsPaperActivity
import cn.com.elrotor.mobile.xhnnews.push.PushListActivity
import cn.com.elrotor.mobile.xhnnews.xhncloud.xianjirongmeiti.LeaderFragmentActivity
import cn.com.elrotor.mobile.xhnnews.xhncloud.xianjirongmeiti.TvRadioLiveActivity
import cn.com.elrotor.mobile.xhnnews.xiangying.ui.XiangYingShowActivity
import cn.com.elrotor.mobile.xhnnews.xiangying.ui.XiangYingSubmitActivity
import cn.com.elrotor.mobile.xhnnews.xiangying.ui.XiangyingColumnActivity
import cn.com.elrotor.mobile.xhnnews.recommendedVideos.RecommendedVideosActivityV2
import cn.com.elrotor.mobile.xhnnews.xiangzheng.LeaderDetailActivity
import cn.com.elrotor.mobile.xhnnews.zhuanti.ZhuantiActivity

import com.google.auto.service.AutoService

import io.reactivex.Observer


import org.jetbrains.anko.internals.AnkoInternals

/**
 * AutoService generates the META-INF/services entry naming this class for INewsService, so
 * ServiceLoader can instantiate it through the implicit no-argument constructor without callers
 * depending on this module.
 */
@AutoService(INewsService::class)
class NewsService : INewsService {


    override fun showHuodongPopWindow(context: Context?) {
        // The parameter is nullable, but the !! throws a NullPointerException on a null context
        // before any popup work starts.
        HuodongPopWindow.showCachedHuodong(context!!)
    }

    /**
     * 打开新闻内容页
     *
     * @param newsID            新闻id
     * @param classid           专题新闻list-classid
     * @param channleId         频道id
     * @param title             标题
     * @param zt                专题id
     * @param isAtlas           是否是图集
     */
    override fun openNewsDetail(
        newsID: String?,
        classid: String?,
        channleId: String?,
        title: String?,
        zt: Int?,
        isAtlas: Int?,
        newsType: NewsType?,
        IsBigPic: Int?,
        BigPic: String,
        mFrom: String?
    ) {
        // Extra keys are the contract with the receiving screen, so spellings such as "channleId",
        // "IsBigPic" and "BigPic" must stay exactly as written. The parameter mFrom is stored
        // under "from".
        val intent = Intent(BaseApplication.INSTANCE, NewsDetailActivity::class.java)
        with(intent) {
            putExtra("newsID", newsID)
            putExtra("classid", classid)
            putExtra("channleId", channleId)
            putExtra("title", title)
            // zt and isAtlas are Int?, so they go through the Serializable overload as boxed
            // Integers. A null stores a null entry, and getIntExtra on that key then returns its
            // default.
            putExtra("zt", zt)
            putExtra("isAtlas", isAtlas)
            putExtra("newsType", newsType)
            putExtra("IsBigPic", IsBigPic)
            putExtra("BigPic", BigPic)
            putExtra("from", mFrom)
            // Needed because the Intent is started from the Application context rather than from
            // an Activity.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        // Throws a NullPointerException if INSTANCE has not been set yet, instead of skipping the
        // launch.
        BaseApplication.INSTANCE!!.startActivity(intent)
    }

    /**
     * Returns nothing itself; the detail package arrives only through the observer passed to
     * NewsDetailApi.
     */
    override fun getNewsDetail(id: String?, observer: Observer<BaseBean>) {
        NewsDetailApi.getNewsDetailPackage(id, observer)
    }

    /**
     * The four favorite methods pass id, url, title and the callback through in the same order.
     * Removing and cancelling call separate NewsDetailApi methods, so pick the method by which
     * request is wanted.
     */
    override fun addFavorite(
        id: String?,
        url: String?,
        title: String?,
        callbackInterface: MvvmNetworkObserver<BaseBean>
    ) {
        NewsDetailApi.addFavorite(id, url, title, callbackInterface)
    }

    override fun removeFavorite(
        id: String?,
        url: String?,
        title: String?,
        callbackInterface: MvvmNetworkObserver<BaseBean>
    ) {
        NewsDetailApi.removeFavorite(id, url, title, callbackInterface)
    }

    override fun cancelFavorite(
        id: String?,
        url: String?,
        title: String?,
        callbackInterface: MvvmNetworkObserver<BaseBean>
    ) {
        NewsDetailApi.cancelFavorite(id, url, title, callbackInterface)
    }

    override fun getFavoriteStatus(
        id: String?,
        url: String?,
        title: String?,
        callbackInterface: MvvmNetworkObserver<BaseBean>
    ) {
        NewsDetailApi.getFavoriteStatus(id, url, title, callbackInterface)
    }

    override fun addNewsZan(id: String?, observer: Observer<BaseBean>) {
        NewsDetailApi.addZan(id, observer)
    }

    /**
     * A new CommentFragment is created on each call, so every caller owns its own instance and
     * nothing is shared between hosts.
     */
    override fun createCommentFragment(): Fragment {
        return CommentFragment()
    }

    /**
     * 打开一个系列专题tab子专题
     */
    override fun openSubColumnTab(classid: String?, title: String?) {
        // With ?.run a null INSTANCE means nothing happens and no error is raised; inside the
        // block, this is the application.
        BaseApplication.INSTANCE?.run {
            // Anko turns each Pair into an extra by the value's runtime type. A null classid or
            // title becomes a null Serializable extra rather than being left out.
            AnkoInternals.internalStartActivity(this, SubColumnTabActivity::class.java,
                    arrayOf(Pair("classid", classid), Pair("title", title)))
        }
    }

    /**
     * 打开一个系列专题tab子专题  (加入indicator是否平分一排)
     */
    override fun openSubColumnTabWithIndicator(
        classid: String?,
        title: String?,
        distributeEvenly: Boolean,
        indicatorWidth: String?
    ) {
        BaseApplication.INSTANCE?.run {
            // distributeEvenly is stored as a boolean extra and indicatorWidth as a string. These
            // two keys are the only difference from openSubColumnTab.
            AnkoInternals.internalStartActivity(this, SubColumnTabActivity::class.java,
                    arrayOf(Pair("classid", classid),
                    Pair("title", title),
                    Pair("distributeEvenly", distributeEvenly),
                    Pair("indicatorWidth", indicatorWidth)))
        }
    }

    override fun openRecommendedVideos(
        title: String?,
        classId: String?,
        newsId: String?,
        from: String?
    ) {
        BaseApplication.INSTANCE?.run {
            // This screen reads "classId" and "newsId" in camel case, unlike the "classid" key
            // used for SubColumnTabActivity.
            AnkoInternals.internalStartActivity(this, RecommendedVideosActivityV2::class.java,
                    arrayOf(Pair("title", title),
                    Pair("classId", classId),
                    Pair("newsId", newsId),
                    Pair("from", from)))
        }
    }


    /**
     * 打开图集详情
     */
    override fun openGallery(intentData: Intent) {
        // Only the keys checked below are copied; any other extra in intentData is dropped.
        // Numeric keys are read with getIntExtra, so a value stored under another type becomes 0.
        // For example, "from" stored as the String "3" is forwarded as 0.
        val intent = Intent(BaseApplication.INSTANCE, GalleryActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        if (intentData.hasExtra("imgs")) {
            // The hasExtra guards keep a missing key absent, instead of turning it into a null or
            // 0 entry, so the gallery's own defaults still apply.
            intent.putExtra("imgs", intentData.getStringArrayExtra("imgs"));
        }
        if (intentData.hasExtra("txts")) {
            intent.putExtra("txts", intentData.getStringArrayExtra("txts"));
        }
        if (intentData.hasExtra("from")) {
            intent.putExtra("from", intentData.getIntExtra("from", 0));
        }
        if (intentData.hasExtra("title")) {
            intent.putExtra("title", intentData.getStringExtra("title"));
        }
        if (intentData.hasExtra("ID")) {
            intent.putExtra("ID", intentData.getStringExtra("ID"));
        }
        if (intentData.hasExtra("tid")) {
            intent.putExtra("tid", intentData.getStringExtra("tid"));
        }
        if (intentData.hasExtra("classid")) {
            intent.putExtra("classid", intentData.getStringExtra("classid"));
        }
        if (intentData.hasExtra("other1")) {
            intent.putExtra("other1", intentData.getStringExtra("other1"));
        }
        if (intentData.hasExtra("url")) {
            intent.putExtra("url", intentData.getStringExtra("url"));
        }
        if (intentData.hasExtra("pic")) {
            intent.putExtra("pic", intentData.getStringExtra("pic"));
        }
        if (intentData.hasExtra("zt")) {
            intent.putExtra("zt", intentData.getIntExtra("zt", 0));
        }
        if (intentData.hasExtra("hits")) {
            intent.putExtra("hits", intentData.getIntExtra("hits", 0));
        }
        if (intentData.hasExtra("point")) {
            intent.putExtra("point", intentData.getIntExtra("point", 0))
        }
        if (intentData.hasExtra("IsBigPic")) {
            intent.putExtra("IsBigPic", intentData.getIntExtra("IsBigPic", 0));
        }
        if (intentData.hasExtra("BigPic")) {
            intent.putExtra("BigPic", intentData.getStringExtra("BigPic"));
        }
        if (intentData.hasExtra("serverFrom")) {
            intent.putExtra("serverFrom", intentData.getStringExtra("serverFrom"));
        }
        // Throws if INSTANCE is null, after the Intent has already been built.
        BaseApplication.INSTANCE!!.startActivity(intent)
    }


    override fun openLeaderDetail(id: String?) {
        // Carries only the "id" extra, which may be null.
        val intent = Intent(BaseApplication.INSTANCE, LeaderDetailActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("id", id)
        BaseApplication.INSTANCE!!.startActivity(intent)
    }

    /**
     * 打开专题页
     */
    override fun openZhuanti(
        id: String?, title: String?, pic: String?,
        publishTime: Long?, classCn: String?, from: String?, isBigPic: Int?, bigPic: String?
    ) {
        // publishTime is Long? and is stored as a boxed Serializable. The camel-case parameters
        // isBigPic and bigPic map to the keys "IsBigPic" and "BigPic", matching openNewsDetail.
        val intent = Intent(BaseApplication.INSTANCE, ZhuantiActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        with(intent) {
            putExtra("id", id)
            putExtra("title", title)
            putExtra("pic", pic)
            putExtra("publishTime", publishTime)
            putExtra("classCn", classCn)
            putExtra("from", from)
            putExtra("IsBigPic", isBigPic)
            putExtra("BigPic", bigPic)
        }
        BaseApplication.INSTANCE?.run {
            startActivity(intent)
        }
    }

    /**
     * 专栏
     */
    override fun openXiangyingColumn(ParentName: String, ParentID: String) {
        BaseApplication.INSTANCE?.run {
            AnkoInternals.internalStartActivity(this, XiangyingColumnActivity::class.java,
                    arrayOf(Pair("ParentName", ParentName),
                    Pair("ParentID", ParentID)))
        }
    }

    /**
     * 相应文章列表
     */
    override fun openXiangYingShow(classId: String?, title: String?, columnId: String?) {
        // The extras follow different presence rules, which the receiving screen can tell apart.
        val intent = Intent(BaseApplication.INSTANCE, XiangYingShowActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        with(intent) {
            // classId is added whenever it is non-null, even if it is empty, so "" still arrives
            // as an extra.
            if (classId != null) {
                putExtra("classId", classId)
            }
            // TextUtils.isEmpty is true for both null and "", so an empty columnId or title is
            // left out entirely.
            if (!TextUtils.isEmpty(columnId)) {
                putExtra("columnId", columnId)
            }
            if (!TextUtils.isEmpty(title)) {
                putExtra("title", title)
            }
        }
        BaseApplication.INSTANCE!!.run {
            startActivity(intent)
        }
    }

    /**
     * Every key in the caller's bundle is copied as is, so the caller must supply the keys
     * ColumnActivity expects.
     */
    override fun openColumn(bundle: Bundle) {
        val intent = Intent(BaseApplication.INSTANCE, ColumnActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtras(bundle)
        BaseApplication.INSTANCE!!.startActivity(intent)
    }

    override fun openColumnWithParams(
        isSecondColumn: Boolean?, colName: String?, colID: String?, topPic: String?,
        type: String?, lbo: String?, from: Int?
    ) {

        // colName and colID are stored under "ParentName" and "ParentID", the same keys
        // openXiangyingColumn uses.
        val intent = Intent(BaseApplication.INSTANCE, ColumnActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // After the null check isSecondColumn is smart-cast to Boolean, so it is stored as a
        // primitive boolean extra.
        if (isSecondColumn != null) {
            intent.putExtra("isSecondColumn", isSecondColumn)
        }

        if (!TextUtils.isEmpty(colName)) {
            intent.putExtra("ParentName", colName)

        }

        if (!TextUtils.isEmpty(colID)) {
            intent.putExtra("ParentID", colID)

        }

        if (!TextUtils.isEmpty(topPic)) {
            intent.putExtra("topPic", topPic)
        }
        if (!TextUtils.isEmpty(type)) {
            intent.putExtra("type", type)
        }

        if (!TextUtils.isEmpty(lbo)) {
            intent.putExtra("lbo", lbo)
        }
        // from is stored only when it is non-null and at least 0. For example, -1 is omitted, so
        // the receiver falls back to its own default.
        if (from != null) {
            if (from >= 0) {
                intent.putExtra("from", from)
            }
        }
        BaseApplication.INSTANCE!!.run {
            startActivity(intent)
        }
    }


    /**
     * 投票
     */
    override fun voteNews(
        id: String?,
        itemIds: String?,
        observer: Observer<BaseBean>
    ) {
        // The !! operators throw a NullPointerException on a null id or itemIds before any request
        // is made, and the observer is never called.
        NewsDetailApi.voteNews(
            id!!,
            itemIds!!,
            observer
            )
    }

    override fun openHot24NewsList(keyword: String) {
        BaseApplication.INSTANCE?.run {
            AnkoInternals.internalStartActivity(this, Hot24NewsListActivity::class.java,
                    arrayOf(Pair("keyword", keyword)))
        }
    }

    /**
     * 提交相应
     */
    override fun openXiangYingSubmit() {
        BaseApplication.INSTANCE?.run {
            // The empty array yields an Intent with no extras.
            AnkoInternals.internalStartActivity(this, XiangYingSubmitActivity::class.java, arrayOf())
        }
    }

    /**
     * 打开小编推荐列表
     */
    override fun openEditorList(context: Context?, title: String?) {
        // Uses the caller's context rather than the application. NEW_TASK is added anyway, so a
        // non-Activity context also works.
        val intent = Intent(context, EditorListActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("title", title)
        // A null context fails here with a NullPointerException, after the Intent was built with a
        // null context.
        context!!.startActivity(intent)
    }

    /**
     * 订阅
     */
    override fun openDingyue() {
        BaseApplication.INSTANCE?.run {
            AnkoInternals.internalStartActivity(this, DingyueActivity::class.java, arrayOf())
        }
    }

    /**
     * 订阅，并滚动到指定栏目
     */
    override fun openDingyueAt(scrollToClassId: String) {
        BaseApplication.INSTANCE?.run {
            // Without this extra, as in openDingyue, the same screen opens with no scroll target.
            AnkoInternals.internalStartActivity(this, DingyueActivity::class.java, arrayOf(Pair("scrollToClassId", scrollToClassId)))
        }
    }


    /**
     * 每日辣评
     */
    override fun openJinRiLaPing() {
        BaseApplication.INSTANCE?.run {
            AnkoInternals.internalStartActivity(this, JinRiLaPingListActivity::class.java, arrayOf())
        }
    }

    /**
     * 频道AI播报
     */
    override fun openAiBroadcast(pageIndex: Int) {
        // Unlike its neighbours, this route uses !!, so a null INSTANCE throws instead of being
        // skipped. pageIndex is stored as an int extra.
        AnkoInternals.internalStartActivity(BaseApplication.INSTANCE!!, AiBroadcastActivity::class.java,
                arrayOf(Pair("pageIndex", pageIndex)))
    }

    /**
     * 推送消息
     */
    override fun openPushList(title: String) {
        BaseApplication.INSTANCE?.run {
            AnkoInternals.internalStartActivity(this, PushListActivity::class.java,
                    arrayOf(Pair("title", title)))
        }
    }


    override fun openBenShipinList() {
        BaseApplication.INSTANCE?.run {
            // Built as an explicit Intent with NEW_TASK and no extras.
            startActivity(Intent(this, BenHot24NewsListActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }

    /**
     * 报纸
     */
    override fun openNewsPaper() {
        // The flag is read on each call, so a change to it affects the next launch. Both branches
        // start their newspaper screen with no extras.
        if (ComposeBaseApplication.sIsXinhunan) {
            BaseApplication.INSTANCE?.let { AnkoInternals.internalStartActivity(it, NewsPaperActivitV2::class.java, arrayOf()) }
        } else {
            BaseApplication.INSTANCE?.let { AnkoInternals.internalStartActivity(it, NewsPaperActivity::class.java, arrayOf()) }
        }
    }

    /**
     * 电视、广播直播
     */
    override fun openTvRadioLive(type: String?) {
        // A null type is stored as a null String extra, not left out.
        val intent = Intent(BaseApplication.INSTANCE, TvRadioLiveActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        with(intent) {
            putExtra("type", type)
        }
        BaseApplication.INSTANCE?.run {
            startActivity(intent)
        }
    }

    override fun openLeaderFragment(title: String?, type: String?) {
        // title and type are stored as given, including null.
        val intent = Intent(BaseApplication.INSTANCE, LeaderFragmentActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        with(intent) {
            putExtra("title", title)
            putExtra("type", type)

        }
        BaseApplication.INSTANCE!!.run {
            startActivity(intent)
        }
    }

    override fun startTopic(topicUrl: String?, topicId: String?) {
        // A null or empty topicUrl does nothing. Otherwise isNullOrEmpty's contract smart-casts
        // the URL to String, and the page is opened through SPIInstance.umengService with the
        // application context. topicId does not take part in the call.
        if (!topicUrl.isNullOrEmpty()) SPIInstance.umengService.openWebPage(BaseApplication.INSTANCE, topicUrl)
    }
}
