/*
 * Loads banner news for one classId and turns each item into a News_ad row, all wrapped in a
 * single BannerViewModel. load chooses one of two endpoints from a boolean resource and subscribes
 * a BaseObserver bound to this model. Results come back through onSuccess and onFailure, which
 * pass data or the error to the base class. buildViewModels is a static helper that flattens each
 * item's fields, and tag, video and id details, into the row; it returns null, not an empty list,
 * when there are no items.
 */
package com.evnedor.wxhn.newslist.home.views.banner.models

import android.text.TextUtils

import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.mvvm.model.MvvmNetworkObserver
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.composebase.utils.GsonUtils
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.base.util.Tools
import cn.com.elrotor.mobile.common.beans.NewsListBean
import cn.com.elrotor.mobile.common.beans.VideoPackage
import cn.com.elrotor.mobile.common.db.NewsDBHelper
import cn.com.elrotor.mobile.common.db.tables.News_ad
import cn.com.elrotor.mobile.common.db.tables.News_list
import cn.com.elrotor.mobile.common.utils.TagUtil
import cn.com.elrotor.mobile.network.observerv2.BaseObserver
import cn.com.elrotor.mobile.network.xhncloud.ApixhncloudApi

import com.evnedor.wxhn.newslist.home.api.XhnCloudNewsListApiInterface
import com.evnedor.wxhn.newslist.home.views.banner.BannerViewModel

import kotlin.jvm.JvmStatic

/**
 * Only the first robot flag counts, and it defaults to false. For example, classId "12", no flag
 * and from "home" give the cache key "banner_view_model_pref_key_12_classIds:false_from:home". A
 * null classId goes into the key as "null", while the field below stores "".
 */
class BannerModel(iBaseModelListener: IBaseModelListener<List<BaseViewModel>>, classId: String?, from: String?, vararg robot: Boolean)
    : MvvmBaseModel<NewsListBean, List<BaseViewModel>>(
    true, PREF_KEY_PREFIX + classId+ "_classIds:" + (if (robot.size > 0) robot[0] else false) + "_from:" + from, null, null, iBaseModelListener, null
) {
    private var isRobot = false
    private val classId: String
    private val from: String
    /**
     * sIsXinhunan picks which nested list holds the items. The ratio is 11 when the appid resource
     * equals "122", ignoring case, and -1 otherwise; it ends up as
     * BannerViewModel.currentPosition.
     */
    override fun onSuccess(value: NewsListBean, isFromCache: Boolean) {
        val data = if (BaseApplication.sIsXinhunan) value.data.value else value.data.data
        notifyResultToListener(
            value,
            buildViewModels(
                data,
                classId,
                if( "122".equals(BaseApplication.INSTANCE!!.resources.getString(cn.com.elrotor.mobile.common.R.string.appid), true)){
                    11
                }else{
                    -1
                }),
            isFromCache
        )
    }

    companion object {
        const val PREF_KEY_PREFIX = "banner_view_model_pref_key_"

        @JvmStatic
        fun buildViewModels(
            dataList: List<NewsListBean.NewsItem>,
            classId: String?,  bannerRatio: Int
        ): List<BaseViewModel>? {
            val bannerList: MutableList<News_ad> =
                ArrayList()
            for (item in dataList) {
                val bannerItem = News_ad()
                // The whole item is converted to a News_list and stored as JSON, so the row
                // carries the full news entry besides the fields copied below.
                bannerItem.newsListString = GsonUtils.toJsonString(News_list.parseNewsItem(News_list(), item, classId, false))
                item.tId?.run{ bannerItem.tid = this}
                bannerItem.ImgUrl = item.ypic
                if(BaseApplication.sIsXinhunan){
                    // adID comes from iD or tId depending on sIsXinhunan, and is set only when
                    // that value is numeric; otherwise it keeps the News_ad default.
                    if (Tools.isNumber(item.iD)) {
                        bannerItem.adID = item.iD
                    }
                }else{
                    if (Tools.isNumber(item.tId)) {
                        bannerItem.adID = item.tId
                    }
                }
                bannerItem.ypic = item.ypic
                bannerItem.classid = classId
                bannerItem.ADName = item.title
                bannerItem.LinkUrl = item.url
                bannerItem.ADType = item.isAtlas.toString()
                bannerItem.reply = item.reply.toString()
                bannerItem.tagTitle = TagUtil.createTagTitle(item.title_tag,item.title,item.title_tag_color,item.title_tag_bgcolor).toString()
                item.title_tag?.run {  bannerItem.tag = this}
                bannerItem.from = item.from
                bannerItem.live = GsonUtils.toJsonString(item.live)
                bannerItem.publishTime = item.publishTime
                bannerItem.classCn = item.classCn
                bannerItem.Statusdirect = item.statusdirect
                // When the video JSON yields a non-empty miniUrl, ImgUrl switches to the video
                // cover, while ypic keeps the original picture.
                if (item.video != null && !item.video.isJsonNull) {
                    val videoJson = GsonUtils.toJsonString(item.video)
                    val videoPackage: VideoPackage = VideoPackage.parser(videoJson)
                    if (!TextUtils.isEmpty(videoPackage.miniUrl)) {
                        bannerItem.miniUrl = videoPackage.miniUrl
                        bannerItem.ImgUrl = videoPackage.cover
                    }
                }
                // The tag is applied after all other fields are set; 9 is passed through
                // unchanged.
                TagUtil.applyTagToViewModel(bannerItem,item.title_tag,item.title_tag_color,item.title_tag_bgcolor,9 ,item.title )
                bannerList.add(bannerItem)
            }
            if (bannerList.size > 0) {
                val banner = BannerViewModel()
                banner.data = ArrayList(bannerList)
                banner.currentPosition = bannerRatio
                return listOf(banner)
            }
            return null
        }
    }

    /**
     * Null classId and from are stored as "", so the emptiness check in load also covers null.
     */
    init {
        if (robot.size > 0) {
            isRobot = robot[0]
        }
        this.classId = classId?:""
        this.from = from?:""
    }

    override fun onFailure(e: ResponseThrowable) {
        loadFail(
            e.message
        )
    }

    override suspend fun load() {
        // An empty or "0" classId makes load return without a request, so neither onSuccess nor
        // onFailure is reached.
        if (!TextUtils.isEmpty(classId) && "0"!=classId  ) {
            val appid = BaseApplication.INSTANCE!!.resources.getString(cn.com.elrotor.mobile.common.R.string.appid)
            // Orders for this classId come from the local database and are sent with the request.
            val orders = NewsDBHelper.getOrdersByLbo(classId)
            if ( BaseApplication.INSTANCE!!.resources.getBoolean(com.evnedor.wxhn.newslist.R.bool.isBenShiPin)) {
                ApixhncloudApi.createService(XhnCloudNewsListApiInterface::class.java).getBenShiPinBannerList(appid,
                        classId, orders)!!.subscribe( BaseObserver(this, this as MvvmNetworkObserver<Any?>))
            } else {
                ApixhncloudApi.createService(XhnCloudNewsListApiInterface::class.java).getBannerList(appid,
                        classId, orders)!!
                    .subscribe(BaseObserver(this, this as MvvmNetworkObserver<Any?>))
            }
        }
    }
}
