package com.evnedor.wxhn.newslist.home.api.xhnrmt.beans

import com.squareup.moshi.Json

/**
 * One news item of the RMT (v4) list endpoints. Topic, collection, banner, vote and theme items
 * nest further items of the same shape.
 */
class XhnRmtNewsItem {
    var newsId: String? = null
    var classId: String? = null
    var className: String? = null
    var classIcon: String? = null
    var newsType: String? = null
    var uiType: String? = null
    /** The item's kind in a video collection's list. */
    var type: String? = null
    var title: String? = null
    var titleTag: TitleTag? = null
    var keywords: String? = null
    var picUrl: String? = null
    var images: List<String>? = null
    var url: String? = null
    var absContent: String? = null
    var content: String? = null
    var source: String? = null
    var publishTime: Long? = null
    var pushTime: Long? = null
    var readCount: String? = null
    var commentCount: Int? = null
    var support: String? = null
    var likeCount: String? = null
    var summary: String? = null
    var canComment: String? = null
    var canSupport: String? = null
    var iconLike: String? = null
    var iconLiked: String? = null
    var isGoushou: String? = null
    var adTag: String? = null
    var tagType: Int? = null
    var isMedia: String? = null
    var mediaId: String? = null
    var xhnHaoAccount: XhnHaoAccount? = null
    var collectionId: String? = null
    var collectionTitle: String? = null
    var collectionUrl: String? = null
    var isMore: String? = null
    var moreUrl: String? = null
    var bannerList: List<XhnRmtNewsItem>? = null
    var live: XhnRmtLive? = null
    var video: Video? = null
    var topic: XhnRmtTopic? = null
    var collection: XhnRmtCollection? = null
    var vote: XhnRmtVote? = null
    var themeContent: XhnRmtThemeContent? = null
    var tujiList: List<XhnRmtTujiImage>? = null

    /** The item's own JSON text as received, kept for the detail page; not sent by the server. */
    @Transient
    var jsonString: String? = null
}

class TitleTag {
    var tag: String? = null
    var tagColor: String? = null
    /** Background colour(s) of the tag label; the first is used. */
    var tagStyle: List<String>? = null
}

class XhnHaoAccount {
    var id: String? = null
    var name: String? = null
    var avatar: String? = null
    var style: String? = null
}

/** A live broadcast: status 2 is playing; showType 1 shows it as a big picture. */
class XhnRmtLive {
    var status: Int? = null
    var showType: Int? = null
    var cover: String? = null
    var url: String? = null
}

/** The video payload, in the shape VideoPackage.parser reads. */
class Video {
    var title: String? = null
    var cover: String? = null
    @Json(name = "mini_url")
    var miniUrl: String? = null
    var vid: String? = null
    @Json(name = "data")
    var videos: List<XhnRmtVideoFile?>? = null
}

class XhnRmtVideoFile {
    var definition: String? = null
    @Json(name = "definition_text")
    var definitionText: String? = null
    /** Seconds, possibly fractional. */
    var duration: Double? = null
    var height: Int? = null
    var width: Int? = null
    var url: String? = null
}

class XhnRmtTopic {
    var uiType: String? = null
    var count: Int? = null
    var news: List<XhnRmtNewsItem>? = null
}

class XhnRmtCollection {
    var uiType: String? = null
    var count: Int? = null
    var images: List<String>? = null
    var news: List<XhnRmtNewsItem>? = null
}

class XhnRmtVote {
    var voteId: String? = null
    var redirectId: String? = null
    /** The vote kind (VoteComposableModel.type). */
    var resultType: Int? = null
    var cover: String? = null
    var title: String? = null
    var introduce: String? = null
    var dateStatus: Int? = null
    /** Seconds since the epoch. */
    var timeStart: Long? = null
    var timeEnd: Long? = null
    /** 1: one choice; otherwise several. */
    var type: Int? = null
    var pageItem: XhnRmtNewsItem? = null
    var items: List<XhnRmtVoteOption>? = null
}

class XhnRmtVoteOption {
    var id: String? = null
    var title: String? = null
    var image: String? = null
    var voteCount: Int? = null
    var percentText: String? = null
    var percent: Float? = null
}

class XhnRmtThemeContent {
    var title: String? = null
    var picture: String? = null
    var content: String? = null
    var newsList: List<XhnRmtNewsItem>? = null
    var comment: XhnRmtThemeComments? = null
}

class XhnRmtThemeComments {
    var data: XhnRmtThemeCommentData? = null
}

class XhnRmtThemeCommentData {
    var list: List<XhnRmtThemeComment>? = null
}

class XhnRmtThemeComment {
    var content: String? = null
}

class XhnRmtTujiImage {
    var imageUrl: String? = null
}
