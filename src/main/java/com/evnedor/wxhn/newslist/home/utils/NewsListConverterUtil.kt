package com.evnedor.wxhn.newslist.home.utils

import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.customview.BaseRouter
import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.base.recyclerview.common.CommonBottomViewModel
import cn.com.elrotor.mobile.base.customview.NewsType
import cn.com.elrotor.mobile.base.customview.UiType
import cn.com.elrotor.mobile.base.customview.TopicUiType
import com.evnedor.wxhn.newslist.home.views.gcdt.GcdtItemViewModel
import com.evnedor.wxhn.newslist.home.views.gcdt.GcdtViewModel
import com.evnedor.wxhn.newslist.home.views.huati.HuatiViewModel
import com.evnedor.wxhn.newslist.home.views.jingxuan.JingXuanViewModel
import com.evnedor.wxhn.newslist.home.views.jingxuanvertical.JingXuanVerticalViewModel
import com.evnedor.wxhn.newslist.home.views.titlelableview.TitleLabelViewModel
import com.evnedor.wxhn.newslist.home.views.zhuanti.adapter.viewmodel.ZhuantiCardViewModel
import com.evnedor.wxhn.newslist.home.views.zhuanti.adapter.viewmodel.ZhuantiTextViewModel
import com.evnedor.wxhn.newslist.home.views.zhuanti.dantuhenghua.ZhuantiSinglePictureHorizontalScrollViewModel
import com.evnedor.wxhn.newslist.home.views.zhuanti.duotuhenghua.ZhuantiMultiplePictureHorizontalScrollViewModel
import com.evnedor.wxhn.newslist.home.views.zhuanti.wenzhangdatu.ZhuantiArticalBigPicViewModel
import com.evnedor.wxhn.newslist.home.views.zhuanti.wenzhangkapian.ZhuantiArticalCardViewModel
import com.evnedor.wxhn.newslist.home.views.zhuantibigpicture.ZhuantiBigPicViewModel
import com.evnedor.wxhn.newslist.home.views.zhuantitimeline.ZhuantiTimeLineViewModel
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
import com.evnedor.wxhn.newslist.home.views.ad.AdViewModel
import com.evnedor.wxhn.newslist.home.views.tuji.TujiViewModel
import com.evnedor.wxhn.newslist.home.views.video.VideoViewModel
import cn.com.elrotor.mobile.common.beans.VideoPackage
import com.evnedor.wxhn.newslist.home.views.vote.VoteComposableModel
import com.evnedor.wxhn.newslist.home.views.aibroadcast.AiBroadcastComposableModel
import com.evnedor.wxhn.newslist.home.views.aibroadcast.AiBroadcastItem
import cn.com.elrotor.mobile.common.utils.DateUtil
import com.evnedor.wxhn.newslist.home.views.benshipin.BenReBangViewModel
import com.evnedor.wxhn.newslist.home.views.duanshipin.DuanShiPinViewModel
import com.evnedor.wxhn.newslist.home.views.witnessview.WitnessViewModel
import com.evnedor.wxhn.newslist.home.api.xhnrmt.beans.XhnRmtNewsItem
import com.evnedor.wxhn.newslist.home.api.xhnrmt.beans.XhnRmtVote
import com.google.gson.Gson
import cn.com.elrotor.mobile.common.commonview.editorview.EditorViewModel
import cn.com.elrotor.mobile.common.commonview.editorview.recyclerview.EditorBannerItemViewModel
import cn.com.elrotor.mobile.common.beans.benke.bean.BenKeRec
import cn.com.elrotor.mobile.common.beans.benke.bean.BenKeRecItem
import cn.com.elrotor.mobile.common.router.IntentUtil
import com.evnedor.wxhn.newslist.home.views.laping.JinRiLaPingComposableModel
import com.evnedor.wxhn.newslist.home.views.laping.JinRiLaPingItemModel
import com.evnedor.wxhn.newslist.home.views.listcard.ListcardItemViewModel
import com.evnedor.wxhn.newslist.home.views.listcard.ListcardViewModel
import com.evnedor.wxhn.newslist.home.views.xinhunanhao.recommend.XinHuNanHaoRecommendItemViewModel
import com.evnedor.wxhn.newslist.home.views.xinhunanhao.recommend.XinHuNanHaoRecommendViewModel

