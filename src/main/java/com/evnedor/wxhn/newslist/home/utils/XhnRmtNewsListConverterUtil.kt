/*
 * Turns news records from the list API into the row view models the news feed draws, and also
 * caches channel menus in the local database. createViewModel is the entry point. It tests
 * newsType and uiType in a fixed order, then hands the record to one builder, and falls back to
 * createByUiType when nothing else matches. Container builders (the JingXuan and Zhuanti families)
 * call createViewModel again for each child record, so one record can yield a tree of models.
 * buildRouter makes the navigation target for most rows, and toBottomModel fills the footer that
 * ordinary rows share. The object keeps no state of its own. saveMenus is the one method here that
 * writes to the database.
 */
package com.evnedor.wxhn.newslist.home.utils

import android.text.TextUtils
import androidx.compose.ui.text.buildAnnotatedString
import cn.com.elrotor.composebase.moshi.MoshiUtils
import cn.com.elrotor.composebase.utils.GsonUtils
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.customview.BaseRouter
import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.base.customview.CollectionVideoUiType
import cn.com.elrotor.mobile.base.customview.NewsType
import cn.com.elrotor.mobile.base.customview.TopicUiType
import cn.com.elrotor.mobile.base.customview.UiType
import cn.com.elrotor.mobile.base.recyclerview.common.CommonBottomViewModel
import cn.com.elrotor.mobile.common.beans.VideoPackage
import cn.com.elrotor.mobile.common.commonview.comment.view.Comment
import cn.com.elrotor.mobile.common.db.NewsDBHelper
import cn.com.elrotor.mobile.common.db.tables.NewsMenu
import cn.com.elrotor.mobile.common.db.tables.News_ad
import cn.com.elrotor.mobile.common.router.search.SearchKeywordUtil
import cn.com.elrotor.mobile.common.utils.DateUtil
import cn.com.elrotor.mobile.common.utils.TagUtil
import com.evnedor.wxhn.newslist.R
import com.evnedor.wxhn.newslist.home.api.xhnrmt.beans.MenuForXhnRmt
import com.evnedor.wxhn.newslist.home.api.xhnrmt.beans.XhnRmtNewsItem
import com.evnedor.wxhn.newslist.home.views.banner.BannerViewModel
import com.evnedor.wxhn.newslist.home.views.bigpicture.BigPictureViewModel
import com.evnedor.wxhn.newslist.home.views.collectionvideo.CollectionData
import com.evnedor.wxhn.newslist.home.views.jingxuan.JingXuanViewModel
import com.evnedor.wxhn.newslist.home.views.jingxuanvertical.JingXuanVerticalViewModel
import com.evnedor.wxhn.newslist.home.views.localleaderitemview.LocalLeaderItemViewModel
import com.evnedor.wxhn.newslist.home.views.multiplepictures.MultiplePicturesViewModel
import com.evnedor.wxhn.newslist.home.views.newsnormal.NewsNormalViewModel
import com.evnedor.wxhn.newslist.home.views.nopicturenews.NoPictureViewModel
import com.evnedor.wxhn.newslist.home.views.pictureview.PictureViewModel
import com.evnedor.wxhn.newslist.home.views.theme.ThemeContentViewModel
import com.evnedor.wxhn.newslist.home.views.theme.ThemeNewsModel
import com.evnedor.wxhn.newslist.home.views.titlelableview.TitleLabelViewModel
import com.evnedor.wxhn.newslist.home.views.tuji.TujiViewModel
import com.evnedor.wxhn.newslist.home.views.video.VideoViewModel
import com.evnedor.wxhn.newslist.home.views.vote.VoteComposableModel
import com.evnedor.wxhn.newslist.home.views.vote.VoteItem
import com.evnedor.wxhn.newslist.home.views.zhuanti.adapter.viewmodel.ZhuantiTextViewModel
import com.evnedor.wxhn.newslist.home.views.zhuanti.dantuhenghua.ZhuantiSinglePictureHorizontalScrollViewModel
import com.evnedor.wxhn.newslist.home.views.zhuanti.duotuhenghua.ZhuantiMultiplePictureHorizontalScrollViewModel
import com.evnedor.wxhn.newslist.home.views.zhuanti.kuaisuzhuanti.ZhuantiQuickViewModel
import com.evnedor.wxhn.newslist.home.views.zhuanti.wenzhangdatu.ZhuantiArticalBigPicViewModel
import com.evnedor.wxhn.newslist.home.views.zhuanti.wenzhangkapian.ZhuantiArticalCardViewModel
import com.evnedor.wxhn.newslist.home.views.zhuantibigpicture.ZhuantiBigPicViewModel
import com.evnedor.wxhn.newslist.home.views.zhuantitimeline.ZhuantiTimeLineViewModel
import com.j256.ormlite.dao.RuntimeExceptionDao
import java.util.Random
import kotlin.math.roundToInt

/**
 * 将新闻列表接口数据转换为列表 ViewModel 的工具类
 */
object XhnRmtNewsListConverterUtil {
    /**
     * Builds the text-row model. It keeps the plain title, while the tag styling comes from
     * applyTagToViewModel using the same argument pattern as every builder in this object.
     * isShowPicture is accepted so the signature matches the other simple builders, and
     * createByUiType passes false here.
     */
    fun toNoPictureModel(
        item: XhnRmtNewsItem,
        classId: String,
        isShowPicture: Boolean,
        isTuijian: Boolean, isFromNewsTab: Boolean = false): BaseViewModel? {
        val model = NoPictureViewModel()
        model.source = item.className
        model.title = item.title
        TagUtil.applyTagToViewModel(model, item.titleTag?.tag, item.titleTag?.tagColor, item.titleTag?.tagStyle,9,item.title,item.keywords)
        copyCollectionInfo(item, model)
        model.imageUrl = item.picUrl
        model.url = item.url
        // The record's own JSON text is carried along unchanged, unlike toPictureModel, which
        // re-serializes the record with Moshi.
        model.newsListString = item.jsonString
        // The footer is built last from the same record. isTuijian and isFromNewsTab only affect
        // the footer, as toBottomModel shows.
        model.commonBottomViewModel=toBottomModel(item,classId,isTuijian,isFromNewsTab)
        return model
    }

    /**
     * Builds the default news row that createByUiType uses for any uiType it does not list,
     * including a null uiType. Unlike the text row, its title is the styled result of
     * createTagTitle rather than the plain string.
     */
    fun toNewsNormalModel(
        item: XhnRmtNewsItem,
        classId: String,
        isShowPicture: Boolean,
        isTuijian: Boolean, isFromNewsTab: Boolean = false): BaseViewModel? {
        val model = NewsNormalViewModel()
        model.newsId = item.newsId
        // classId is turned into text with toString, so a null classId becomes the text "null"
        // rather than an empty string.
        model.classId = item.classId.toString()
        TagUtil.applyTagToViewModel(model, item.titleTag?.tag, item.titleTag?.tagColor, item.titleTag?.tagStyle,9,item.title,item.keywords)
        model.title = TagUtil.createTagTitle(item.titleTag?.tag,item.title,item.titleTag?.tagColor,item.titleTag?.tagStyle,item.keywords)
        model.picture = item.picUrl
        model.showPicture = isShowPicture
        model.source = item.className
        model.pushtime = item.pushTime?:0L
        model.newsListString = item.jsonString
        copyCollectionInfo(item, model)
        // The duration label is only set when the record carries at least one video segment;
        // otherwise model.duration keeps its default.
        if (item.video?.videos != null && item.video!!.videos!!.isNotEmpty()) {
            val videos = item.video!!.videos!!
            // 取最后一段视频的时长
            val duration = videos[videos.lastIndex]!!.duration!!
            // The duration is rounded to whole seconds before formatting, so 125.6 becomes 126 and
            // 125.4 becomes 125. The last element and its duration are both force-unwrapped, so a
            // null segment or a null duration throws here.
            model.duration = DateUtil.formatSeconds(duration.roundToInt())
        }
        model.commonBottomViewModel=toBottomModel(item,classId,isTuijian,isFromNewsTab)
        return model
    }

    /**
     * A null record still produces an empty PictureViewModel, so callers get a non-null row either
     * way. classId is accepted for symmetry with the other builders.
     */
    fun toPictureModel(xhnRmtNewsItem: XhnRmtNewsItem?, classId: String): BaseViewModel {
        val model = PictureViewModel()
        if (xhnRmtNewsItem != null) {
            model.pictureUrl = xhnRmtNewsItem.picUrl
            model.pushtime = xhnRmtNewsItem.pushTime?:0L
            copyCollectionInfo(xhnRmtNewsItem, model)
            // The record is serialized again with Moshi instead of reusing jsonString. If
            // serialization yields null, the field becomes an empty string.
            model.newsListString = MoshiUtils.toJson(xhnRmtNewsItem) ?: ""
        }
        return model
    }

    /**
     * Used both for ordinary big-picture rows and for live-broadcast rows chosen in
     * createViewModel. It fills title and styledText, so views can show either the plain or the
     * tagged version.
     */
    fun toBigPictureModel(
        item: XhnRmtNewsItem,
        classId: String,
        isTuijian: Boolean,
        isFromNewsTab: Boolean = false): BaseViewModel {
        val model = BigPictureViewModel()
        model.newsId=item.newsId
        model.title = item.title
        model.styledText = TagUtil.createTagTitle(item.titleTag?.tag,item.title,item.titleTag?.tagColor,item.titleTag?.tagStyle,item.keywords)
        TagUtil.applyTagToViewModel(model, item.titleTag?.tag, item.titleTag?.tagColor, item.titleTag?.tagStyle,9,item.title,item.keywords)
        model.pushtime = item.pushTime?:0L
        copyCollectionInfo(item, model)
        model.pictureUrl = item.picUrl
        // liveStatus is only written when the record has a live block with a status; it is stored
        // as text, so status 2 becomes "2".
        item.live?.status?.let {
            model.liveStatus = it.toString()
        }
        model.commonBottomViewModel=toBottomModel(item,classId,isTuijian,isFromNewsTab)
        return model
    }

