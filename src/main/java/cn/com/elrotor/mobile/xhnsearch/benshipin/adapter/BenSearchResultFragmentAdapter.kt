package cn.com.elrotor.mobile.xhnsearch.benshipin.adapter

import android.os.Bundle
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import cn.com.elrotor.mobile.common.router.search.SearchInterface
import cn.com.elrotor.mobile.xhnsearch.benshipin.fragments.BenColligateSearchFragmentV3
import cn.com.elrotor.mobile.xhnsearch.benshipin.fragments.BenKeSearchFragment
import cn.com.elrotor.mobile.xhnsearch.benshipin.fragments.BenSearchFragmentV3
import cn.com.elrotor.mobile.xhnsearch.search.searchfragment.SearchResultFragmentAdapter

/**
 * The 本视频 search's result tabs, one fixed fragment each: composite (综合), videos (视频) and
 * creators (本客), in the order of the page's tab layout.
 */
class BenSearchResultFragmentAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    private val fragments = mutableListOf<Fragment>(BenColligateSearchFragmentV3(), BenSearchFragmentV3().apply {
        arguments = Bundle().apply { putString(SearchResultFragmentAdapter.SEARCH_TYPE_KEY, "video") }
    }, BenKeSearchFragment())
    val colligateFragment get() = fragments[0] as BenColligateSearchFragmentV3
    val videoFragment get() = fragments[1] as BenSearchFragmentV3
    val benKeFragment get() = fragments[2] as BenKeSearchFragment

    override fun instantiateItem(container: ViewGroup, position: Int): Any =
        super.instantiateItem(container, position).also { fragments[position] = it as Fragment }

    /** Searches [key] on every tab, or only on the composite tab when [isAllOnly]. */
    fun search(key: String, isAllOnly: Boolean) {
        (if (isAllOnly) fragments.take(1) else fragments).forEach { (it as SearchInterface).search(key) }
    }

    fun clearSearch() = fragments.forEach { (it as SearchInterface).onSearchCleared() }

    override fun getItem(position: Int) = fragments[position]

    override fun getCount() = fragments.size
}
