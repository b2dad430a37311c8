package cn.com.elrotor.mobile.common.router.search

/**
 * A result tab of the search page: the page hands it the keyword to search and tells it when the
 * search box was cleared.
 */
interface SearchInterface {
    fun search(keyword: String?)

    /** The search box was cleared or the page is closing. */
    fun refresh() {}

    fun onSearchCleared() {}
}