    /**
     * Picks a builder from uiType alone. The three- and two-picture layouts share
     * toMultiplePicturesModel and differ only in the count passed in. Any other value, null
     * included, falls to the normal row with pictures shown.
     */
    fun createByUiType(
        xhnRmtNewsItem: XhnRmtNewsItem,
        classId: String,
        isTuijian: Boolean, isFromNewsTab: Boolean = false
    ): BaseViewModel? {
        val model: BaseViewModel?
        when (xhnRmtNewsItem.uiType) {
            UiType.NO_PICTURE_NEWS.type -> {
                model = toNoPictureModel(xhnRmtNewsItem, classId, false,isTuijian,isFromNewsTab)
            }
            UiType.BIG_PICTURE_NEWS.type -> {
                model=toBigPictureModel(xhnRmtNewsItem, classId,isTuijian,isFromNewsTab)
            }
            UiType.THREE_PICTURE_NEWS.type -> {
                model=toMultiplePicturesModel(xhnRmtNewsItem, classId,3,isTuijian,isFromNewsTab)
            }
            UiType.PICTURE_ONLY_NEWS.type -> {
                // The picture-only row ignores isTuijian and isFromNewsTab, so it gets no footer
                // model.
                model = toPictureModel(xhnRmtNewsItem, classId)
            }
            UiType.TWO_PICTURES_NEWS.type -> {
                model=toMultiplePicturesModel(xhnRmtNewsItem, classId, 2,isTuijian,isFromNewsTab)
            }
            else -> model = toNewsNormalModel(xhnRmtNewsItem, classId, true,isTuijian,isFromNewsTab)
        }
        return model
    }


    /**
     * Builds the label row that createViewModel returns for the AI-refresh uiType. Missing publish
     * or push times fall back to 0 rather than null.
     */
    fun toTitleLabelModel(item: XhnRmtNewsItem): TitleLabelViewModel {
        val model = TitleLabelViewModel()
        model.content = item.title
        model.picture = item.picUrl

        model.PublishTime = item.publishTime?:0L
        model.pushtime = item.pushTime?:0L

        return model
    }
    /**
     * Copies album (collection) id, title and url onto any row model. A null or empty value leaves
     * the model's existing field untouched instead of clearing it, so calling this twice with a
     * sparser record cannot erase earlier data.
     */
    fun copyCollectionInfo(item: XhnRmtNewsItem, baseViewModel: BaseViewModel) {
        item.collectionId?.let {
            if (it.isNotEmpty()) {
                baseViewModel.collection_id = it
            }
        }
        item.collectionTitle?.apply {
            if (this.isNotEmpty()) {
                baseViewModel.collection_title = this
            }
        }
        item.collectionUrl?.apply {
            if (this.isNotEmpty()) {
                baseViewModel.collection_url = this
            }
        }
    }

    /**
     * Creates the navigation target for a record. The return type is nullable, but this code path
     * always returns a fresh BaseRouter, and callers rely on that when they chain collection
     * fields onto it.
     */
    fun buildRouter(xhnRmtNewsItem: XhnRmtNewsItem): BaseRouter? {
        val router = BaseRouter()
        router.title = xhnRmtNewsItem.title
        router.newsId = xhnRmtNewsItem.newsId
        // A self-media record is routed by its media id: mediaId "88" turns newsId into
        // "88_media". didForAiRefresh below still receives the original newsId.
        xhnRmtNewsItem.mediaId?.let {
            router.newsId=it+"_media"
        }
        router.classId =xhnRmtNewsItem.classId.toString()
        router.url = xhnRmtNewsItem.url
        router.smallPicUrl = xhnRmtNewsItem.picUrl
        router.absContent = xhnRmtNewsItem.absContent
        router.publishTime = xhnRmtNewsItem.publishTime?:0L
        router.classCn = xhnRmtNewsItem.className
        // A missing newsType is parsed as "0" rather than passed on as null.
        router.newsType = NewsType.fromString(xhnRmtNewsItem.newsType ?: "0")
        router.didForAiRefresh = xhnRmtNewsItem.newsId

        // Account fields are only copied for self-media records ("1"). A missing account yields
        // empty strings, so the router never holds nulls for these four fields in that case.
        if ("1" == xhnRmtNewsItem.isMedia) {//自媒体
            router.isMedia = xhnRmtNewsItem.isMedia
            router.mediaId = xhnRmtNewsItem.xhnHaoAccount?.id ?: ""
            router.mediaName = xhnRmtNewsItem.xhnHaoAccount?.name ?: ""
            router.mediaAvatar = xhnRmtNewsItem.xhnHaoAccount?.avatar ?: ""
            router.mediaStyle = xhnRmtNewsItem.xhnHaoAccount?.style ?: ""
        }

        // Collection fields are set only when non-empty, matching copyCollectionInfo, so an empty
        // value keeps the router's default.
        if (!xhnRmtNewsItem.collectionId.isNullOrEmpty()) router.collection_id = xhnRmtNewsItem.collectionId
        if (!xhnRmtNewsItem.collectionTitle.isNullOrEmpty()) router.collection_title = xhnRmtNewsItem.collectionTitle
        if (!xhnRmtNewsItem.collectionUrl.isNullOrEmpty()) router.collection_url = xhnRmtNewsItem.collectionUrl

        return router
    }

    /**
     * Main dispatcher. The order of the checks matters because a record can match several rules.
     * Video and photo-gallery types are tested first, then live broadcasts, the banner uiType,
     * votes, the topic (Zhuanti) types, quick topics, the AI label, video albums and theme
     * content. Any case that returns nothing on the way falls to createByUiType at the end.
     * collectionData is non-null only when a container builder converts one child of a video
     * album.
     */
    fun createViewModel(
        xhnRmtNewsItem: XhnRmtNewsItem,
        classId: String,
        isTuijian: Boolean=false,
        collectionData: CollectionData? = null,
        isFromNewsTab: Boolean=false,
        ): BaseViewModel? {
        // Both video newsTypes take this branch, and it always returns here, so video records
        // never reach the later topic or live checks.
        if (xhnRmtNewsItem.newsType == NewsType.LIST_VIDEO.type || xhnRmtNewsItem.newsType == NewsType.DETAIL_VIDEO.type) {
            if (xhnRmtNewsItem.video != null) {
                // Outside an album, a video row is only used for the big-picture uiType, and other
                // uiTypes get an ordinary layout. Inside an album (collectionData set), every
                // video child becomes a VideoViewModel whatever its uiType.
                if (collectionData == null) {
                    if (xhnRmtNewsItem.uiType == UiType.BIG_PICTURE_NEWS.type) {
                        return toVideoModel(xhnRmtNewsItem, classId,isTuijian,isFromNewsTab = isFromNewsTab)
                    }
                } else {
                    return toVideoModel(
                        xhnRmtNewsItem, classId,isTuijian,collectionData,isFromNewsTab)
                }
            }
            // Reached when the video block is missing, or when a standalone video has a uiType
            // other than big picture.
            return createByUiType(xhnRmtNewsItem, classId,isTuijian,isFromNewsTab)
        }else if(xhnRmtNewsItem.newsType== NewsType.TUJI.type){
            return toTujiModel(xhnRmtNewsItem, classId,isTuijian,isFromNewsTab)
        }


        //处理头条的直播新闻（大图样式）
        val isZhiBo= xhnRmtNewsItem.newsType== NewsType.LIVE_BROADCAST.type
        if(isZhiBo){
            // Live records with showType 1 are drawn as a big picture. Otherwise status 2 selects
            // the inline video player, and any other status, including a missing live block, falls
            // back to the big picture.
            if(xhnRmtNewsItem.live?.showType==1){//直播（大图样式）
                return toBigPictureModel(xhnRmtNewsItem, classId,isTuijian,isFromNewsTab)
            }else if(xhnRmtNewsItem.live?.status==2){
                return toVideoModel(xhnRmtNewsItem, classId,isTuijian,isFromNewsTab = isFromNewsTab)
            }else{
                return toBigPictureModel(xhnRmtNewsItem, classId,isTuijian,isFromNewsTab)
            }
        }else if (xhnRmtNewsItem.uiType == UiType.TOU_TIAO_BANNER.type) {
            // The banner is built from the record's bannerList, not from the record itself, and it
            // can return null when that list is null or empty.
            return toBannerModel(xhnRmtNewsItem.bannerList, classId, 11,xhnRmtNewsItem.isMore,xhnRmtNewsItem.moreUrl)
        }
        if (xhnRmtNewsItem.newsType == NewsType.VOTE.type) {
            return toVoteModel(xhnRmtNewsItem)
        }

        //  处理专题相关的UI
        if (xhnRmtNewsItem.newsType == NewsType.ZHUANTI.type
            || xhnRmtNewsItem.newsType == NewsType.ZHUANTI_TIMELINE.type
            || xhnRmtNewsItem.newsType == NewsType.ZHUANTI_LEADER.type
        ) {
            if (xhnRmtNewsItem.topic != null) {
                if (xhnRmtNewsItem.topic!!.uiType == TopicUiType.ZHUANTI_BIG_PICTURE.type) {
                    return toBigPicModel(xhnRmtNewsItem)
                } else if (xhnRmtNewsItem.topic!!.uiType == TopicUiType.ZHUANTI_ARTICAL_CARD.type) {
                    return toArticalCardModel(xhnRmtNewsItem)
                } else if (xhnRmtNewsItem.topic!!.uiType == TopicUiType.ZHUANTI_ARTICAL_BIG_PICTURE.type) {
                    return toArticalBigPicModel(xhnRmtNewsItem)
                } else if (xhnRmtNewsItem.topic!!.uiType == TopicUiType.ZHUANTI_SINGLE_HOR_VIEW.type) {
                    return toSinglePicHorizontalModel(xhnRmtNewsItem)
                } else if (xhnRmtNewsItem.topic!!.uiType == TopicUiType.ZHUANTI_PIC_HOR_VIEW.type) {
                    return toMultiplePicHorizontalModel(xhnRmtNewsItem)
                } else if (xhnRmtNewsItem.topic!!.uiType == TopicUiType.ZHUANTI_ARTICAL_TIMELINE.type) {
                    return toTimeLineModel(xhnRmtNewsItem)
                } else if (xhnRmtNewsItem.topic!!.uiType == TopicUiType.ZHUANTI_BIG_PICTURE_HOR.type) {
                    // The 1 passed here and the 2 passed for albums are stored as
                    // JingXuanViewModel.type by toJingXuanModel.
                    return toJingXuanModel(xhnRmtNewsItem, 1)
                }
            }
        } else if (xhnRmtNewsItem.newsType == NewsType.ZHUANTI_QUICK.type) {
            return toQuickModel(xhnRmtNewsItem)
        } else if (xhnRmtNewsItem.uiType == TopicUiType.AI_REFRESH_LABEL.type){
            return toTitleLabelModel(xhnRmtNewsItem)
        } else if (xhnRmtNewsItem.newsType == NewsType.VIDEO_COLLECTION.type) {
            // A video-album record must carry a collection block, since it is force-unwrapped
            // here. A null uiType inside it skips to the fallback at the end.
            if (xhnRmtNewsItem.collection!!.uiType != null) {
                // The default album layout returns nothing from this chain, so it is drawn by
                // createByUiType like an ordinary record.
                if (xhnRmtNewsItem.collection!!.uiType == CollectionVideoUiType.COLLECTION_VIDEO_DEFAULT.type) {

                } else if (xhnRmtNewsItem.collection!!.uiType == CollectionVideoUiType.COLLECTION_VIDEO_BIG_PICTURE.type) {
                    return toBigPicModel(xhnRmtNewsItem)
                } else if (xhnRmtNewsItem.collection!!.uiType == CollectionVideoUiType.COLLECTION_VIDEO_ARTICAL_CARD.type) {
                    return toArticalCardModel(xhnRmtNewsItem)
                } else if (xhnRmtNewsItem.collection!!.uiType == CollectionVideoUiType.COLLECTION_VIDEO_ARTICAL_BIG_PICTURE.type) {
                    return toArticalBigPicModel(xhnRmtNewsItem)
                } else if (xhnRmtNewsItem.collection!!.uiType == CollectionVideoUiType.COLLECTION_VIDEO_SINGLE_HOR_VIEW.type) {
                    return toSinglePicHorizontalModel(xhnRmtNewsItem)
                } else if (xhnRmtNewsItem.collection!!.uiType == CollectionVideoUiType.COLLECTION_VIDEO_PIC_HOR_VIEW.type) {
                    return toMultiplePicHorizontalModel(xhnRmtNewsItem)
                } else if (xhnRmtNewsItem.collection!!.uiType == CollectionVideoUiType.COLLECTION_VIDEO_ARTICAL_TIMELINE.type) {
                    return toTimeLineModel(xhnRmtNewsItem)
                } else if (xhnRmtNewsItem.collection!!.uiType == CollectionVideoUiType.COLLECTION_VIDEO_BIG_PIC_HOR_VIEW.type) {
                    return toJingXuanModel(xhnRmtNewsItem,2)
                } else if (xhnRmtNewsItem.collection!!.uiType == CollectionVideoUiType.COLLECTION_VIDEO_VERTICAL_VIEW.type) {
                    return toJingXuanVerticalModel(xhnRmtNewsItem,2)
                }
            }

        } else if (xhnRmtNewsItem.newsType == NewsType.THEME_CONTENT.type) {
            return toThemeContentModel(xhnRmtNewsItem)
        }

        // Common fallback for records that matched no special rule, including the topic and album
        // cases above that found no matching sub-layout.
        return  createByUiType(xhnRmtNewsItem, classId,isTuijian,isFromNewsTab)
    }