/**
 * Turns the cloud backend's news items (NewsListBean.NewsItem) into the list's card view models,
 * by the item's uitype (UiType): no picture, big picture, three/two pictures, picture only, a
 * topic layout (TopicUiType, see toTopicModel), else the normal card (title beside one picture); an item
 * with a vote is the vote card, a photo set of the normal layout with three pictures or more the
 * picture-set card, an item with a video (its "video" an object) the video card, an ad (isad 1) the ad card, an AI_BROADCAST item the AI broadcast card;
 * a card item (UiType 28, 30-34, toCardModel) its card. Each card gets the item's router and bottom line.
 */
object NewsListConverterUtil {

    @JvmStatic
    @JvmOverloads
    fun convertNewsList(
        items: List<NewsListBean.NewsItem>?, classId: String?, normal: () -> NewsNormalViewModel = ::NewsNormalViewModel
    ): List<BaseViewModel> = items.orEmpty().mapNotNull { createViewModel(it, classId ?: "", normal) }

    /** A page of a channel's list: its hot items (热榜) as one hot-list card first, then its items' cards. */
    @JvmStatic
    fun convertNewsPage(data: NewsListBean.Data?, classId: String?): List<BaseViewModel> =
        listOfNotNull(toBenReBangViewModel(data?.hot_data, classId)) + convertNewsList(data?.data, classId)

