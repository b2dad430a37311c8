package cn.com.elrotor.mobile.common.spi.search

import android.content.Context

/**
 * The search module's pages, found through ServiceLoader.
 */
interface ISearchService {
    /** The search page. */
    fun startSearch(context: Context?)

    /** The search page of a kind (0 news, 1 the 乡问 / video search). */
    fun startSearchWithType(context: Context?, type: Int = 0)

    /** The search page, searching keyword right away when it is not empty. */
    fun openSearch(context: Context?, channelId: String? = null, keyword: String? = null)

    /** The video search page on the given tab. */
    fun openVideo(context: Context?, tab: Int)
}