    /**
     * 头条生成banner的轮播viewModel
     */
    fun toBannerModel(dataList: List<XhnRmtNewsItem>?, classId: String?, bannerRatio: Int,isMore:String?,moreUrl:String?): BaseViewModel? {

        // model stays null unless at least one banner entry is built, so a null or empty dataList
        // makes the method return null.
        var model:BannerViewModel? = null
        val tempList: ArrayList<News_ad> = ArrayList()
        if (dataList != null) {
            // Each banner entry is converted into the News_ad ad-row type, with newsId used both
            // as tid and as adID, and ADType "0".
            for (data in dataList) {
                val temp = News_ad()
                temp.tid = data.newsId
                temp.ImgUrl = data.picUrl
                temp.adID = data.newsId
                temp.classid = classId
                temp.ADName = data.title
                temp.LinkUrl = data.url
                temp.ADType = "0"
                // commentCount goes through toString, so a null count is stored as the text
                // "null".
                temp.reply = data.commentCount.toString()
                temp.content = TagUtil.createTagTitle(data.titleTag?.tag,data.title,data.titleTag?.tagColor,data.titleTag?.tagStyle,data.keywords).toString()
                temp.tag = data.titleTag?.tag
                // The live block is stored as a Gson JSON string. The same record's video block is
                // converted with Moshi just below.
                temp.live = GsonUtils.toJsonString(data.live)
                temp.publishTime = data.publishTime?:0L
                temp.classCn = data.className//分类中文名
                data.video?.let {
                    // The video block is serialized and then parsed into a VideoPackage. The slide
                    // switches from picUrl to the video cover only when that package has a
                    // non-empty miniUrl.
                    val videoPackage = VideoPackage.parser(MoshiUtils.toJson(it) ?: "")
                    if (!TextUtils.isEmpty(videoPackage.miniUrl)) {
                        temp.miniUrl = videoPackage.miniUrl
                        temp.ImgUrl = videoPackage.cover
                    }
                }
                TagUtil.applyTagToViewModel(temp, data.titleTag?.tag, data.titleTag?.tagColor, data.titleTag?.tagStyle, 9,data.title,data.keywords)
                // Every banner slide gets its own router, so a tap opens that slide's record.
                temp.router = buildRouter(data)
                tempList.add(temp)
            }
        }
        if (tempList.isNotEmpty()) {
            model = BannerViewModel()
            model.data = tempList
            // "1" in isMore shows the banner's "more" link, which opens moreUrl.
            if ("1" == isMore) model.url = moreUrl
        }
        return model
    }