    /** [normal] makes the model of an item in the normal layout (lists with their own kind of it). */
    @JvmStatic
    @JvmOverloads
    fun createViewModel(
        item: NewsListBean.NewsItem, classId: String, normal: () -> NewsNormalViewModel = ::NewsNormalViewModel
    ): BaseViewModel? {
        val pictures = pictureUrls(item)
        val tujiPictures = item.tuji.orEmpty().mapNotNull { it.imageUrl }
        val model: BaseViewModel = toTopicModel(item, classId) ?: toWitnessModel(item) ?: toCardModel(item, classId) ?: if (item.vote?.isJsonObject == true) toVoteModel(item)
        else if ("1" == item.isAtlas && item.uitype.toString() == UiType.NEWS_NORMAL.type && tujiPictures.size >= 3) TujiViewModel().apply {
            // A photo set of the normal layout with three pictures or more: the picture-set card.
            newsId = item.iD
            this.classId = item.classCn
            title.append(item.title)
            largeImageUrl = tujiPictures[0]
            topSmallImageUrl = tujiPictures[1]
            bottomSmallImageUrl = tujiPictures[2]
            isLargeImageLeft = item.iD.hashCode() % 2 == 0
            commentNumber = item.reply.toString()
        } else if (item.video?.isJsonObject == true) toVideoModel(item, classId)
        else if (item.uitype.toString() == UiType.AI_BROADCAST.type) toAiBroadcastModel(item, classId)
        else if (item.isad == 1) AdViewModel().apply {
            picUrl = item.bigPic.ifEmpty { pictures.firstOrNull() }
            title = item.title
            adTag = item.ad_tag
        } else when (item.uitype.toString()) {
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
            else -> normal().apply {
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
        if (item.uitype.toString() in TOPIC_CARD_TYPES) model.router.newsType = NewsType.ZHUANTI
        if (model is VideoViewModel) model.router.newsType = if (model.IsAtlas == 10) NewsType.LIVE_BROADCAST else NewsType.LIST_VIDEO
        model.commonBottomViewModel = toBottomModel(item)
        model.pushtime = item.pushtime
        model.newsListString = GsonUtils.toJsonString(item)
        return model
    }

    private val TOPIC_CARD_TYPES = TopicUiType.values().map { it.type } - TopicUiType.AI_REFRESH_LABEL.type

    /**
     * A topic (专题) item, its uitype a TopicUiType and its data the topic's articles, as that
     * layout's card; an AI_REFRESH_LABEL item as the label row. A video topic (is_video_topic 1) in
     * the ZHUANTI_BIG_PICTURE_HOR layout shows portrait covers. Null for other uitypes.
     */
    private fun toTopicModel(item: NewsListBean.NewsItem, classId: String): BaseViewModel? {
        val children = item.data.orEmpty()
        val rows = children.mapIndexed { i, child ->
            ZhuantiTextViewModel().apply {
                tid = child.iD; class_id = child.classID; class_name = child.classCn; picture_url = child.pic
                title.append(child.title); composeTitle = AnnotatedString(child.title ?: "")
                publish_time = child.publishTime; router = buildRouter(child, classId)
                viewModel = createViewModel(child, classId)
                isFirstModel = i == 0; isLastModel = i == children.lastIndex
            }
        }
        fun <T : ZhuantiCardViewModel> T.fill(news: List<ZhuantiTextViewModel>): T = apply {
            tid = item.iD; class_id = item.classID; picture_url = item.pic; title.append(item.title)
            topic.count = if (item.topic_num > 0) item.topic_num else children.size
            topic.topic_ui_type = item.uitype.toString()
            topic.news.addAll(news)
        }
        fun <T : JingXuanViewModel> T.fill(): T = apply {
            id = item.iD; title.append(item.title); type = if (this is JingXuanVerticalViewModel) 2 else 1
            children.forEach { child ->
                items.add(JingXuanViewModel.JingXuanItemViewModel().apply {
                    newsId = child.iD; this.classId = child.classID; classCn = child.classCn; pic = child.pic; url = child.url
                    title.append(child.title); PublishTime = child.publishTime; router = buildRouter(child, classId)
                    viewModel = createViewModel(child, classId)
                })
            }
        }
        return when (item.uitype.toString()) {
            TopicUiType.ZHUANTI_BIG_PICTURE.type -> ZhuantiBigPicViewModel().fill(rows)
            TopicUiType.ZHUANTI_ARTICAL_CARD.type -> ZhuantiArticalCardViewModel().fill(rows)
            TopicUiType.ZHUANTI_ARTICAL_BIG_PICTURE.type -> ZhuantiArticalBigPicViewModel().fill(rows.drop(1)).apply {
                picture_url = children.firstOrNull()?.pic
                picture_title = children.firstOrNull()?.title
                pictureRouter = rows.firstOrNull()?.router
            }
            TopicUiType.ZHUANTI_SINGLE_HOR_VIEW.type -> ZhuantiSinglePictureHorizontalScrollViewModel().fill(rows)
            TopicUiType.ZHUANTI_PIC_HOR_VIEW.type -> ZhuantiMultiplePictureHorizontalScrollViewModel().apply {
                tid = item.iD; class_id = item.classID; class_name = item.classCn; picture_url = item.pic
                title.append(item.title); publish_time = item.publishTime
                topic.topic_ui_type = item.uitype.toString(); topic.news.addAll(rows)
            }
            TopicUiType.ZHUANTI_ARTICAL_TIMELINE.type -> ZhuantiTimeLineViewModel().fill(rows)
            TopicUiType.ZHUANTI_BIG_PICTURE_HOR.type ->
                if (item.is_video_topic == 1) JingXuanVerticalViewModel().fill() else JingXuanViewModel().fill()
            TopicUiType.AI_REFRESH_LABEL.type -> TitleLabelViewModel().apply {
                content = item.title; picture = item.pic; PublishTime = item.publishTime
            }
            else -> null
        }
    }
    /**
     * A card whose entries are the item's data (UiType 28, 30-34): the list card (24h hot news, city
     * picks), 今日辣评 (a commentary quotes its original article, jumpdata), 主编推荐, and the
     * recommended 新湖南号/本刻 accounts. Null for other uitypes.
     */
    private fun toCardModel(item: NewsListBean.NewsItem, classId: String): BaseViewModel? {
        val children = item.data.orEmpty()
        fun laPing(it: NewsListBean.NewsItem) = JinRiLaPingItemModel().apply {
            id = it.iD; title = it.title; avatar = it.icon; link = it.url; source = it.classCn
            subtitle = it.absContent; content = it.absContent; type = it.flag; status = it.isreply
            extra = it.jumpdata?.let { article -> NewsNormalViewModel().apply { router = buildRouter(article, classId) } }
            router = buildRouter(it, classId)
        }
        return when (item.uitype.toString()) {
            UiType.HOT_24_HOURS_CARD.type, UiType.CITY_CARD.type -> ListcardViewModel().apply {
                viewType = item.uitype; pictureUrl = item.pic.ifEmpty { null }
                title = item.location; summary = item.title
                children.forEach { child -> this.children.add(ListcardItemViewModel().apply { title = child.title ?: ""; router = buildRouter(child, classId) }) }
            }
            UiType.JIN_RI_LA_PING.type -> if (children.isEmpty()) laPing(item) else JinRiLaPingComposableModel().apply {
                id = item.iD; title = item.title; children.forEach { items.add(laPing(it)) }
            }
            UiType.MAIN_EDITOR_RECOMMEND.type -> EditorViewModel().apply {
                children.forEach { child ->
                    pictureModels.add(EditorBannerItemViewModel().apply {
                        title = child.title; ypic = child.pic; newsId = child.iD; className = child.classCn
                        publishTime = child.publishTime; router = buildRouter(child, classId)
                    })
                }
            }
            UiType.XIN_HU_NAN_HAO_RECOMMEND.type -> XinHuNanHaoRecommendViewModel().apply {
                title = item.title; url = item.url
                children.forEach { list.add(XinHuNanHaoRecommendItemViewModel().apply { id = it.iD; name = it.title; avatarUrl = it.pic; content = it.absContent }) }
            }
            UiType.BEN_KE_RECOMMEND.type -> BenKeRec(children.map {
                BenKeRecItem(it.iD, it.title, it.pic, it.absContent, "", "", "", "", "", it.url, it.title)
            }.toMutableList())
            else -> null
        }
    }

    /**
     * An AI broadcast item as its card: the lines in data by flag (1 早安, 2 晚安, else 24h热闻), each
     * shown by its summary (absContent, else title) and opened at its url; its id is the line's id.
     */
    private fun toAiBroadcastModel(item: NewsListBean.NewsItem, classId: String) = AiBroadcastComposableModel().apply {
        val lines = item.data.orEmpty().groupBy { it.flag }.mapValues { (_, list) ->
            list.map { child ->
                AiBroadcastItem().apply {
                    router = buildRouter(child, classId); imageUrl = child.url; author = child.classCn
                    time = DateUtil.formatPublishTime(child.publishTime); subtitle = child.iD
                    summary = child.absContent.ifEmpty { child.title }
                }
            }
        }
        id = item.iD; title = item.title; imgUrl = item.pic
        pendingItems = lines[1].orEmpty(); selectedItems = lines[2].orEmpty()
        items = lines.filterKeys { it != 1 && it != 2 }.values.flatten()
    }

    /**
     * A witness item (its mjz a reader's short video) as the witness card; an item whose sub-items
     * all carry witnesses as the short-video (短视频) row, its Url the row's 更多 link.
     */
    private fun toWitnessModel(item: NewsListBean.NewsItem): BaseViewModel? {
        val witnesses = item.data.orEmpty().mapNotNull { it.mjz }
        return if (item.mjz != null) WitnessViewModel().apply {
            title.append(item.title); picUrl = item.mjz.picture ?: item.pic; witness = item.mjz
        } else if (witnesses.isNotEmpty() && witnesses.size == item.data.size) DuanShiPinViewModel().apply {
            id = item.iD; title = item.title; moreUrl = item.url; this.witnesses.addAll(witnesses)
        } else null
    }

    /** A list's hot items (热榜) as the hot-list card, each line opening its news; null when there are none. */
    @JvmStatic
    fun toBenReBangViewModel(items: List<NewsListBean.NewsItem>?, classId: String?): BenReBangViewModel? =
        if (items.isNullOrEmpty()) null else BenReBangViewModel().apply {
            items.forEach { child ->
                val news = News_list.parseNewsItem(News_list(), child, classId ?: "", false)
                this.items.add(GcdtItemViewModel().apply {
                    title = child.title; router = news.router; newsListString = GsonUtils.toJsonString(news)
                })
            }
        }

    /** Stored news items (e.g. a hot list's lines) as cards: video items as video cards, else normal cards. */
    @JvmStatic
    fun convertNewsList(items: List<News_list>): List<BaseViewModel> =
        items.map { convertNewsItem(it, null) }

    /** A stored news item as its card: with a video the video card, else the normal card. */
    @JvmStatic
    fun convertNewsItem(news: News_list, classId: String?): BaseViewModel =
        if (news.video.isNullOrEmpty()) toNewsNormalViewModel(news, classId) else toVideoViewModel(news, classId)

    /** A vote item (one with a vote) as the list's vote card, with its likes. */
    private fun toVoteModel(item: NewsListBean.NewsItem): VoteComposableModel =
        XhnRmtNewsListConverterUtil.toVoteModel(XhnRmtNewsItem().apply {
            newsId = item.iD
            title = item.title
            vote = Gson().fromJson(item.vote, XhnRmtVote::class.java)
            canSupport = item.issupport.toString()
            support = item.support
            commentCount = item.reply
        })!!
    /** The page's 高层动态 (gcdt) block as its card: the head picture and the headlines; null without headlines. */
    @JvmStatic
    fun toGcdtViewModel(gcdt: NewsListBean.Gcdt?, classId: String?): GcdtViewModel? =
        if (gcdt?.data.isNullOrEmpty()) null else GcdtViewModel().apply {
            pictureUrl = gcdt!!.pic
            gcdt.data.forEach { item ->
                items.add(GcdtItemViewModel().apply {
                    title = item.title ?: ""
                    router = buildRouter(item, classId ?: "")
                    newsListString = GsonUtils.toJsonString(item)
                })
            }
        }

    /** A topic (话题) of the topic list as its card: title and picture, opening through its router. */
    @JvmStatic
    fun toHuatiViewModel(item: NewsListBean.NewsItem, classId: String?): HuatiViewModel = HuatiViewModel().apply {
        title.append(item.title ?: "")
        picUrl = item.pic
        router = buildRouter(item, classId ?: "")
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

    /**
     * A news item carrying a video ({"title", "cover", "vid", "data": [{"url", "duration", ...}]},
     * the last entry the one played) as the video card; a live broadcast (IsAtlas 10) keeps its
     * live status.
     */
    private fun toVideoModel(item: NewsListBean.NewsItem, classId: String): VideoViewModel = VideoViewModel().apply {
        title.append(item.title)
        news_id = item.iD
        ClassID = item.classID.ifEmpty { classId }
        pic = item.pic
        url = item.url
        source = item.classCn
        publish_time = item.publishTime
        channel_id = ClassID
        if (item.showchannelname == 1) channel_name = item.classCn
        ClassIcon = item.ClassIcon
        absContent = item.absContent
        support = item.support ?: "0"
        replynumber = item.replynumber.orEmpty().ifEmpty { item.reply.toString() }
        isreply = item.isreply
        issupport = item.issupport
        IsAtlas = item.isAtlas?.toIntOrNull() ?: 0
        livePackage = item.live
        liveStatus = item.live?.status ?: -1
        is_video_topic = item.is_video_topic
        topic_id = item.topic_id
        topic_title = item.topic_title ?: ""
        topic_num = item.topic_num
        topic_pic = item.topic_pic
        videoPackage = VideoPackage.parser(item.video.toString())
        if (videoPackage.cover.isEmpty()) videoPackage.cover = item.pic ?: ""
        if (videoPackage.title.isEmpty()) videoPackage.title = item.title ?: ""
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
        ClassCn = news.ClassCn
        support = news.support
        replynumber = news.replynumber
        IsAtlas = news.IsAtlas
        if (!news.video.isNullOrEmpty()) videoPackage = VideoPackage.parser(news.video)
    }

    /** The item's pictures: pic, then the picture set's images, without empties. */
    private fun pictureUrls(item: NewsListBean.NewsItem): List<String> =
        (listOf(item.pic) + item.tuji.orEmpty().mapNotNull { it.imageUrl }).filter { !it.isNullOrEmpty() && it.startsWith("http") }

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
        router.isAtlas = item.isAtlas?.toIntOrNull() ?: 0
        router.zt = item.zt
        router.from = item.from
        router.newsType = when {
            "1" == item.isAtlas -> NewsType.TUJI
            item.url.isNotEmpty() -> NewsType.LINK
            // a 响应 column: IntentUtil opens it by its cloud type
            router.isAtlas == IntentUtil.CLOUD_XIANGYING_COLUMN -> null
            else -> NewsType.NORMAL
        }
        router.didForAiRefresh = item.dID
        // A 新湖南号 account's item (is_media 1) names its account: media {id, name, avatar, style}.
        val media = if (item.is_media == 1 && item.media?.isJsonObject == true) item.media.asJsonObject else null
        if (media != null) {
            router.isMedia = "1"
            router.mediaId = media.get("id")?.asString ?: ""
            router.mediaName = media.get("name")?.asString ?: ""
            router.mediaAvatar = media.get("avatar")?.asString ?: ""
            router.mediaStyle = media.get("style")?.asString ?: ""
        }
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
        // Every item but an ad offers "not interested" (the close button).
        model.isShowClose = item.ad_tag.isNullOrEmpty()
        return model
    }

    /** Read-history entries (each holding a news item's list JSON) as news cards marked as history. */
    @JvmStatic
    fun convertHistoryList(entries: List<BaseViewModel>): List<BaseViewModel> = entries.mapNotNull { entry ->
        GsonUtils.fromJson(entry.newsListString, NewsListBean.NewsItem::class.java)
            ?.let { createViewModel(it, it.classID ?: "") }?.also { it.isHistory = true }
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
