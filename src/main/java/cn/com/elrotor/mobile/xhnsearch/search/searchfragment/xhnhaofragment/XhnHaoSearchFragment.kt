package cn.com.elrotor.mobile.xhnsearch.search.searchfragment.xhnhaofragment

import android.os.Bundle
import cn.com.elrotor.mobile.xhnsearch.search.searchfragment.SearchResultFragmentAdapter
import cn.com.elrotor.mobile.xhnsearch.search.searchfragment.othersearchfragment.SearchFragment

/**
 * The 新湖南号 results tab: the typed results of search type "xhnhao".
 */
class XhnHaoSearchFragment : SearchFragment() {
    init {
        arguments = Bundle().apply { putString(SearchResultFragmentAdapter.SEARCH_TYPE_KEY, "xhnhao") }
    }
}