    /**
     * Builds a horizontal carousel from either the album's news list (video albums) or the topic's
     * news list (everything else). Both paths turn each child into a JingXuanItemViewModel that
     * holds summary fields plus a nested row model built by createViewModel.
     */
    fun toJingXuanModel(value: XhnRmtNewsItem, type: Int): JingXuanViewModel? {
        val model = JingXuanViewModel()
        var collection_list: ArrayList<JingXuanViewModel.JingXuanItemViewModel>?
        if (value.newsType == NewsType.VIDEO_COLLECTION.type) {
            collection_list = ArrayList()
            if (value.collection != null && value.collection!!.news != null) {
                for (item in value.collection!!.news!!) {
                    val jingxuan_temp = JingXuanViewModel.JingXuanItemViewModel()
                    // The nested model is only built when the child has a classId. The viewModel!!
                    // lines below, and the newsId!! line, mean each child must carry both classId
                    // and newsId or this method throws.
                    item.classId?.apply {
                        // Passing CollectionData makes video children become VideoViewModel rows
                        // whatever their uiType, as described in createViewModel.
                        jingxuan_temp.viewModel = createViewModel(item, this,false, CollectionData(value.collectionId, value.collectionTitle, value.collectionUrl))
                    }
                    //通用属性复制
                    jingxuan_temp.newsId = item.newsId!!
                    jingxuan_temp.title = TagUtil.createTagTitle(item.titleTag?.tag,item.title,item.titleTag?.tagColor,item.titleTag?.tagStyle,item.keywords)
                    TagUtil.applyTagToViewModel(jingxuan_temp, item.titleTag?.tag, item.titleTag?.tagColor, item.titleTag?.tagStyle,9,item.title,item.keywords)
                                        jingxuan_temp.titleTag = item.titleTag
                    jingxuan_temp.classId = item.classId.toString()
                    jingxuan_temp.classCn = item.className?:""
                    jingxuan_temp.pic = item.picUrl?:""
                    jingxuan_temp.url = item.url?:""
                    jingxuan_temp.newsType = NewsType.fromString(item.newsType ?: "0")

                    jingxuan_temp.router = buildRouter(item)

                    // The nested model's router is replaced with a fresh router, separate from the
                    // item's own router set just above. That is why the album fields are written
                    // to both objects below.
                    jingxuan_temp.viewModel!!.router = buildRouter(item)
                    jingxuan_temp.viewModel!!.router.collection_id = value.collectionId
                    jingxuan_temp.viewModel!!.router.collection_title = value.collectionTitle
                    jingxuan_temp.viewModel!!.router.collection_url = value.collectionUrl
                    jingxuan_temp.router.collection_id = value.collectionId
                    jingxuan_temp.router.collection_title = value.collectionTitle
                    jingxuan_temp.router.collection_url = value.collectionUrl
                    collection_list.add(jingxuan_temp)
                }
            }
        } else {
            collection_list = ArrayList()
            if (value.topic != null && value.topic!!.news != null) {
                for (item in value.topic!!.news!!) {
                    val jingxuan_temp = JingXuanViewModel.JingXuanItemViewModel()
                    // Topic children get no CollectionData, so their nested row follows the
                    // ordinary dispatch rules.
                    item.classId?.apply {
                        jingxuan_temp.viewModel = createViewModel(item, this,false)
                    }
                    //通用属性复制
                    jingxuan_temp.newsId = item.newsId!!
                    jingxuan_temp.title = TagUtil.createTagTitle(item.titleTag?.tag,item.title,item.titleTag?.tagColor,item.titleTag?.tagStyle,item.keywords)
                    TagUtil.applyTagToViewModel(jingxuan_temp, item.titleTag?.tag, item.titleTag?.tagColor, item.titleTag?.tagStyle,9,item.title,item.keywords)
                                        jingxuan_temp.titleTag = item.titleTag
                    jingxuan_temp.classId = item.classId.toString()
                    jingxuan_temp.classCn = item.className?:""
                    jingxuan_temp.pic = item.picUrl?:""
                    jingxuan_temp.url = item.url?:""
                    jingxuan_temp.newsType = NewsType.fromString(item.newsType ?: "0")

                    jingxuan_temp.router = buildRouter(item)
                    // For topic children only the router is replaced; no album fields are copied.
                    jingxuan_temp.viewModel!!.router = buildRouter(item)
                    collection_list.add(jingxuan_temp)
                }
            }
        }
        // The list is assigned even when the source list was null, so items is an empty list
        // rather than null in that case.
        model.items = collection_list
        model.pushtime = value.pushTime?:0L
        model.id=value.newsId ?: ""
        model.title = TagUtil.createTagTitle(value.titleTag?.tag,value.title,value.titleTag?.tagColor,value.titleTag?.tagStyle,value.keywords)
        TagUtil.applyTagToViewModel(model, value.titleTag?.tag, value.titleTag?.tagColor, value.titleTag?.tagStyle,9,value.title,value.keywords)
        model.type = type


        // Album fields on the carousel itself are only set for video albums. Topic carousels keep
        // the model's defaults.
        if (value.newsType == NewsType.VIDEO_COLLECTION.type) {
            model.collection_id=value.collectionId
            model.collection_title=value.collectionTitle
            model.collection_url=value.collectionUrl
        }

        return model
    }
    /**
     * Vertical variant used for video albums. Unlike toJingXuanModel, it always reads the
     * collection block and copies the album fields whatever the newsType. It reuses
     * JingXuanItemViewModel for its items and also fills commentCount and the raw video block.
     */
    fun toJingXuanVerticalModel(value: XhnRmtNewsItem, type: Int): JingXuanVerticalViewModel? {
        val model = JingXuanVerticalViewModel()
        var collection_list: ArrayList<JingXuanViewModel.JingXuanItemViewModel>?
        collection_list = ArrayList()
        if (value.collection != null && value.collection!!.news != null) {
            for (item in value.collection!!.news!!) {
                val jingxuan_temp = JingXuanViewModel.JingXuanItemViewModel()
                // let yields null when classId is null. In that case the viewModel!! lines below
                // throw, so each child needs a classId.
                jingxuan_temp.viewModel = item.classId?.let {
                    createViewModel(item, it,false, CollectionData(value.collectionId, value.collectionTitle, value.collectionUrl))
                }
                //通用属性复制
                jingxuan_temp.newsId = item.newsId!!
                jingxuan_temp.title = TagUtil.createTagTitle(item.titleTag?.tag,item.title,item.titleTag?.tagColor,item.titleTag?.tagStyle,item.keywords)
                TagUtil.applyTagToViewModel(jingxuan_temp, item.titleTag?.tag, item.titleTag?.tagColor, item.titleTag?.tagStyle,9,item.title,item.keywords)
                                jingxuan_temp.titleTag = item.titleTag
                jingxuan_temp.classId = item.classId.toString()
                jingxuan_temp.classCn = item.className?:""
                jingxuan_temp.pic = item.picUrl?:""
                jingxuan_temp.url = item.url?:""
                // A null comment count becomes an empty string here, unlike elsewhere in this
                // object where toString gives "null".
                jingxuan_temp.commentCount = item.commentCount?.toString() ?: ""
                jingxuan_temp.newsType = NewsType.fromString(item.newsType ?: "0")

                jingxuan_temp.router = buildRouter(item)

                jingxuan_temp.video = item.video
                jingxuan_temp.router.collection_id = value.collectionId
                jingxuan_temp.router.collection_title = value.collectionTitle
                jingxuan_temp.router.collection_url = value.collectionUrl
                jingxuan_temp.viewModel!!.router = buildRouter(item)
                jingxuan_temp.viewModel!!.router.collection_id = value.collectionId
                jingxuan_temp.viewModel!!.router.collection_title = value.collectionTitle
                jingxuan_temp.viewModel!!.router.collection_url = value.collectionUrl
                collection_list.add(jingxuan_temp)
            }
        }
        model.items = collection_list
        model.pushtime = value.pushTime?:0L
        model.id=value.newsId ?: ""
        model.title = TagUtil.createTagTitle(value.titleTag?.tag,value.title,value.titleTag?.tagColor,value.titleTag?.tagStyle,value.keywords)
        TagUtil.applyTagToViewModel(model, value.titleTag?.tag, value.titleTag?.tagColor, value.titleTag?.tagStyle,9,value.title,value.keywords)
        model.type = type



        model.collection_id=value.collectionId
        model.collection_title=value.collectionTitle
        model.collection_url=value.collectionUrl


        return model
    }

    /**
     * Builds the topic card with a lead picture. Album records list every child as a text row and
     * as a nested model. Topic records use the first child as the header picture and the remaining
     * children as text rows.
     */
    fun toArticalBigPicModel(value: XhnRmtNewsItem): ZhuantiArticalBigPicViewModel {
        val model = ZhuantiArticalBigPicViewModel()
        model.router = BaseRouter()
        model.pushtime = value.pushTime?:0L
        model.picture_url = value.picUrl
        model.news_type = value.newsType
        model.title = TagUtil.createTagTitle(value.titleTag?.tag,value.title,value.titleTag?.tagColor,value.titleTag?.tagStyle,value.keywords)
        TagUtil.applyTagToViewModel(model, value.titleTag?.tag, value.titleTag?.tagColor, value.titleTag?.tagStyle,9,value.title,value.keywords)
        model.tid = value.newsId
        // classId is force-unwrapped, so a topic or album record without one throws. The same
        // holds for each child's classId and publishTime below.
        model.class_id = value.classId!!

        if (value.newsType == NewsType.VIDEO_COLLECTION.type) {
            if (value.collection != null && value.collection!!.news != null) {
                // The album's count and images must be present, because both are force-unwrapped
                // even though only news was null-checked.
                model.getCollection().collection_ui_type = value.collection!!.uiType
                model.getCollection().count = value.collection!!.count!!
                model.getCollection().images.addAll(value.collection!!.images!!)
                for (item in value.collection!!.news!!) {
                    val topic_temp = ZhuantiTextViewModel()

                    val viewModel = item.classId?.let {
                        createViewModel(item, it,false,CollectionData(value.collectionId, value.collectionTitle, value.collectionUrl))
                    }

                    topic_temp.tid = item.newsId
                    topic_temp.class_id = item.classId!!
                    topic_temp.class_name = item.className
                    topic_temp.news_type = item.newsType
                    topic_temp.picture_url = item.picUrl
                    topic_temp.title.append(item.title)
                    topic_temp.composeTitle = buildAnnotatedString { append(item.title) }
                    topic_temp.publish_time = item.publishTime!!
                    if (viewModel != null) {
                        // The router from buildRouter replaces the one createViewModel set.
                        // topic_temp.router then points to this same router object, so the album
                        // fields written next show up in both places.
                        viewModel.router=buildRouter(item)
                    }
                    viewModel?.router?.collection_id =value.collectionId//复制专辑信息
                    viewModel?.router?.collection_title=value.collectionTitle
                    viewModel?.router?.collection_url=value.collectionUrl
                    topic_temp.router =viewModel?.router

                    topic_temp.viewModel = viewModel
                    model.getTopic().getNews().add(topic_temp)
                    model.getCollection().news.add(viewModel)
                }

                model.collection_id=value.collectionId
                model.collection_title=value.collectionTitle
                model.collection_url=value.collectionUrl

            }
        } else {
            if (value.topic != null && value.topic!!.news != null) {
                val topic_list: MutableList<ZhuantiTextViewModel> = java.util.ArrayList()
                for (item in value.topic!!.news!!) {
                    // Only the first child feeds the header: its picture replaces the record's own
                    // picUrl set above, and its title is used only if non-empty.
                    if (value.topic!!.news!!.indexOf(item) == 0) {
                        model.picture_url = item.picUrl
                        if (!TextUtils.isEmpty(item.title)) {
                            model.picture_title = item.title
                        }
                        model.pictureRouter = buildRouter(item)
                    } else {
                        val topic_temp = ZhuantiTextViewModel()
                        topic_temp.tid = item.newsId
                        topic_temp.class_id = item.classId!!
                        topic_temp.class_name = item.className
                        topic_temp.news_type = item.newsType
                        topic_temp.picture_url = item.picUrl
                        topic_temp.title.append(item.title)
                        topic_temp.composeTitle = buildAnnotatedString { append(item.title) }
                        topic_temp.publish_time = item.publishTime!!

                        topic_temp.router = buildRouter(item)


                        // Topic children are converted with createViewModel's defaults, so they
                        // are not treated as recommended or as album members.
                        val viewmodel =createViewModel(item, item.classId!!)
                        topic_temp.viewModel = viewmodel

                        topic_list.add(topic_temp)
                    }
                }
                model.getTopic().getNews().addAll(topic_list)
            }
            // The topic ui type is set even when the topic block is null, in which case null is
            // passed through.
            model.getTopic().setTopic_ui_type(value.topic?.uiType)
        }
        return model
    }

