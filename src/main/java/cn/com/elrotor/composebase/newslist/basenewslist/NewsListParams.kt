package cn.com.elrotor.composebase.newslist.basenewslist

import java.io.Serializable

/**
 * Every field must itself be serializable; the current ones are all Strings, Ints and Booleans.
 */
class NewsListParams : Serializable {
    @JvmField
    var title:String? = null
    @JvmField
    var subtitle:String? = null
    @JvmField
    var coverUrl:String? = null
    @JvmField
    var category:String? = null
    @JvmField
    var tag:String? = null
    @JvmField
    var author:String? = null
    @JvmField
    var pageSize = 0
    @JvmField
    var sourceUrl:String? = null
    @JvmField
    var showBanner = false
    @JvmField
    var showTitle = false
    @JvmField
    var viewType = 0
    @JvmField
    var enableRefresh = false
    @JvmField
    var hint:String? = null
    @JvmField
    var cover:String? = null
    @JvmField
    var description:String? = null
    @JvmField
    var enableLoadMore = false
    @JvmField
    var showDivider = false
    @JvmField
    var autoPlay = false
    @JvmField
    var extra:String? = null
    /** The column's kind from the server (class_type), e.g. toutiao, tuijian, xiangying, url. */
    @JvmField
    var classType:String? = null
    /** Optional picture titles for the column's tab, unselected and selected. */
    @JvmField
    var titleImage:String? = null
    @JvmField
    var selectedTitleImage:String? = null
    /** Items in a two-column grid instead of one column. */
    @JvmField
    var isGrid = false
    /** Items whose model isStickyHeader stay pinned at the top while the list scrolls. */
    @JvmField
    var enableStickyHeader = false
    private var showFooter = false
    @JvmField
    var showIcon = false
    @JvmField
    var showTime = false
    private var showHeader = false
    /**
     * Kept as a String, not an Int.
     */
    @JvmField
    // The sub-channel (second-level tab) a page shows: its code, flag and style.
    var classCode: String? = null
    var classFlag: String? = null
    var classStyle: String? = null

    // Set for app 122, whose lists differ in style.
    var isSpecialApp = false

    var sortType = "0"
    @JvmField
    var searchKeyword = ""
    /** The list shows search results (the 本视频 search's tabs). */
    @JvmField
    var isSearch = false
    /**
     * These default to an empty string rather than null, so their getters never return null.
     */
    private var channelId = ""
    private var sortOrder = ""
    private var sortField = ""

    fun setSortOrder(s: String) {
        sortOrder = s
    }

    fun setSortField(s: String) {
        sortField = s
    }

    fun setChannelId(channelId: String) {
        this.channelId = channelId
    }

    fun getSortOrder(): String {
        return sortOrder
    }

    fun getSortField(): String {
        return sortField
    }

    fun getChannelId(): String {
        return channelId
    }

    fun isShowHeader(): Boolean {
        return showHeader
    }

    fun isShowFooter(): Boolean {
        return showFooter
    }

    fun setShowFooter(showFooter: Boolean) {
        this.showFooter = showFooter
    }

    fun setShowHeader(showHeader: Boolean) {
        this.showHeader = showHeader
    }


    companion object {
        const val ARGS_KEY = "NewsListFragmentParams"
        /**
         * Pinned so that adding or removing fields keeps older serialized forms readable.
         */
        private const val serialVersionUID = 1L
    }
}