    /** 生成视频 ViewModel */
    fun toVideoModel(
        xhnRmtNewsItem: XhnRmtNewsItem,
        classId: String,
        isTuijian: Boolean = false,
        collectionData: CollectionData? = null,
        isFromNewsTab: Boolean = false,
    ): BaseViewModel? {
        // Builds the inline video row. It is used for standalone big-picture videos, for video
        // children of albums, and for live broadcasts with status 2.
        val model = VideoViewModel()
        if (!xhnRmtNewsItem.title.isNullOrEmpty()) {
            // The title is filled only for a non-empty title, with search keywords highlighted.
            // The videoPackage title below copies this text, so it is empty when no title was
            // given.
            model.title.append(SearchKeywordUtil.highlightKeyword(xhnRmtNewsItem.keywords,xhnRmtNewsItem.title))
        }
        TagUtil.applyTagToViewModel(model, xhnRmtNewsItem.titleTag?.tag, xhnRmtNewsItem.titleTag?.tagColor, xhnRmtNewsItem.titleTag?.tagStyle,9,xhnRmtNewsItem.title,xhnRmtNewsItem.keywords)
        // Album fields from the record are set first. When collectionData is present, non-empty
        // values from it override them further down.
        if (!xhnRmtNewsItem.collectionId.isNullOrEmpty()) model.collection_id = xhnRmtNewsItem.collectionId
        if (!xhnRmtNewsItem.collectionTitle.isNullOrEmpty()) model.collection_title = xhnRmtNewsItem.collectionTitle
        if (!xhnRmtNewsItem.collectionUrl.isNullOrEmpty()) model.collection_url = xhnRmtNewsItem.collectionUrl
        model.is_goushou = TextUtils.equals("1",xhnRmtNewsItem.isGoushou)
        model.ClassID = xhnRmtNewsItem.classId ?: ""
        model.pic = xhnRmtNewsItem.picUrl
        model.url = xhnRmtNewsItem.url
        model.pushtime = xhnRmtNewsItem.pushTime?:0L
        model.news_id=xhnRmtNewsItem.newsId ?: ""
        // The same mediaId rule as buildRouter: mediaId "88" turns news_id into "88_media".
        xhnRmtNewsItem.mediaId?.let {
            model.news_id=it+"_media"
        }
        model.channel_id=xhnRmtNewsItem.classId.toString()
        model.channel_name = xhnRmtNewsItem.className
        model.source = xhnRmtNewsItem.source
        model.publish_time = xhnRmtNewsItem.publishTime?:0L
        model.ClassIcon = xhnRmtNewsItem.classIcon
        model.support =  xhnRmtNewsItem.support.toString()
        model.replynumber = xhnRmtNewsItem.commentCount.toString()
        // The resource flag selects one of two reply rules. It needs BaseApplication.INSTANCE to
        // be set before any conversion runs.
        val flag = BaseApplication.INSTANCE!!.resources
            .getBoolean(R.bool.isBenShiPin) //是否是本时频
        if (!flag) {
            // The first expression gives 1 when the count is null or its text is empty, and 0
            // otherwise. The xor then flips it, so a count of 5 ends as 1 and a null count ends as
            // 0.
            model.isreply = if ((xhnRmtNewsItem.commentCount == null) || xhnRmtNewsItem.commentCount.toString().isEmpty()) {
                1
            } else {
                0
            }
            model.isreply = model.isreply xor 1 //取反
        } else {
            // In this build flavour, replies are on only when canComment's text contains "1". Thus
            // "1" gives 1, while "0", an empty value or null give 0.
            model.isreply = if (xhnRmtNewsItem.canComment == null) {
                0
            } else if (xhnRmtNewsItem.canComment.toString().isEmpty()) {
                0
            } else if (!xhnRmtNewsItem.canComment.toString().isEmpty()&&xhnRmtNewsItem.canComment.toString().contains("1")){//是否允许跟帖
                 1
            } else {
                0
            }
        }
        model.can_comment = xhnRmtNewsItem.canComment
        model.can_support = xhnRmtNewsItem.canSupport
        model.icon_like =xhnRmtNewsItem.iconLike
        model.icon_liked = xhnRmtNewsItem.iconLiked
        model.absContent= xhnRmtNewsItem.absContent
        model.content= xhnRmtNewsItem.content
        // The package is only parsed when there is at least one video segment. Otherwise the model
        // keeps its default package, which the live branch below then writes into.
        if ((xhnRmtNewsItem.video != null) && (xhnRmtNewsItem.video!!.videos != null) && (xhnRmtNewsItem.video!!.videos!!.isNotEmpty())) {
            model.videoPackage= VideoPackage.parser(MoshiUtils.toJson(xhnRmtNewsItem.video) ?: "")
            if (model.title.isNotEmpty()) model.videoPackage.title = model.title.toString()
        }
        // For live records, the video list is replaced by a single entry holding the stream url,
        // and liveStatus falls back to -1 when the status is missing. liveUrl is set from the
        // record's url even when the live block itself is null.
        if (xhnRmtNewsItem.newsType== NewsType.LIVE_BROADCAST.type) {
            xhnRmtNewsItem.live?.let {
                model.videoPackage.cover=it.cover ?: ""
                model.videoPackage.videoList= arrayListOf()
                model.videoPackage.video=VideoPackage.Video()
                model.videoPackage.video.url=it.url ?: ""
                model.videoPackage.videoList.add(model.videoPackage.video)
                model.liveStatus=it.status ?: -1//设置直播状态
            }
            model.videoPackage.liveUrl=xhnRmtNewsItem.url ?: ""
        }
        // A router is only built here for album children. Container builders such as
        // toTimeLineModel assign their own router to the returned model afterwards in any case.
        if (collectionData != null) {
            model.router=buildRouter(xhnRmtNewsItem)
            if (!collectionData.collectionId.isNullOrEmpty()){
                model.router.collection_id=collectionData.collectionId
                model.collection_id=collectionData.collectionId
            }
            if (!collectionData.collectionTitle.isNullOrEmpty()){
                model.collection_title=collectionData.collectionTitle
                model.router.collection_title=model.collection_title
            }
            if (!collectionData.collectionUrl.isNullOrEmpty()){
                model.router.collection_url=collectionData.collectionUrl
                model.collection_url=model.router.collection_url
            }
        }
        // Every video row gets a footer built from the same flags that decided the dispatch.
        model.commonBottomViewModel=(toBottomModel(xhnRmtNewsItem,classId,isTuijian,isFromNewsTab))
        return model
    }

    /** 生成 LocalLeaderItemViewModel 列表 */
    fun toLocalLeaderList(value: List<XhnRmtNewsItem>?):  ArrayList<LocalLeaderItemViewModel>?{
        // Returns null, not an empty list, when the input is null or empty.
        var localLeaderList: ArrayList<LocalLeaderItemViewModel>? = null
        if (value != null && value.size > 0) {
            localLeaderList= ArrayList()
            for (data in value) {
                val model = LocalLeaderItemViewModel()
                model.pushtime = data.pushTime?:0L
                model.title = TagUtil.createTagTitle(data.titleTag?.tag,data.title,data.titleTag?.tagColor,data.titleTag?.tagStyle,data.keywords)
                model.cover = data.picUrl
                model.source = data.className
                // readnum is filled from commentCount and supportnum from readCount. supportnum is
                // skipped only when readCount is exactly "0", so a null readCount still overwrites
                // it with null.
                model.readnum = data.commentCount.toString()
                if ("0" != data.readCount) {
                    model.supportnum = data.readCount
                }
                model.router = buildRouter(data)
                model.isShow = true
                model.newsListString = MoshiUtils.toJson(data) ?: ""
                // lastItem marks the final entry, found by indexOf and compared with size - 1. In
                // a three-item list only the third entry is marked.
                model.lastItem = value.indexOf(data) == value.size - 1
                localLeaderList!!.add(model)
            }
        }
        return localLeaderList

    }

    /** 轉換時間流的風格 */

    fun toTimeLineModel(value: XhnRmtNewsItem): ZhuantiTimeLineViewModel {
        val model = ZhuantiTimeLineViewModel()
        model.router = BaseRouter()
        model.picture_url = value.picUrl
        model.news_type = value.newsType
        model.title =  TagUtil.createTagTitle(value.titleTag?.tag,value.title,value.titleTag?.tagColor,value.titleTag?.tagStyle,value.keywords)
        TagUtil.applyTagToViewModel(model, value.titleTag?.tag, value.titleTag?.tagColor, value.titleTag?.tagStyle,9,value.title,"")
        model.pushtime = value.pushTime?:0L
        model.tid = value.newsId
        model.class_id = value.classId!!

        if (value.newsType== NewsType.VIDEO_COLLECTION.type) {
            if (value.collection != null && value.collection!!.news != null) {
                model.getCollection().collection_ui_type = value.collection!!.uiType
                model.getCollection().count= value.collection!!.count!!
                model.getCollection().images.addAll(value.collection!!.images!!)
                for (item in value.collection!!.news!!) {
                    val topic_temp = ZhuantiTextViewModel()
                    // A child without a classId gets a null model here and is dropped by the type
                    // check below, as is any child that converts to a non-video row.
                    val viewModel: BaseViewModel? = item.classId?.let {
                        createViewModel(item, it,false, CollectionData(value.collectionId, value.collectionTitle, value.collectionUrl))
                    }

                    if (viewModel !is VideoViewModel) continue

                    topic_temp.tid = item.newsId
                    topic_temp.class_id = item.classId
                    topic_temp.class_name = item.className
                    topic_temp.news_type = item.newsType
                    topic_temp.picture_url = item.picUrl
                    topic_temp.title.append(item.title)
                    topic_temp.composeTitle = buildAnnotatedString { append(item.title) }
                    topic_temp.publish_time = item.publishTime!!
                    // One router object is shared by the nested video model and the text row, so
                    // the album fields written next apply to both.
                    val router = buildRouter(item)
                    viewModel.router = router
                    router?.collection_id =value.collectionId//复制专辑信息
                    router?.collection_title=value.collectionTitle
                    router?.collection_url=value.collectionUrl
                    topic_temp.router = router
                    topic_temp.viewModel = viewModel
                    model.getCollection().textViewModels.add(topic_temp)
                    model.getTopic().getNews().add(topic_temp)
                    model.getCollection().news.add(viewModel)
                }
            }
        } else {
            if (value.topic != null && value.topic!!.news != null) {
                val topic_list: java.util.ArrayList<ZhuantiTextViewModel> = java.util.ArrayList()
                // i counts the children seen so far, and only the first one is flagged as
                // isFirstModel.
                var i=0
                for (item in value.topic!!.news!!) {

                    val topic_temp = ZhuantiTextViewModel()
                    if (i == 0) topic_temp.isFirstModel = true
                    i+=1
                    topic_temp.tid = item.newsId
                    topic_temp.class_id = item.classId!!
                    topic_temp.class_name = item.className

                    topic_temp.news_type = item.newsType
                    topic_temp.picture_url = item.picUrl
                    topic_temp.title.append(item.title)
                    topic_temp.composeTitle = buildAnnotatedString { append(item.title) }
                    topic_temp.publish_time = item.publishTime!!
                    topic_temp.router= buildRouter(item)


                    val viewmodel = createViewModel(item, item.classId!!)
                    topic_temp.viewModel = viewmodel

                    topic_list.add(topic_temp)
                    // The loop stops once three rows are collected, and the third row is flagged
                    // as last. With five children, the first three are kept. With two children,
                    // neither is flagged as last.
                    if (topic_list.size >= 3) {
                        topic_temp.isLastModel = true
                        break
                    }
                }
                model.getTopic().getNews().addAll(topic_list)
            }
            model.getTopic().setTopic_ui_type(value.topic?.uiType)
        }
        return model
    }

    /** 單圖橫滑 */

    fun toSinglePicHorizontalModel(value: XhnRmtNewsItem): ZhuantiSinglePictureHorizontalScrollViewModel {
        val model = ZhuantiSinglePictureHorizontalScrollViewModel()
        model.router = BaseRouter()
        model.pushtime = value.pushTime ?: 0
        model.picture_url = value.picUrl
        model.news_type = value.newsType
        model.title = TagUtil.createTagTitle(value.titleTag?.tag,value.title,value.titleTag?.tagColor,value.titleTag?.tagStyle,value.keywords)
        TagUtil.applyTagToViewModel(model, value.titleTag?.tag, value.titleTag?.tagColor, value.titleTag?.tagStyle,9,value.title,"")
        model.tid = value.newsId
        model.class_id = value.classId!!

        if (value.newsType== NewsType.VIDEO_COLLECTION.type) {
            if (value.collection != null && value.collection!!.news != null) {
                model.getCollection().collection_ui_type = value.collection!!.uiType
                model.getCollection().count= value.collection!!.count!!
                model.getCollection().images.addAll(value.collection!!.images!!)
                for (item in value.collection!!.news!!) {
                    val topic_temp = ZhuantiTextViewModel()
                    val viewModel: BaseViewModel? = item.classId?.let {
                        createViewModel(item, it,false, CollectionData(value.collectionId, value.collectionTitle, value.collectionUrl))
                    }

                    // Skips children that have no classId or that do not convert to a video row,
                    // so the album lists may hold fewer rows than the album's count.
                    if (viewModel !is VideoViewModel) continue

                    topic_temp.tid = item.newsId
                    topic_temp.class_id = item.classId!!
                    topic_temp.class_name=item.className
                    topic_temp.news_type = item.newsType
                    topic_temp.picture_url = item.picUrl
                    topic_temp.title.append(item.title)
                    topic_temp.composeTitle = buildAnnotatedString { append(item.title) }
                    topic_temp.publish_time = item.publishTime!!

                    model.getCollection().textViewModels.add(topic_temp)
                    model.getTopic().getNews().add(topic_temp)
                    val router = buildRouter(item)
                    viewModel.router = router
                    router?.collection_id = value.collectionId
                    router?.collection_title = value.collectionTitle
                    router?.collection_url = value.collectionUrl
                    topic_temp.router = router
                    topic_temp.viewModel = if (item.classId != null) viewModel else null
                    model.getCollection().news.add(viewModel)
                }
                // Album fields are copied onto the row only when the collection and its news list
                // exist.
                model.collection_id = value.collectionId
                model.collection_title = value.collectionTitle
                model.collection_url = value.collectionUrl
            }
        } else {
            if (value.topic?.news != null) {
                val topic_list: java.util.ArrayList<ZhuantiTextViewModel> = java.util.ArrayList()
                var i = 0
                for (item in value.topic!!.news!!) {

                    val topic_temp = ZhuantiTextViewModel()

                    if (i == 0) topic_temp.isFirstModel = true
                    // With four children, index 0 is flagged first and index 3 last. A single
                    // child gets both flags.
                    if (i == value.topic!!.news!!.size - 1) topic_temp.isLastModel = true
                    i+=1

                    topic_temp.tid = item.newsId
                    topic_temp.class_id = item.classId!!
                    topic_temp.class_name=item.className
                    topic_temp.news_type = item.newsType
                    topic_temp.picture_url = item.picUrl
                    topic_temp.title.append(item.title)
                    topic_temp.composeTitle = buildAnnotatedString { append(item.title) }
                    topic_temp.publish_time = item.publishTime!!
                    topic_temp.router = buildRouter(item)


                    val viewmodel = createViewModel(item, item.classId!!)
                    topic_temp.viewModel = viewmodel

                    topic_list.add(topic_temp)
                }
                model.getTopic().getNews().addAll(topic_list)
            }

        }
        // Unlike the sibling builders, the topic ui type is set after both branches, so album
        // records also receive value.topic?.uiType.
        model.getTopic().setTopic_ui_type(value.topic?.uiType)
        return model
    }

    /** 多图横滑 */

    fun toMultiplePicHorizontalModel(value: XhnRmtNewsItem): ZhuantiMultiplePictureHorizontalScrollViewModel {
        val model = ZhuantiMultiplePictureHorizontalScrollViewModel()
        model.router = BaseRouter()
        model.pushtime = value.pushTime?:0L
        model.picture_url = (value.picUrl)
        model.news_type = (value.newsType)
        model.title = (TagUtil.createTagTitle(value.titleTag?.tag,value.title,value.titleTag?.tagColor,value.titleTag?.tagStyle,value.keywords))
        TagUtil.applyTagToViewModel(model, value.titleTag?.tag, value.titleTag?.tagColor, value.titleTag?.tagStyle,9,value.title,"")
        model.tid = (value.newsId)
        model.class_id = (value.classId!!)

        if (value.newsType== NewsType.VIDEO_COLLECTION.type) {
            if (value.collection != null && value.collection!!.news != null) {

                model.collection.collection_ui_type = value.collection!!.uiType
                model.collection.count = value.collection!!.count!!
                model.collection.images.addAll(value.collection!!.images!!)


                for (item in  value.collection!!.news!!) {
                    val topic_temp = ZhuantiTextViewModel()
                    val viewModel = item.classId?.let {
                        createViewModel(
                            item, it, false, CollectionData(
                                value.collectionId, value.collectionTitle, value.collectionUrl
                            ))
                    }

                    // Only children whose nested model is a VideoViewModel are kept, so text rows
                    // and nested models stay in step.
                    if (viewModel !is VideoViewModel) continue
                    topic_temp.tid =(item.newsId)
                    topic_temp.class_id = (item.classId!!)
                    topic_temp.class_name = (item.className)
                    topic_temp.news_type =(item.newsType)
                    topic_temp.picture_url = (item.picUrl)
                    topic_temp.title.append(item.title)
                    topic_temp.composeTitle = buildAnnotatedString { append(item.title) }

                    topic_temp.publish_time =(item.publishTime!!)

                    model.collection.textViewModels.add(topic_temp)
                    model.topic.news.add(topic_temp)


                    val router = buildRouter(item)
                    viewModel.router =(router)
                    router?.collection_id = (value.collectionId)
                    router?.collection_title = (value.collectionTitle)
                    router?.collection_url = (value.collectionUrl)

                    topic_temp.router = router

                    topic_temp.viewModel = if (item.classId != null) viewModel else null
                    model.collection.news.add(viewModel)
                }
                model.collection_id = (value.collectionId)
                model.collection_title = (value.collectionTitle)
                model.collection_url = (value.collectionUrl)
            }
        } else {
            if (value.topic?.news != null) {
                val topic_list: ArrayList<ZhuantiTextViewModel> = ArrayList()
                var i: Int = 0
                for (item in value.topic!!.news!!) {

                    val topic_temp = ZhuantiTextViewModel()
                    if (i == 0) topic_temp.isFirstModel = true
                    if (i == value.topic!!.news!!.size - 1) topic_temp.isLastModel = true
                    i += 1
                    topic_temp.tid =(item.newsId)
                    topic_temp.class_id = (item.classId!!)
                    topic_temp.class_name = (item.className)
                    topic_temp.news_type =(item.newsType)
                    topic_temp.picture_url = (item.picUrl)
                    topic_temp.title.append(item.title)
                    topic_temp.composeTitle = buildAnnotatedString { append(item.title) }
                    topic_temp.publish_time = (item.publishTime!!)
                    topic_temp.router = (buildRouter(item))


                    // Each topic child's nested model gets the very same router object as its text
                    // row, replacing the one createViewModel built.
                    topic_temp.viewModel = createViewModel(item, item.classId!!)
                    topic_temp.viewModel.router = (topic_temp.router)

                    topic_list.add(topic_temp)
                }
                model.topic.news.addAll(topic_list)
                // Here the topic ui type is set only when the topic news list exists.
                model.topic.topic_ui_type = (value.topic?.uiType)
            }
        }
        return model
    }

    /** 快速专题 */

    fun toQuickModel(value: XhnRmtNewsItem): ZhuantiQuickViewModel {
        val model = ZhuantiQuickViewModel()
        model.router = BaseRouter()
        model.pushtime = (value.pushTime?:0L)
        model.picture_url = (value.picUrl)
        model.news_type = (value.newsType)
        model.title.append(SearchKeywordUtil.highlightKeyword(value.keywords,value.title))
        model.tid = (value.newsId)
        model.class_id = (value.classId!!)

        if (value.newsType== NewsType.VIDEO_COLLECTION.type) {
            if (value.collection != null && value.collection!!.news != null) {
                    model.getCollection().collection_ui_type =value.collection!!.uiType
                    model.getCollection().count =value.collection!!.count!!
                    model.getCollection().images.addAll(value.collection!!.images!!)
                    for (item in value.collection!!.news!!) {
                        // For album children, the viewModel!! below needs both a classId and a
                        // non-null result from createViewModel; otherwise the method throws.
                        val viewModel: BaseViewModel? = item.classId?.let{
                            createViewModel(item, it,false, CollectionData(value.collectionId, value.collectionTitle, value.collectionUrl))
                        }

                        val topic_temp = ZhuantiTextViewModel()
                        topic_temp.tid = (item.newsId)
                        topic_temp.class_id = (item.classId!!)
                        topic_temp.class_name = (item.className)
                        topic_temp.news_type = (item.newsType)
                        topic_temp.picture_url = (item.picUrl)
                        topic_temp.title.append(item.title)
                        topic_temp.composeTitle = buildAnnotatedString { append(item.title) }
                        topic_temp.publish_time = (item.publishTime!!)
                        // The text row and the nested model each get their own router, and neither
                        // receives the album fields.
                        topic_temp.router=(buildRouter(item))


                        viewModel!!.router=(buildRouter(item))
                        topic_temp.viewModel = (viewModel)

                        model.getTopic().getNews().add(topic_temp)
                        model.getCollection().news.add(viewModel)
                    }
            }
        } else {
            if (value.topic?.news != null) {
                val topic_list: java.util.ArrayList<ZhuantiTextViewModel> = java.util.ArrayList()

                for (item in value.topic!!.news!!) {
                    val topic_temp = ZhuantiTextViewModel()
                    topic_temp.tid =(item.newsId)
                    topic_temp.class_id = (item.classId!!)
                    topic_temp.class_name = (item.className)
                    topic_temp.news_type = (item.newsType)
                    topic_temp.picture_url = (item.picUrl)
                    topic_temp.title.append(item.title)
                    topic_temp.composeTitle = buildAnnotatedString { append(item.title) }
                    topic_temp.publish_time = (item.publishTime!!)
                    topic_temp.router = (buildRouter(item))

                    topic_list.add(topic_temp)

                }
                model.getTopic().getNews().addAll(topic_list)
            }
            model.getTopic().setTopic_ui_type((value.topic?.uiType))
        }
        return model
    }


    /** 多图换行处理 */

    fun toMultiplePicturesModel(item: XhnRmtNewsItem, classId: String, pictureNumber: Int,
                                isTuijian: Boolean,isFromNewsTab: Boolean = false): BaseViewModel {
        val model = MultiplePicturesViewModel()
        model.title = item.title
        model.source = item.className
        model.pushtime =(item.pushTime?:0L)
        TagUtil.applyTagToViewModel(model, item.titleTag?.tag, item.titleTag?.tagColor, item.titleTag?.tagStyle,9,item.title,item.keywords)
        // When images is non-empty, that same list is used as pictureUrls, and the cast requires
        // it to be an ArrayList at runtime. Otherwise a one-entry list is made from picUrl, or an
        // empty string when picUrl is null.
        if (!item.images.isNullOrEmpty()) {
            model.pictureUrls = item.images as ArrayList<String>
        } else {
            model.pictureUrls = java.util.ArrayList()
            model.pictureUrls!!.add(item.picUrl ?: "")
        }
        // imageUrls and pictureUrls refer to one list object, so changing one changes the other.
        model.imageUrls = model.pictureUrls
        model.commonBottomViewModel=toBottomModel(item,classId,isTuijian,isFromNewsTab)
        copyCollectionInfo(item, model)
        return model
    }

    /** 专题大图 */

    fun toBigPicModel(value: XhnRmtNewsItem): ZhuantiBigPicViewModel {
        val model = ZhuantiBigPicViewModel()
        model.router = BaseRouter()
        model.pushtime =(value.pushTime?:0L)
        model.picture_url =(value.picUrl)
        model.news_type =(value.newsType)
        model.title = TagUtil.createTagTitle(value.titleTag?.tag,value.title,value.titleTag?.tagColor,value.titleTag?.tagStyle,value.keywords)
        TagUtil.applyTagToViewModel(model, value.titleTag?.tag, value.titleTag?.tagColor, value.titleTag?.tagStyle,9,value.title,value.keywords)
        model.tid =(value.newsId)
        model.class_id =(value.classId!!)

        if (value.newsType== NewsType.VIDEO_COLLECTION.type) {
            if (value.collection != null && value.collection!!.news != null){
                    model.getCollection().collection_ui_type =(value.collection!!.uiType)
                    model.getCollection().count =(value.collection!!.count!!)
                    model.getCollection().images.addAll(value.collection!!.images!!)

                // Here the album fields are copied onto the card before the children are
                // processed, unlike the sibling builders that copy them afterwards.
                model.collection_id =(value.collectionId)
                model.collection_title =(value.collectionTitle)
                model.collection_url = (value.collectionUrl)

                for (item in value.collection!!.news!!) {
                    val topic_temp = ZhuantiTextViewModel()
                    val viewModel = item.classId?.let {
                        createViewModel(item, it, false, CollectionData(
                            value.collectionId, value.collectionTitle, value.collectionUrl))
                    }

                    topic_temp.tid = item.newsId
                    topic_temp.class_id = (item.classId!!)
                    topic_temp.class_name = (item.className)
                    topic_temp.news_type =(item.newsType)
                    topic_temp.picture_url = (item.picUrl)
                    topic_temp.title.append(item.title)
                    topic_temp.composeTitle = buildAnnotatedString { append(item.title) }
                    topic_temp.publish_time =(item.publishTime!!)


                    model.getCollection().textViewModels.add(topic_temp)

                    // Safe calls let a child whose createViewModel result is null still add a text
                    // row, with a null router and a null nested model.
                    viewModel?.router =(buildRouter(item))
                    viewModel?.router?.collection_id = (value.collectionId)
                    viewModel?.router?.collection_title = (value.collectionTitle)
                    viewModel?.router?.collection_url = (value.collectionUrl)

                    topic_temp.router = (viewModel?.router)

                    topic_temp.viewModel = (viewModel)
                    model.getTopic().getNews().add(topic_temp)
                    model.getCollection().news.add(viewModel)
                }
            }
        } else {
            if (value.topic != null && value.topic!!.news != null) {
                val topic_list: java.util.ArrayList<ZhuantiTextViewModel> = java.util.ArrayList()
                for (item in value.topic!!.news!!) {
                    val topic_temp = ZhuantiTextViewModel()
                    topic_temp.tid =(item.newsId)
                    topic_temp.class_id = (item.classId!!)
                    topic_temp.class_name = (item.className)
                    topic_temp.news_type = (item.newsType)
                    topic_temp.picture_url =(item.picUrl)
                    topic_temp.title.append(item.title)
                    topic_temp.composeTitle = buildAnnotatedString { append(item.title) }
                    topic_temp.publish_time =(item.publishTime!!)
                    topic_temp.router = (buildRouter(item))


                    val viewmodel = createViewModel(item, item.classId!!)
                    topic_temp.viewModel =(viewmodel)

                    topic_list.add(topic_temp)
                }
                model.getTopic().getNews().addAll(topic_list)
            }
            model.getTopic().setTopic_ui_type(value.topic?.uiType)
        }
        return model
    }


    /** 专题卡片模式处理 */

    fun toArticalCardModel(value: XhnRmtNewsItem): ZhuantiArticalCardViewModel {
        val model = ZhuantiArticalCardViewModel()
        model.router = BaseRouter()
        model.pushtime = (value.pushTime?:0L)
        model.picture_url= (value.picUrl)
        model.news_type= (value.newsType)
        model.title = TagUtil.createTagTitle(value.titleTag?.tag,value.title,value.titleTag?.tagColor,value.titleTag?.tagStyle,value.keywords)
        TagUtil.applyTagToViewModel(model, value.titleTag?.tag, value.titleTag?.tagColor, value.titleTag?.tagStyle,9,value.title,value.keywords)
        model.tid= (value.newsId)
        model.class_id= (value.classId!!)

        if (value.newsType== NewsType.VIDEO_COLLECTION.type) {
            if (value.collection != null && value.collection!!.news != null) {
                model.getCollection().collection_ui_type = (value.collection!!.uiType)
                model.getCollection().count = (value.collection!!.count!!)
                model.getCollection().images.addAll(value.collection!!.images!!)
                    for (item in value.collection!!.news!!) {
                        val topic_temp = ZhuantiTextViewModel()
                        val viewModel = item.classId?.let{
                            createViewModel(
                                item, it, false, CollectionData(
                                    value.collectionId, value.collectionTitle, value.collectionUrl
                                ))
                        }

                        topic_temp.tid= (item.newsId)
                        topic_temp.class_id= (item.classId!!)
                        topic_temp.class_name= (item.className)
                        topic_temp.news_type= (item.newsType)
                        topic_temp.picture_url= (item.picUrl)
                        topic_temp.title.append(item.title)
                        topic_temp.composeTitle = buildAnnotatedString { append(item.title) }
                        topic_temp.publish_time= (item.publishTime!!)
                        if (viewModel != null) {
                            viewModel.router= (buildRouter(item))
                        }
                        viewModel?.router?.collection_id = (value.collectionId)
                        viewModel?.router?.collection_title=(value.collectionTitle)
                        viewModel?.router?.collection_url=(value.collectionUrl)
                        topic_temp.router= (viewModel?.router)

                        // viewModel is already null when classId is null, so this guard keeps the
                        // same value.
                        topic_temp.viewModel= (if (item.classId != null) viewModel else null)

                        model.getTopic().getNews().add(topic_temp)
                        model.getCollection().news.add(viewModel)
                    }

                model.collection_id = (value.collectionId)
                model.collection_title= (value.collectionTitle)
                model.collection_url= (value.collectionUrl)
            }
        } else {
                // The topic count (0 when missing) and the ui type are set before the news check,
                // so a topic without news still reports them.
                model.getTopic().count = (value.topic?.count ?: 0)
                model.getTopic().setTopic_ui_type( (value.topic?.uiType))


                if (value.topic?.news != null) {
                    val topic_list: java.util.ArrayList<ZhuantiTextViewModel> =
                        java.util.ArrayList()
                    for (item in value.topic!!.news!!) {
                        val topic_temp = ZhuantiTextViewModel()
                        topic_temp.tid= (item.newsId)
                        topic_temp.class_id= (item.classId!!)
                        topic_temp.class_name= (item.className)
                        topic_temp.news_type= (item.newsType)
                        topic_temp.picture_url= (item.picUrl)
                        topic_temp.title.append(item.title)
                        topic_temp.composeTitle = buildAnnotatedString { append(item.title) }
                        topic_temp.publish_time= (item.publishTime!!)
                        topic_temp.router= (buildRouter(item))

                        val viewmodel = createViewModel(
                            item, item.classId!!
                        )
                        topic_temp.viewModel= (viewmodel)

                        topic_list.add(topic_temp)
                    }
                    model.getTopic().getNews().addAll(topic_list)
                }
        }
        return model
    }

    //  转为投票

    fun toVoteModel(item: XhnRmtNewsItem): VoteComposableModel? {
        val model = VoteComposableModel()
        // canComment carries the vote's choice limit for vote items.
        model.selectLimit = item.canComment?.toIntOrNull() ?: 0

        model.id= (item.vote?.voteId)
        model.tid= (item.newsId)
        // A missing resultType maps to -1 and a missing selection type maps to 1.
        model.type = item.vote?.resultType ?: -1
        model.selectType = item.vote?.type ?: 1
        model.allowZan = item.canSupport
        // support is passed through as text, and a missing value becomes "0".
        model.zanCount = item.support ?: "0"
        model.commentCount = item.commentCount?.toString() ?: "0"
        // The vote payload must be present with title, introduce, dateStatus and both times
        // set. Each option must also have title, voteCount, percentText and percent.
        model.title= (item.vote?.title!!)
        model.desc= (item.vote?.introduce!!)
        // dateStatus: 0 not started, 1 running, 2 ended; only a running vote takes votes.
        model.pageIndex = item.vote?.dateStatus!!
        // Only dateStatus 1 enables voting. A dateStatus of 0 or 2 gives a disabled card.
        model.enabled = model.pageIndex == 1
        model.startTime= (item.vote?.timeStart!!)
        model.endTime= (item.vote?.timeEnd!!)
        // With no options, the card keeps an empty item list and no option fields are read.
        if (!item.vote?.items.isNullOrEmpty()) {
            item.vote?.items?.forEach { u ->
                val voteItem = VoteItem()
                voteItem.itemId = u.id
                voteItem.title = u.title!!
                voteItem.votes.value = u.voteCount!!
                voteItem.percentText.value = u.percentText!!
                voteItem.ratio.value = u.percent!!
                // barWeight keeps the loaded share, while ratio.value holds the current state.
                voteItem.barWeight = u.percent!!
                model.items += voteItem
            }
        }

        // The vote card's router comes from the enclosing record, so a tap opens that record.
        model.router= (buildRouter(item))

        return model


    }

    //   转为底部状态栏

    fun toBottomModel(item: XhnRmtNewsItem, classId: String,isTuijian:Boolean,
                      isFromNewsTab: Boolean = false): CommonBottomViewModel? {

        val model = CommonBottomViewModel()
        // The tag type is only applied for the news tab. Elsewhere the model keeps its default,
        // and a missing tagType on the news tab becomes 0.
        if (isFromNewsTab){
            model.tagType=(item.tagType?:0)
        }
        model.className=(item.className)
        model.readNumber.value=(item.readCount ?: "")
        // The comment count is hidden for link-type records and for null or empty counts.
        // toTujiModel applies the same rule to its own row.
        if (item.commentCount!=null&&item.commentCount.toString().isNotEmpty()&&item.newsType!=
            NewsType.LINK.type) {//评论个数
            model.commentNumber=(item.commentCount.toString())
        }
        model.publishTime=(item.publishTime?:0L)
        model.pushTime=(item.pushTime?:0L)
        model.adTag=(item.adTag)
        // The close button shows only in recommended lists and only for rows without an ad tag.
        model.isShowClose=(isTuijian&&TextUtils.isEmpty(item.adTag))

        //处理自媒体
        if ("1" == item.isMedia) {
            item.xhnHaoAccount?.apply {
                // id goes through toString, so a null account id becomes the text "null".
                model.xhnHaoAccountId=(this.id.toString())
                model.xhnHaoAccountName=(this.name)
                model.xhnHaoAccountAvatar=(this.avatar)
                model.xhnHaoAccountStyle=(this.style)
            }
        }
        return model
    }

    /**
     * Builds the theme card. When the record has no themeContent, only pushtime is filled and the
     * card has no title, links or comments.
     */
    fun toThemeContentModel(item: XhnRmtNewsItem): ThemeContentViewModel{
        val model = ThemeContentViewModel()
        model.pushtime=(item.pushTime?:0L)

        val themeContent = item.themeContent
        if (themeContent!=null) {
            model.url=(item.url)
            model.title=(themeContent.title)
            model.picture=(themeContent.picture)
            model.description=(themeContent.content)
            // Each related story keeps only its title, picture and a router built from it.
            if (!themeContent.newsList.isNullOrEmpty()) {
                themeContent.newsList!!.forEach {
                    val themeNewsModel = ThemeNewsModel()
                    themeNewsModel.title=(it.title)
                    themeNewsModel.pic=(it.picUrl)
                    themeNewsModel.router=(buildRouter(it))
                    model.newsList.add(themeNewsModel)
                }
            }
            if (!themeContent.comment?.data?.list.isNullOrEmpty()){
                // Inside this lambda, item is the comment entry, not the news record. Only its
                // content text is copied, and a null content becomes "null".
                themeContent.comment?.data?.list!!.forEach { item ->
                    val data=Comment()
                    data.Content=(item.content.toString())
                    model.comments.add(data)
                }
            }
        }
        return model
    }


    /**
     * Replaces the cached menu rows of one column with the given list, using RuntimeExceptionDao,
     * which throws unchecked exceptions instead of SQLException. The work runs on the calling
     * thread.
     */
    fun saveMenus(array: List<MenuForXhnRmt>?, columnId: String?) {
        val dao: RuntimeExceptionDao<NewsMenu, *> =
            NewsDBHelper.getInstance(BaseApplication.INSTANCE).getCachedDao<RuntimeExceptionDao<NewsMenu, *>, NewsMenu>(
                NewsMenu::class.java
            )
        // Old rows are deleted before the empty check, so passing null or an empty list clears the
        // column's cached menus and stores nothing.
        val menus = dao.queryForEq("ColumnID", columnId)
        dao.delete(menus)
        if (null == array || array.isEmpty()) return

        for (i in array.indices) {
            val obj = array[i]
            val com = NewsMenu()
            // If setting IsAtlas throws, the error is printed and the row is still inserted with
            // the default value.
            try {
                com.IsAtlas = (obj.isAtlas?:0)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            com.Url = (obj.url)
            com.Title =(obj.title)
            com.ID = (obj.id)
            com.ClassID = (obj.classId)
            com.pic = (obj.pic)
            com.toppic = (obj.topPic)
            // Each row is tagged with columnId, which is the key the next call uses to find and
            // delete it.
            com.ColumnID=(columnId)
            dao.create(com)
        }
    }


    /**
     * Builds the photo-gallery row. Up to three gallery images fill one large slot and two small
     * slots. listClassId is used only for the footer.
     */
    fun toTujiModel(item: XhnRmtNewsItem, listClassId: String, isTuijian:Boolean,isFromNewsTab: Boolean = false): TujiViewModel{
        val model = TujiViewModel()
        model.newsId=(item.newsId)
        model.pushtime=(item.pushTime?:0L)
        model.classId=(item.className)

        // One image fills only the large slot. Two images add the top small slot, and three or
        // more fill all three slots. Images after the third are ignored.
        item.tujiList?.let {
            if (item.tujiList!!.isNotEmpty()) {
                model.largeImageUrl=(item.tujiList!![0].imageUrl)
            }
            if (item.tujiList!!.size > 1) {
                model.topSmallImageUrl=(item.tujiList!![1].imageUrl)
            }
            if (item.tujiList!!.size > 2) {
                model.bottomSmallImageUrl=(item.tujiList!![2].imageUrl)
            }
        }

        model.title=(TagUtil.createTagTitle(item.titleTag?.tag,item.title,item.titleTag?.tagColor,item.titleTag?.tagStyle,item.keywords))
        TagUtil.applyTagToViewModel(model, item.titleTag?.tag, item.titleTag?.tagColor, item.titleTag?.tagStyle,9,item.title,item.keywords)

        // nextInt(2) returns 0 or 1, so the large image is on the left about half the time. A new
        // value is drawn on every conversion, so the side can change when the list is rebuilt.
        val end=Random().nextInt(2)
        model.isLargeImageLeft=(if (end==0) true else false)

        if (item.commentCount!=null&&item.commentCount.toString().isNotEmpty()
            &&item.newsType!= NewsType.LINK.type) {//评论个数
            model.commentNumber=(item.commentCount.toString())
        }

        // The footer gets the list's class id, not the record's own classId.
        model.commonBottomViewModel=toBottomModel(item,listClassId,isTuijian,isFromNewsTab)


        return model
    }




}
